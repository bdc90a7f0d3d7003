/*
 * Creates uniquely named scan files in a "conversion_new" folder next to the app's external files
 * directory, and holds one shared timestamp formatter.
 */
package com.pelnemex.documentscan.utils

import com.pelnemex.documentscan.MyApplication

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

val dateFormat: SimpleDateFormat by lazy {
    // One lazily created instance is shared by all callers. SimpleDateFormat keeps mutable state,
    // so concurrent callers must coordinate their use of it.
    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
}

fun createScanFile(suffix: String): File? {
    var file: File? = null
    // Any failure while building the path is printed and turns the result into null. The file
    // itself is not created here.
    try {
        val fileName: String = "Scanner_" + UUID.randomUUID().toString() + suffix
        val outputDirectory = File(getConversionDirectory())
        if (outputDirectory.exists().not()) {
            outputDirectory.mkdirs()
        }
        file = File(outputDirectory.getAbsolutePath() + File.separator + fileName)
    } catch (e: Exception) {
        file = null
        e.printStackTrace()
    }
    return file
}

fun getConversionDirectory(): String {
    val context = MyApplication.contextHolder.getContext()
    val externalFilesDirParent = context.getExternalFilesDir(null)?.parentFile
    // Returns an empty string when external storage is unavailable, so callers must check for it.
    return if (externalFilesDirParent == null) {
        ""
    } else {
        File(externalFilesDirParent, "conversion_new").absolutePath
    }
}
