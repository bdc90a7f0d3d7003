/*
 * Covers the ID-card path from the home shortcut through CameraActivity to IdScannerActivity. At
 * each shot the camera reads whatever scene file the SCENE_PROPERTY system property names. scene
 * draws a coloured card on grey so each side can be told apart by colour, and near compares
 * colours with a tolerance because the scenes are JPEGs. Two shots must make one page with the
 * front on top and the back below, and saving it stores an ID-type document. A second card taken
 * after returning must not reuse the first front, and a stored card keeps its name after a filter.
 */
package com.pelnemex.documentscan.ui.activity.scan

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import androidx.camera.core.ImageCapture
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.activity.MainActivity
import com.pelnemex.documentscan.ui.activity.camera.CameraActivity
import com.pelnemex.documentscan.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** ID-card scan: the camera takes both card sides onto one page; the ID result screen shows and saves it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdScannerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearScene() {
        System.clearProperty(ImageCapture.SCENE_PROPERTY)
    }

    /** A camera picture: a card of [color] in the middle of a grey table. */
    private fun scene(color: Int): String {
        // The card spans x 140–940 and y 420–1020 of a 1080×1440 picture, so its centre (540,720)
        // has the card's colour and the edges are grey.
        val bitmap = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.GRAY) }.drawRect(140f, 420f, 940f, 1020f, Paint().apply { this.color = color })
        // The nanoTime in the name keeps each scene from overwriting an earlier one.
        return File(app.cacheDir, "scene_${System.nanoTime()}.jpg")
            .apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } }.absolutePath
    }

    /** The camera as the home page's ID shortcut opens it. */
    private fun openIdCamera(): CameraActivity {
        // Permissions are granted up front so the shortcut is tested with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.homeFragment.requireView().findViewById<View>(R.id.rl_id_scan)!!.performClick()
        // The camera is built from the intent the home shortcut started, so it carries the
        // shortcut's extras.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return camera
    }

    private fun near(pixel: Int, color: Int) =
        Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40

    @Test
    fun idShortcutTakesBothSidesOntoOnePageAndSaveStoresIt() {
        val camera = openIdCamera()

        // Front, then back: the frame shows the second side once the first is taken.
        for (color in listOf(Color.RED, Color.BLUE)) {
            // Each side gets its own scene, set just before its shot.
            System.setProperty(ImageCapture.SCENE_PROPERTY, scene(color))
            camera.findViewById<View>(R.id.iv_takepic)!!.performClick()
            // drawHead turning false is the cue that the shot was taken, and the loop waits for it
            // before the next side is shot.
            waitFor { !camera.viewBinding.idShader.drawHead }
        }
        var intent: Intent? = null
        waitFor { intent = shadowOf(camera).nextStartedActivity; intent != null }
        assertEquals(IdScannerActivity::class.java.name, intent?.component?.className)

        // One page: the front above the back.
        val merged = intent!!.getStringArrayListExtra("SCAN_FILE_PATH")!!.single()
        val page = BitmapFactory.decodeFile(merged)
        // A quarter and three quarters of the height fall in the top and bottom halves, so red
        // above blue means the front sits above the back.
        assertTrue(near(page.getPixel(page.width / 2, page.height / 4), Color.RED))
        assertTrue(near(page.getPixel(page.width / 2, page.height * 3 / 4), Color.BLUE))

        val activity = Robolectric.buildActivity(IdScannerActivity::class.java, intent).setup().get()
        waitFor { activity.viewBinding.ivPhoto.drawable is BitmapDrawable }
        val shown = (activity.viewBinding.ivPhoto.drawable as BitmapDrawable).bitmap
        // The result screen shows the merged page at its full size.
        assertEquals(listOf(page.width, page.height), listOf(shown.width, shown.height))
        // The title bar's right action saves the card; the checks below expect the home screen to
        // open and the document to be stored.
        activity.viewBinding.titleBar.viewBinding.tvRight.performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val stored = AppDataBase.instance.documentDao().getAllDocuments()
            .single { MyDocumentBean.jsonToStringList(it.sourceList) == listOf(merged) }
        assertEquals(MyDocumentBean.OCR_TYPE_ID, stored.ocrType)
    }

    /** After going back from the first card's result, the next two shots make the second card, not the old front with a new side. */
    @Test
    fun secondCardIsMadeOfItsOwnTwoSides() {
        val camera = openIdCamera()
        fun shoot(color: Int) {
            System.setProperty(ImageCapture.SCENE_PROPERTY, scene(color))
            camera.findViewById<View>(R.id.iv_takepic)!!.performClick()
        }

        shoot(Color.RED)
        waitFor { !camera.viewBinding.idShader.drawHead }
        shoot(Color.BLUE)
        waitFor { shadowOf(camera).peekNextStartedActivity() != null }
        // Takes the first card's result start out of the queue, which is how the test models going
        // back from it, so later peeks see only new starts.
        shadowOf(camera).nextStartedActivity
        // Second card: its front must not open a result on its own.
        shoot(Color.GREEN)
        // Waits up to 5 s for a start that should not come; if the green front alone opened a
        // result, that intent would be read below and fail the colour checks.
        waitFor(5_000) { shadowOf(camera).peekNextStartedActivity() != null }
        shoot(Color.YELLOW)
        var intent: Intent? = null
        waitFor { intent = shadowOf(camera).nextStartedActivity; intent != null }

        val page = BitmapFactory.decodeFile(intent!!.getStringArrayListExtra("SCAN_FILE_PATH")!!.single())
        // Green over yellow shows the second page was made of its own two shots.
        assertTrue(near(page.getPixel(page.width / 2, page.height / 4), Color.GREEN))
        assertTrue(near(page.getPixel(page.width / 2, page.height * 3 / 4), Color.YELLOW))
    }

    /** A stored ID card opened from the documents list keeps its name when a filter is applied. */
    @Test
    fun filterOnStoredCardKeepsItsName() {
        val dao = AppDataBase.instance.documentDao()
        // The stored card's page is a red-card scene, used as both its source and file list.
        val pages = MyDocumentBean.stringListToJson(listOf(scene(Color.RED)))
        val now = System.currentTimeMillis()
        val bean = MyDocumentBean(MyDocumentBean.OCR_TYPE_ID, pages, pages, "", null, "", "My card", now, now)
        // The generated id is kept so the row can be found again after the filter.
        bean.id = dao.insert(bean)
        IdScannerActivity.start(app, bean, false)
        val activity = Robolectric.buildActivity(IdScannerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        activity.viewBinding.tvFilter.performClick()
        activity.viewBinding.ivDone.performClick()

        val stored = dao.getAllDocuments().single { it.id == bean.id }
        // The row is removed before the name check, so it is removed whether or not that check
        // fails.
        dao.deleteList(mutableListOf(stored))
        assertEquals("My card", stored.name)
    }
}
