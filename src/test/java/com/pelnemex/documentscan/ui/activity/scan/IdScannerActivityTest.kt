package com.pelnemex.documentscan.ui.activity.scan

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.activity.MainActivity
import com.pelnemex.documentscan.ui.activity.camera.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import util.CameraJump
import java.io.File

/** ID-card scan: the camera merges the two card sides onto one page; the ID result screen saves it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdScannerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun card(color: Int): String {
        val bitmap = Bitmap.createBitmap(172, 108, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File(app.cacheDir, "card_${System.nanoTime()}.jpg")
            .apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } }.absolutePath
    }

    @Test
    fun twoSidesMergeOntoOnePageAndSaveStoresIt() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java,
            Intent(app, CameraActivity::class.java).putExtra("jumpFrom", CameraJump.ID_SCANNER.ordinal)).setup().get()
        // The cropped front side, then the back side, as the capture task hands them on.
        camera.deliverResult(card(Color.RED))
        camera.deliverResult(card(Color.BLUE))
        val intent = shadowOf(camera).nextStartedActivity
        val merged = intent.getStringArrayListExtra("SCAN_FILE_PATH")!!.single()

        // One page: the front above the back, each the card's width, on white with margins.
        val page = BitmapFactory.decodeFile(merged)
        val gap = 172 / 20
        assertEquals(172, page.width)
        assertEquals(108 * 2 + gap * 3, page.height)
        for ((y, color) in listOf(gap / 2 to Color.WHITE, gap + 54 to Color.RED, gap * 2 + 108 + 54 to Color.BLUE)) {
            val pixel = page.getPixel(86, y)
            assertTrue("y=$y", Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40)
        }

        val activity = Robolectric.buildActivity(IdScannerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.viewBinding.titleBar.viewBinding.tvRight.performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val stored = AppDataBase.instance.documentDao().getAllDocuments()
            .single { MyDocumentBean.jsonToStringList(it.sourceList) == listOf(merged) }
        assertEquals(MyDocumentBean.OCR_TYPE_ID, stored.ocrType)
    }
}
