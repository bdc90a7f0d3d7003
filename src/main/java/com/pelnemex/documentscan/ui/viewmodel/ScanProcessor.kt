package com.pelnemex.documentscan.ui.viewmodel

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.pelnemex.common.bitmap.BitmapUtil
import java.io.File

/**
 * Geometry helpers for trimming a captured card photo with the scanner engine.
 */
object ScanProcessor {

    /** The upright bounds of the picture at [path] (EXIF rotation applied). */
    fun getImageRect(path: String): Rect {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val angle = BitmapUtil.readPictureAngle(path)
        return if (angle == 90 || angle == 270) Rect(0, 0, options.outHeight, options.outWidth)
        else Rect(0, 0, options.outWidth, options.outHeight)
    }

    /**
     * The detected corners clamped into [rect]; the whole picture when nothing was detected.
     */
    fun computeBound(rect: Rect, corners: IntArray?): IntArray {
        if (corners == null || corners.size < 8) {
            return intArrayOf(rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom)
        }
        return IntArray(8) { i ->
            if (i % 2 == 0) corners[i].coerceIn(rect.left, rect.right) else corners[i].coerceIn(rect.top, rect.bottom)
        }
    }

    /** A new file path in the cache for a trimmed picture. */
    fun createCropPath(context: Context): String {
        val dir = File(context.cacheDir, "crop")
        dir.mkdirs()
        return File(dir, "crop_${System.currentTimeMillis()}.jpg").absolutePath
    }
}
