package com.pelrofen.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The scanner engine, computed with android.graphics. Images are held by handle (an Int above 0;
 * a failed decode gives -1) at full size, and work is done within a thread context (an Int of 1
 * or more). Corners are 8 ints x0,y0..x3,y3 in image pixels: top-left, top-right, bottom-right,
 * bottom-left. Enhance modes: 17 auto levels, 15 enhance (levels and sharpen), 10 grey, 16 black
 * and white; -1 leaves the image as it is.
 */
object ScannerEngine {
    const val MODE_NONE = -1
    const val MODE_GRAY = 10
    const val MODE_ENHANCE = 15
    const val MODE_BLACK_WHITE = 16
    const val MODE_AUTO = 17

    /** An image and the longest side its corners are searched at. */
    private class Image(var bitmap: Bitmap, val workSize: Int)

    private val images = ConcurrentHashMap<Int, Image>()
    private val nextImage = AtomicInteger(1)
    private val contexts = ConcurrentHashMap.newKeySet<Int>()
    private val nextContext = AtomicInteger(1)

    fun initThreadContext(): Int = nextContext.getAndIncrement().also { contexts.add(it) }

    fun destroyThreadContext(context: Int) {
        contexts.remove(context)
    }

    fun decodeImageS(path: String, maxSize: Int): Int {
        val file = File(path)
        return if (file.isFile) decodeImageData(file.readBytes(), maxSize) else -1
    }

    fun decodeImageData(data: ByteArray, maxSize: Int): Int =
        register(BitmapFactory.decodeByteArray(data, 0, data.size), maxSize)

    private fun register(bitmap: Bitmap?, maxSize: Int): Int {
        bitmap ?: return -1
        val id = nextImage.getAndIncrement()
        images[id] = Image(bitmap, if (maxSize > 0) maxSize else 1024)
        return id
    }

    fun releaseImageS(image: Int) {
        images.remove(image)
    }

    /** Fills quad with the page's corners: 0, or -1 when no page stands out (-2: bad context/image). */
    fun detectImageS(context: Int, image: Int, quad: IntArray, mode: Int): Int {
        val img = images[image]
        if (context !in contexts || img == null) return -2
        val found = detectCorners(img.bitmap, img.workSize) ?: return -1
        found.copyInto(quad)
        return 0
    }

    /** Cuts the quadrilateral corners out of the image and straightens it. */
    fun trimImageS(context: Int, image: Int, corners: IntArray, mode: Int, flags: Int): Int {
        val img = images[image]
        if (context !in contexts || img == null) return -2
        img.bitmap = perspectiveCrop(img.bitmap, corners) ?: return -1
        return 0
    }

    fun enhanceImageS(context: Int, image: Int, mode: Int): Int {
        val img = images[image]
        if (context !in contexts || img == null) return -2
        if (mode == MODE_NONE) return 0
        val b = img.bitmap
        val px = IntArray(b.width * b.height)
        b.getPixels(px, 0, b.width, 0, 0, b.width, b.height)
        if (!enhance(px, b.width, b.height, mode)) return -1
        img.bitmap = Bitmap.createBitmap(px, b.width, b.height, Bitmap.Config.ARGB_8888)
        return 0
    }

    fun rotateAndScaleImageS(image: Int, angle: Int, scale: Float): Int {
        val img = images[image] ?: return -2
        if (angle % 360 == 0 && scale == 1f) return 0
        val b = img.bitmap
        val m = Matrix().apply { postRotate(angle.toFloat()); postScale(scale, scale) }
        img.bitmap = Bitmap.createBitmap(b, 0, 0, b.width, b.height, m, true)
        return 0
    }

    /** The image as a JPEG of the given quality, or null for an unknown handle. */
    fun encodeImageToMemory(image: Int, quality: Int, jpeg: Boolean): ByteArray? {
        val img = images[image] ?: return null
        val out = ByteArrayOutputStream()
        return if (img.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) out.toByteArray() else null
    }

    fun encodeImageS(image: Int, path: String, quality: Int, jpeg: Boolean): Int {
        val bytes = encodeImageToMemory(image, quality, jpeg) ?: return -2
        return try {
            File(path).writeBytes(bytes)
            0
        } catch (e: java.io.IOException) {
            -1
        }
    }

    /** The online licence signature is the SDK vendor's secret: it is not made here. */
    @JvmStatic
    fun GenerateSignature(context: Context, deviceId: String, onlineKey: String): String =
        throw UnsupportedOperationException("licence signing is not available")

    /**
     * Corners of the largest light region: the luminance is split at Otsu's threshold on a copy
     * whose longest side is at most workSize, and the region's extreme points are taken (top-left
     * min(x+y), top-right max(x-y), bottom-right max(x+y), bottom-left min(x-y)). Null when no
     * region covers 2 % of the image.
     */
    fun detectCorners(src: Bitmap, workSize: Int): IntArray? {
        val scale = min(1f, workSize.toFloat() / max(src.width, src.height))
        val bmp = if (scale < 1f) {
            Bitmap.createScaledBitmap(src, max(1, (src.width * scale).toInt()), max(1, (src.height * scale).toInt()), true)
        } else src
        val w = bmp.width
        val h = bmp.height
        val px = IntArray(w * h)
        bmp.getPixels(px, 0, w, 0, 0, w, h)
        val lum = IntArray(px.size) { luminance(px[it]) }
        val t = otsu(lum)
        val seen = BooleanArray(px.size)
        val queue = IntArray(px.size)
        var best = 0
        val corners = IntArray(4)
        val ext = IntArray(4)
        for (start in px.indices) {
            if (seen[start] || lum[start] <= t) continue
            var head = 0
            var tail = 0
            queue[tail++] = start
            seen[start] = true
            // minSum, maxDiff, maxSum, minDiff as pixel indexes
            ext.fill(start)
            while (head < tail) {
                val p = queue[head++]
                val x = p % w
                val y = p / w
                if (x + y < ext[0] % w + ext[0] / w) ext[0] = p
                if (x - y > ext[1] % w - ext[1] / w) ext[1] = p
                if (x + y > ext[2] % w + ext[2] / w) ext[2] = p
                if (x - y < ext[3] % w - ext[3] / w) ext[3] = p
                if (x > 0 && !seen[p - 1] && lum[p - 1] > t) { seen[p - 1] = true; queue[tail++] = p - 1 }
                if (x < w - 1 && !seen[p + 1] && lum[p + 1] > t) { seen[p + 1] = true; queue[tail++] = p + 1 }
                if (y > 0 && !seen[p - w] && lum[p - w] > t) { seen[p - w] = true; queue[tail++] = p - w }
                if (y < h - 1 && !seen[p + w] && lum[p + w] > t) { seen[p + w] = true; queue[tail++] = p + w }
            }
            if (tail > best) {
                best = tail
                ext.copyInto(corners)
            }
        }
        if (best < px.size / 50) return null
        val out = IntArray(8)
        for (i in 0..3) {
            out[2 * i] = min(src.width, ((corners[i] % w + 0.5f) / scale - 0.5f).roundToInt())
            out[2 * i + 1] = min(src.height, ((corners[i] / w + 0.5f) / scale - 0.5f).roundToInt())
        }
        return out
    }

    /**
     * The quadrilateral straightened into a rectangle as wide as its longer top/bottom edge and as
     * high as its longer left/right edge; null for fewer than 8 values or a degenerate quad.
     */
    internal fun perspectiveCrop(src: Bitmap, c: IntArray): Bitmap? {
        if (c.size < 8) return null
        val f = FloatArray(8) { c[it].toFloat() }
        val w = max(hypot(f[2] - f[0], f[3] - f[1]), hypot(f[4] - f[6], f[5] - f[7])).roundToInt()
        val h = max(hypot(f[6] - f[0], f[7] - f[1]), hypot(f[4] - f[2], f[5] - f[3])).roundToInt()
        if (w < 1 || h < 1) return null
        val m = Matrix()
        val dst = floatArrayOf(0f, 0f, w.toFloat(), 0f, w.toFloat(), h.toFloat(), 0f, h.toFloat())
        if (!m.setPolyToPoly(f, 0, dst, 0, 4)) return null
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(src, m, Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG))
        return out
    }

    /** Applies an enhance mode to ARGB pixels in place (alpha kept); false for an unknown mode. */
    internal fun enhance(px: IntArray, w: Int, h: Int, mode: Int): Boolean {
        when (mode) {
            MODE_GRAY -> for (i in px.indices) {
                val y = luminance(px[i])
                px[i] = (px[i] and -0x1000000) or (y shl 16) or (y shl 8) or y
            }
            MODE_BLACK_WHITE -> {
                val lum = IntArray(px.size) { luminance(px[it]) }
                val t = otsu(lum)
                for (i in px.indices) px[i] = (px[i] and -0x1000000) or (if (lum[i] > t) 0xFFFFFF else 0)
            }
            MODE_AUTO -> stretchLevels(px)
            MODE_ENHANCE -> {
                stretchLevels(px)
                sharpen(px, w, h)
            }
            else -> return false
        }
        return true
    }

    /** Maps the 1st..99th luminance percentile onto 0..255 on every channel (brightens a grey page). */
    private fun stretchLevels(px: IntArray) {
        val hist = IntArray(256)
        for (p in px) hist[luminance(p)]++
        var lo = 0
        var hi = 255
        var acc = 0
        while (lo < 255 && acc + hist[lo] <= px.size / 100) acc += hist[lo++]
        acc = 0
        while (hi > 0 && acc + hist[hi] <= px.size / 100) acc += hist[hi--]
        if (hi <= lo) return
        val map = IntArray(256) { ((it - lo) * 255 / (hi - lo)).coerceIn(0, 255) }
        for (i in px.indices) {
            val p = px[i]
            px[i] = (p and -0x1000000) or (map[Color.red(p)] shl 16) or (map[Color.green(p)] shl 8) or map[Color.blue(p)]
        }
    }

    /** 3x3 sharpen: 5 x centre minus the four neighbours, on each channel. */
    private fun sharpen(px: IntArray, w: Int, h: Int) {
        val src = px.copyOf()
        for (y in 0 until h) for (x in 0 until w) {
            val i = y * w + x
            val l = if (x > 0) i - 1 else i
            val r = if (x < w - 1) i + 1 else i
            val u = if (y > 0) i - w else i
            val d = if (y < h - 1) i + w else i
            var out = src[i] and -0x1000000
            for (shift in 0..16 step 8) {
                val v = 5 * (src[i] shr shift and 0xFF) - (src[l] shr shift and 0xFF) - (src[r] shr shift and 0xFF) -
                    (src[u] shr shift and 0xFF) - (src[d] shr shift and 0xFF)
                out = out or (v.coerceIn(0, 255) shl shift)
            }
            px[i] = out
        }
    }

    private fun luminance(p: Int): Int = (299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000

    /** Otsu's threshold of 0..255 values: values above it are the light class. */
    private fun otsu(lum: IntArray): Int {
        val hist = IntArray(256)
        for (v in lum) hist[v]++
        val total = lum.size.toDouble()
        var sum = 0.0
        for (i in 0..255) sum += i * hist[i].toDouble()
        var sumB = 0.0
        var wB = 0.0
        var best = -1.0
        var threshold = 127
        for (t in 0..255) {
            wB += hist[t]
            if (wB == 0.0) continue
            val wF = total - wB
            if (wF == 0.0) break
            sumB += t * hist[t].toDouble()
            val mB = sumB / wB
            val mF = (sum - sumB) / wF
            val between = wB * wF * (mB - mF) * (mB - mF)
            if (between > best) {
                best = between
                threshold = t
            }
        }
        return threshold
    }
}
