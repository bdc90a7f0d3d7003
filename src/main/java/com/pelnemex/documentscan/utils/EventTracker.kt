package com.pelnemex.documentscan.utils

import app.tracking.UserBehaviorTracker
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import java.io.File

object EventTracker {

    /**
     * Puts the two card sides one above the other, each scaled to the wider side's width, on a
     * white page and writes it as a JPEG beside the first picture. Null when a side can't be read.
     */
    @JvmStatic
    fun mergeImages(firstPath: String, secondPath: String): String? {
        val first = BitmapFactory.decodeFile(firstPath) ?: return null
        val second = BitmapFactory.decodeFile(secondPath) ?: return null
        val width = maxOf(first.width, second.width)
        val h1 = first.height * width / first.width
        val h2 = second.height * width / second.width
        val gap = width / 20
        val merged = Bitmap.createBitmap(width, h1 + h2 + gap * 3, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(merged)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(first, null, Rect(0, gap, width, gap + h1), null)
        canvas.drawBitmap(second, null, Rect(0, gap * 2 + h1, width, gap * 2 + h1 + h2), null)
        val out = File(File(firstPath).parentFile, "merge_${System.currentTimeMillis()}.jpg")
        out.outputStream().use { merged.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return out.absolutePath
    }

    /** Records a user action and where it came from (the user-behaviour log). */
    fun track(event: String, source: Any?) = UserBehaviorTracker.trackEvent(event, source?.toString())
}
