/*
 * Drives the demo flow without a real camera. A click on the welcome screen must start the scanner
 * activity for result. That activity is then built directly with a synthetic photo and a save
 * path, and it must finish with RESULT_OK and a decodable page. The second test passes a folder as
 * the save path and expects the scan to be written as a new file inside it. Native graphics mode
 * lets Bitmap, Canvas and BitmapFactory produce real pixels.
 */
package com.pelrofen.imageprocessdemo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import com.pelnemex.documentscan.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** The scanner SDK's demo: the welcome screen opens the image screen, which crops the page and saves it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class WelcomeActivityTest {
    @Test
    fun welcomeOpensTheImageScreenWhichSavesTheCroppedPage() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<TextView>(R.id.clickme_id)!!.performClick()
        // Robolectric records the start instead of launching the activity, so the recorded intent
        // is reused below as the scanner's launch intent.
        val request = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(ImageScannerActivity::class.java.name, request.intent.component!!.className)
        assertEquals(1001, request.requestCode)

        val dir = File(welcome.cacheDir, "demo").apply { mkdirs() }
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(40, 35, 30))
            // A 240 by 180 white rectangle (320-80, 240-60) on a dark background. The crop check
            // below accepts 230..250 by 170..190 around these sizes.
            drawRect(80f, 60f, 320f, 240f, Paint().apply { color = Color.WHITE })
        }
        // Saved as lossless PNG so the decoded source keeps the exact colours.
        val source = File(dir, "photo.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = request.intent.putExtra(ImageScannerActivity.EXTRA_IMAGE_PATH, source.path)
            .putExtra(ImageScannerActivity.EXTRA_SAVE_PATH, File(dir, "page.jpg").path)
        val scanner = Robolectric.buildActivity(ImageScannerActivity::class.java, intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        val saved = shadowOf(scanner).resultIntent.getStringExtra(ImageScannerActivity.EXTRA_SAVE_PATH)!!
        val page = BitmapFactory.decodeFile(saved)
        assertTrue("page ${page.width}x${page.height}", page.width in 230..250 && page.height in 170..190)

        // Hands the scanner's result back to the welcome screen, which must show the saved path as
        // the message of its latest alert dialog.
        shadowOf(welcome).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        assertEquals(saved, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun aSaveFolderWithoutTrailingSeparatorGetsTheScanAsANewFile() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.cacheDir, "pages").apply { mkdirs() }
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(40, 35, 30))
            drawRect(80f, 60f, 320f, 240f, Paint().apply { color = Color.WHITE })
        }
        val source = File(app.cacheDir, "photo.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = Intent(app, ImageScannerActivity::class.java)
            .putExtra(ImageScannerActivity.EXTRA_IMAGE_PATH, source.path)
            .putExtra(ImageScannerActivity.EXTRA_SAVE_PATH, dir.path)
        val scanner = Robolectric.buildActivity(ImageScannerActivity::class.java, intent).setup().get()
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        val saved = File(shadowOf(scanner).resultIntent.getStringExtra(ImageScannerActivity.EXTRA_SAVE_PATH)!!)
        // The returned path is a new file directly inside the given folder, not the folder itself.
        assertEquals(dir, saved.parentFile)
        assertNotNull(BitmapFactory.decodeFile(saved.path))
    }
}
