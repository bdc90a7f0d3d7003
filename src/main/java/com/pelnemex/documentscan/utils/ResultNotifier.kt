/*
 * Runs on the main thread after a copy attempt. Unless the Activity context is finishing or
 * destroyed, it shares the copied file on success or the original path otherwise, then invokes
 * onDone.
 */
package com.pelnemex.documentscan.utils

import android.app.Activity
import android.content.Context
import java.io.File

class ResultNotifier(val context: Context, val copySucceeded: Boolean, val outFile: File, val filePath: String, val onDone: () -> Unit) :
    Runnable {
    override fun run() {
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                // Returning here skips onDone as well as sharing.
                return
            }
        }
        FileShareUtils.shareFile(context, if (copySucceeded) outFile.absolutePath else filePath)
        onDone.invoke()
    }
}
