package com.pelrofen.scanner

import android.content.Context
import android.graphics.Bitmap

/**
 * The scanner engine as the screens hold it (one instance per user). The short names are the
 * same calls under the names the crop helpers use: a = decodeImage, b = decode from bytes,
 * c = detectBorder, d = enhance, f = trimImage, o = enhance a bitmap in place.
 */
class ScannerSDK {

    /** Readies the engine. It runs in-process on android.graphics, so there is nothing to load: 0. */
    fun initSdk(context: Context): Int = 0

    fun decodeImage(path: String): Int = ScannerEngine.decodeImageS(path, DETECT_SIZE)

    fun a(path: String): Int = decodeImage(path)

    fun b(data: ByteArray): Int = ScannerEngine.decodeImageData(data, DETECT_SIZE)

    /** The page's corners (x0,y0..x3,y3), or null when no page stands out. */
    fun detectBorder(context: Int, image: Int): IntArray? =
        IntArray(8).takeIf { ScannerEngine.detectImageS(context, image, it, 0) >= 0 }

    fun c(context: Int, image: Int): IntArray? = detectBorder(context, image)

    fun d(context: Int, image: Int, mode: Int): Int = ScannerEngine.enhanceImageS(context, image, mode)

    /** Straightens the quadrilateral bound; without one, the detected page (-1 when none). */
    fun trimImage(context: Int, image: Int, bound: IntArray?, mode: Int): Int {
        val corners = bound ?: detectBorder(context, image) ?: return -1
        return ScannerEngine.trimImageS(context, image, corners, mode, 0)
    }

    fun f(context: Int, image: Int, corners: IntArray?): Int = trimImage(context, image, corners, 0)

    fun rotateImage(image: Int, angle: Int): Int = ScannerEngine.rotateAndScaleImageS(image, angle, 1f)

    fun encodeImageS(image: Int, path: String, quality: Int, jpeg: Boolean): Int =
        ScannerEngine.encodeImageS(image, path, quality, jpeg)

    fun releaseImageS(image: Int) = ScannerEngine.releaseImageS(image)

    /** Applies an enhance mode to a mutable bitmap in place: 0, or -1 for none, immutable or unknown mode. */
    fun o(context: Int, bitmap: Bitmap?, mode: Int): Int {
        if (bitmap == null || !bitmap.isMutable) return -1
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h)
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        if (!ScannerEngine.enhance(px, w, h, mode)) return -1
        bitmap.setPixels(px, 0, w, 0, 0, w, h)
        return 0
    }

    companion object {
        /** Longest side that corners are searched at. */
        const val DETECT_SIZE = 1024
    }
}
