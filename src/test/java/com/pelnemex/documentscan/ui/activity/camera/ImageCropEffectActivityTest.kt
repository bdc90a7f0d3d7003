/*
 * Opens ImageCropEffectActivity the way the camera hands pages over, with the same pageImage paths
 * as both source and file lists, and waits until pageSize matches. It checks that rotating writes
 * a new turned file and that delete drops the current page. It also checks that Next leads to
 * ScannerResultActivity for file scanning but to OcrChoiceLanguageActivity for word OCR. A second
 * test calls ScanCropUtils.cropImageToFile directly with a crop covering the whole page.
 */
package com.pelnemex.documentscan.ui.activity.camera

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import com.pelnemex.documentscan.utils.ScanCropUtils
import com.pelnemex.documentscan.ui.activity.scan.OcrChoiceLanguageActivity
import com.pelnemex.documentscan.ui.activity.scan.ScannerResultActivity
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropEffectActivityTest {
    private fun open(jump: CameraJump, pages: List<String>): ImageCropEffectActivity {
        // CameraActivity's start3(this, paths, selectedPaths, jumpSource)
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageCropEffectActivity::class.java)
            .putStringArrayListExtra("EXTRA_SOURCE_LIST", ArrayList(pages))
            .putStringArrayListExtra("EXTRA_FILE_LIST", ArrayList(pages))
            .putExtra("EXTRA_JUMP_FROM", jump.ordinal)
        val activity = Robolectric.buildActivity(ImageCropEffectActivity::class.java, intent).setup().get()
        // Waits for pageSize to reach the page count, so later clicks act on loaded pages.
        idleUntil { activity.pageSize == pages.size }
        return activity
    }

    private fun next(activity: ImageCropEffectActivity): Intent {
        activity.viewBinding.includeCrop.llCropNext.performClick()
        var started: Intent? = null
        // The next screen opens only after the pages are processed off the main thread, so the
        // started intent is polled for.
        idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun rotateDeleteAndNextScreenByJumpTo() {
        val pages = listOf(pageImage("a.png").path, pageImage("b.png").path)
        val scan = open(CameraJump.FILE_SCANNER, pages)
        scan.viewBinding.includeCrop.llCropRotateLeft.performClick()
        // Rotation replaces the first path with a new file, so a changed path means the turned
        // page has been written.
        idleUntil { scan.fileList[0] != pages[0] }
        val turned = BitmapFactory.decodeFile(scan.fileList[0])
        // A 300×400 page turned a quarter comes back 400×300.
        assertEquals(listOf(400, 300), listOf(turned.width, turned.height))

        scan.viewBinding.tvDelete.performClick()
        // Delete removes the page being shown, the first one here, which leaves only b.png.
        assertEquals(listOf(pages[1]), scan.fileList)
        val result = next(scan)
        assertEquals(ScannerResultActivity::class.java.name, result.component!!.className)
        assertEquals(listOf(pages[1]), result.getStringArrayListExtra("SCAN_FILE_PATH"))

        // The same two untouched pages, opened for word OCR, pass through whole to the language
        // screen.
        val word = next(open(CameraJump.WORD_OCR, pages))
        assertEquals(OcrChoiceLanguageActivity::class.java.name, word.component!!.className)
        assertEquals(pages, word.getStringArrayListExtra("SCAN_FILE_PATH"))
    }

    /** Saving a page kept whole (ScanCropUtils.cropImageToFile) still turns and filters it; with neither, its own file stands. */
    @Test
    fun aWholePageIsStillTurnedAndFiltered() {
        val page = pageImage("whole.png").path
        // Corner points as x,y pairs that cover the whole 300×400 image.
        val whole = intArrayOf(0, 0, 300, 0, 300, 400, 0, 400)
        // Rotation 0 with mode 2 counts as neither turned nor filtered, so the original path comes
        // back and no new file is written.
        assertEquals(page, ScanCropUtils.cropImageToFile(page, 0, whole, 2))
        val turned = BitmapFactory.decodeFile(ScanCropUtils.cropImageToFile(page, 90, whole, 2))
        assertEquals(listOf(400, 300), listOf(turned.width, turned.height))
        // Mode 4 is the black-and-white filter, as the pixel check below shows.
        val filtered = BitmapFactory.decodeFile(ScanCropUtils.cropImageToFile(page, 0, whole, 4))
        // black and white: the dark grey desk (40) turns black
        assertTrue(Color.red(filtered.getPixel(5, 5)) < 20)
    }
}
