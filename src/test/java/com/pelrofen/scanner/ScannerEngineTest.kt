/*
 * Exercises the scanner engine directly on images built in memory. A page quad is painted,
 * PNG-encoded and turned into an engine image, and a thread context is created before detection.
 * The test then checks corner detection, perspective trim and JPEG encoding against the known
 * quad, and releases the image and the context at the end. Other tests expect a null result for an
 * all-black image and check each enhance mode by its effect on small synthetic bitmaps.
 */
package com.pelrofen.scanner

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ScannerEngineTest {
    // A light page on a dark desk: top-left, top-right, bottom-right, bottom-left.
    private val quad = intArrayOf(60, 40, 330, 55, 350, 260, 40, 250)

    private fun pageImage(): Int {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(40, 35, 30))
        val path = Path().apply {
            moveTo(quad[0].toFloat(), quad[1].toFloat())
            for (i in 1..3) lineTo(quad[2 * i].toFloat(), quad[2 * i + 1].toFloat())
            close()
        }
        canvas.drawPath(path, Paint().apply { color = Color.rgb(235, 235, 228) })
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The returned Int stands for the decoded image in the later engine calls and is freed by
        // releaseImageS.
        return ScannerEngine.decodeImageData(png.toByteArray(), 1024)
    }

    @Test
    fun detectsThePageCornersAndStraightensIt() {
        val image = pageImage()
        val context = ScannerEngine.initThreadContext()
        val corners = IntArray(8)
        assertEquals(0, ScannerEngine.detectImageS(context, image, corners, 0))
        // Each of the eight detected values must be within 3 pixels of the painted quad, in the
        // same corner order.
        for (i in 0..7) assertTrue("corner value $i: ${corners.toList()}", abs(corners[i] - quad[i]) <= 3)

        // Trims to the exact painted quad rather than the detected one, so the output size below
        // does not depend on detection.
        assertEquals(0, ScannerEngine.trimImageS(context, image, quad, 0, 0))
        val jpeg = ScannerEngine.encodeImageToMemory(image, 100, true)!!
        val page = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // The edge lengths explain the size: top is about 270.4 and bottom about 310.2, so the
        // width is 310; left is about 211.0 and right about 206.0, so the height is 211.
        assertEquals(310, page.width)
        assertEquals(211, page.height)
        // The centre of the straightened page must show the page colour (red 235), not the desk
        // colour.
        assertTrue(Color.red(page.getPixel(155, 105)) > 200)
        ScannerEngine.releaseImageS(image)
        ScannerEngine.destroyThreadContext(context)
    }

    @Test
    fun aDarkImageHasNoPage() {
        val dark = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        val data = ByteArrayOutputStream().also { dark.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val sdk = ScannerSDK()
        val context = ScannerEngine.initThreadContext()
        // A 50 by 50 all-black PNG must give null through the SDK path.
        assertEquals(null, sdk.c(context, sdk.b(data)))
    }

    private fun enhanced(mode: Int, pixel: (Int, Int) -> Int): Bitmap {
        val bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
        for (y in 0 until 32) for (x in 0 until 32) bitmap.setPixel(x, y, pixel(x, y))
        // Enhancement changes the bitmap in place, since the same bitmap is read back; 0 is the
        // expected return.
        assertEquals(0, ScannerSDK().o(ScannerEngine.initThreadContext(), bitmap, mode))
        return bitmap
    }

    private fun Bitmap.pixels() = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }

    /**
     * At 32 by 32 the green channel spans only 70 to 132 (70 + 2*31), a dim, narrow range for the
     * auto mode to stretch.
     */
    private val dimGradient = { x: Int, y: Int -> Color.rgb(80 + 2 * x, 70 + 2 * y, 90 + x + y) }

    @Test
    fun enhanceModesDoWhatTheyAreNamed() {
        // grey: every channel equal
        assertTrue(enhanced(ScannerEngine.MODE_GRAY, dimGradient).pixels().all { Color.red(it) == Color.green(it) && Color.green(it) == Color.blue(it) })
        // black and white: only those two, both present
        val bw = enhanced(ScannerEngine.MODE_BLACK_WHITE, dimGradient).pixels().toSet()
        assertEquals(setOf(Color.BLACK, Color.WHITE), bw)
        // auto: the dim range is stretched to nearly black and white
        val auto = enhanced(ScannerEngine.MODE_AUTO, dimGradient).pixels()
        assertTrue(auto.minOf { Color.green(it) } < 10 && auto.maxOf { Color.green(it) } > 245)
        // enhance: a faint spot is sharpened (brighter spot, darker ring)
        val spot = enhanced(ScannerEngine.MODE_ENHANCE) { x, y -> if (x == 16 && y == 16) Color.rgb(140, 140, 140) else Color.rgb(120, 120, 120) }
        // The spot rises from 140 to 220 while its left neighbour falls from 120 to 100; both
        // values are pinned exactly.
        assertEquals(220, Color.red(spot.getPixel(16, 16)))
        assertEquals(100, Color.red(spot.getPixel(15, 16)))
        // none: unknown or -1 leaves the pixels alone
        val original = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        assertEquals(-1, ScannerSDK().o(1, original, ScannerEngine.MODE_NONE))
        assertArrayEquals(IntArray(16) { Color.GRAY }, original.pixels())
    }
}
