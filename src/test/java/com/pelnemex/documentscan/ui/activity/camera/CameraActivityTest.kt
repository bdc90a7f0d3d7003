/*
 * Runs CameraActivity with native graphics and feeds the camera a scene file named through the
 * ImageCapture.SCENE_PROPERTY system property. pageImage draws that scene and idleUntil polls the
 * main looper in real time; both are top-level so the crop tests in this package can reuse them. A
 * single shot must open ImageCropEffectActivity with that one page. In batch mode, shots are
 * counted and open together only through ll_more. The property is cleared after each test so no
 * scene leaks into the next one.
 */
package com.pelnemex.documentscan.ui.activity.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.camera.core.ImageCapture
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import util.CameraJump
import java.io.File
import java.nio.file.Files

/** A white page on a dark background, written as a PNG in a new temp dir. */
fun pageImage(name: String = "page.png", w: Int = 300, h: Int = 400): File {
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.rgb(40, 40, 40))
    // The white rectangle spans 20–80 % of the width and 15–85 % of the height; for the default
    // 300×400 that is (60,60)–(240,340), so the centre pixel (150,200) is white and the corners
    // are dark grey.
    canvas.drawRect(w * 0.2f, h * 0.15f, w * 0.8f, h * 0.85f, Paint().apply { color = Color.WHITE })
    val file = File(Files.createTempDirectory("scene").toFile(), name)
    // PNG keeps the colours exact, so the pure white and the grey of 40 survive the round trip
    // unchanged.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Polls the main looper until [done] holds or 10 s pass. */
fun idleUntil(done: () -> Boolean) {
    // Unlike a plain idle(), this also waits in real time for work on background threads; it
    // returns silently at the deadline and leaves the failure to the caller's assertion.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityTest {
    @After
    fun clearScene() {
        System.clearProperty(ImageCapture.SCENE_PROPERTY)
    }

    /** The document camera on a scene showing a page, started as HomeFragment does: CameraActivity.start(activity, cameraJump.ordinal). */
    private fun openCamera(): CameraActivity {
        // Set before the activity is built, so the first capture already reads the page scene.
        System.setProperty(ImageCapture.SCENE_PROPERTY, pageImage().path)
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java)
            .putExtra("jumpFrom", CameraJump.FILE_SCANNER.ordinal)
        val activity = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun captureOpensCropScreenWithThePage() {
        val activity = openCamera()
        activity.findViewById<View>(R.id.iv_takepic)!!.performClick()

        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the lambda stores it in started
        // for the checks below.
        idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(ImageCropEffectActivity::class.java.name, started!!.component!!.className)
        assertEquals(CameraJump.FILE_SCANNER.ordinal, started!!.getIntExtra("EXTRA_JUMP_FROM", -1))
        val page = BitmapFactory.decodeFile(started!!.getStringArrayListExtra("EXTRA_FILE_LIST")!!.single())
        // The captured page keeps the scene's 300×400 size and white centre, so it reaches the
        // crop screen neither cropped nor turned.
        assertEquals(listOf(300, 400, Color.WHITE), listOf(page.width, page.height, page.getPixel(150, 200)))
    }

    @Test
    fun batchShotsAreCountedAndOpenTogether() {
        val activity = openCamera()
        // Switches to batch mode, where a shot raises the counter instead of opening the crop
        // screen.
        activity.findViewById<View>(R.id.iv_switch_model)!!.performClick()
        val count = activity.findViewById<TextView>(R.id.tv_pic_count)!!
        for (n in 1..2) {
            activity.findViewById<View>(R.id.iv_takepic)!!.performClick()
            // Each shot is processed off the main thread, so the count is awaited before it is
            // checked.
            waitFor { count.text.toString() == "$n" }
            assertEquals("$n", count.text.toString())
        }
        // After two batch shots nothing has been started yet.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<View>(R.id.ll_more)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ImageCropEffectActivity::class.java.name, started.component!!.className)
        // Both shots travel together in one file list.
        assertEquals(2, started.getStringArrayListExtra("EXTRA_FILE_LIST")!!.size)
    }
}
