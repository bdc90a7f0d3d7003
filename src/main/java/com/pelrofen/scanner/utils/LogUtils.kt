package com.pelrofen.scanner.utils

import android.util.Log

/**
 * The scanner engine's log: every part of a message goes on one debug line under the tag
 * "ScannerSDK"; a Throwable among them is logged with its stack trace.
 */
object LogUtils {
    private const val TAG = "ScannerSDK"

    @JvmStatic
    fun log(vararg parts: Any?) {
        val error = parts.lastOrNull() as? Throwable
        val text = parts.filter { it !is Throwable }.joinToString(" ")
        if (error != null) Log.d(TAG, text, error) else Log.d(TAG, text)
    }

    /** One tagged line, e.g. b("decodeImageS", "code=3"). */
    @JvmStatic
    fun b(tag: String, message: String) {
        Log.d(TAG, "$tag: $message")
    }
}
