/*
 * Extension helpers refresh a MultiTypeAdapter, using a full refresh when a single-item notify
 * throws, and turn a path string into a numeric id. The AdapterUtils object forwards two of them
 * as static calls for Java callers.
 */
package com.pelnemex.documentscan.utils

import android.annotation.SuppressLint
import android.util.Log

import com.drakeet.multitype.MultiTypeAdapter

@SuppressLint("NotifyDataSetChanged")
fun MultiTypeAdapter.notifyAdapterChanged() {
    notifyDataSetChanged()
}

@SuppressLint("NotifyDataSetChanged")
fun MultiTypeAdapter.notifyItemChangedSafely(index: Int) {
    try {
        notifyItemChanged(index)
    } catch (e: Exception) {
        // Any exception from the single-item notify, such as an out-of-range index, falls back to
        // redrawing the whole list.
        notifyDataSetChanged()
    }
}

/**
 * Each character's code is appended as decimal digits, so "ab" becomes "9798" and then 9798. An
 * empty path gives an empty string, which fails to parse and returns -1.
 */
fun pathToId(path: String): Long {
    val stringBuilder = StringBuilder()
    for (index in path.indices) {
        stringBuilder.append(path[index].code)
    }
    try {
        var string = stringBuilder.toString()
        // Keeping only the last 18 digits keeps the number below Long.MAX_VALUE, which has 19
        // digits. Paths whose digit strings end the same way get the same id.
        if (string.length > 18) {
            string = string.substring(string.length - 18)
        }
        return string.toLong()
    } catch (e: Exception) {
        Log.e(
            "ImagePreviewAdapter",
            "strToId 转换出错 原str：$stringBuilder error:${e.localizedMessage}"
        )
    }
    return -1L
}

/** The helpers above under the object name that adapters and screens call them by. */
object AdapterUtils {
    @JvmStatic
    fun notifyAdapterChanged(adapter: MultiTypeAdapter) = adapter.notifyAdapterChanged()

    @JvmStatic
    fun pathToId(path: String): Long = com.pelnemex.documentscan.utils.pathToId(path)
}
