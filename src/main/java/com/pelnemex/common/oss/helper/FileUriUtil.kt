package com.pelnemex.common.oss.helper

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import java.io.File
import java.util.UUID

object FileUriUtil {
    /**
     * 获取 Uri 的文件后缀名
     * @param context 需要上下文来查询
     * @param uri 文件的 Uri，可能是 "content://" 或 "file://"
     * @return 文件后缀名（带 '.'），例如 ".jpg", ".png"，如果无法确定则返回空字符串
     */
    @JvmStatic
    fun getFileExtension(context: Context, uri: Uri?): String {
        if (uri == null) return ""

        // 1. 尝试使用 MimeType (适用于 "content://" 方案)
        var extension: String? = null
        // For content URIs the extension comes from the provider's MIME type. getType may return
        // null, which leaves extension null and so gives "".
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val mime = context.contentResolver.getType(uri)
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
        } else {
            // 2. 尝试从文件路径获取 (适用于 "file://" 方案)
            val filePath = uri.path
            if (filePath != null) {
                // The path is turned back into a file URI string before the lookup, since
                // getFileExtensionFromUrl expects URL form.
                extension = MimeTypeMap.getFileExtensionFromUrl(
                    Uri.fromFile(File(filePath)).toString()
                )
            }
        }

        // Both an unknown MIME type and a missing path end up here as an empty result without a
        // dot.
        if (extension == null) {
            extension = ""
        }

        // 3. 格式化返回结果 (加上 ".")
        return if (extension.isNotEmpty()) {
            ".$extension"
        } else {
            "" // 无法确定，返回空
        }
    }

    @JvmStatic
    fun getFileName(context: Context, fileUri: Uri): String {
        // Content URIs prefer the provider's display name, and file URIs use the on-disk name.
        // Anything else, or a missing display name, gets a UUID plus the guessed extension.
        return when (fileUri.scheme) {
            "content" -> {
                // 对于 Content URI，使用 ContentResolver 查询 DISPLAY_NAME
                queryDisplayName(context, fileUri) ?:
                // 如果 DISPLAY_NAME 不可用，生成一个 UUID + 目标扩展名
                generateRandomFileName(context, fileUri)
            }
            "file" -> {
                // 对于 File URI，直接获取文件名
                fileUri.toFile().name // toFile() 需要 Kotlin KTX 扩展
            }
            else -> generateRandomFileName(context, fileUri) // 其他未知 scheme 生成一个
        }
    }

    @JvmStatic
    private fun queryDisplayName(context: Context, uri: Uri): String? {
        return try {
            val cursor = context.contentResolver.query(uri, null, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val nameColumnIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                    // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column.
                    if (nameColumnIndex >= 0 && nameColumnIndex < it.columnCount) {
                        it.getString(nameColumnIndex)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Any query failure yields null, so getFileName falls back to a random name.
            null // 查询失败时返回 null，会触发 fallback 逻辑
        }
    }

    @JvmStatic
    private fun generateRandomFileName(context: Context, uri: Uri): String {
        val targetExtension = getFileExtension(context, uri) // 调用上面的方法，结果已带 '.'
        // For example "<uuid>.jpg". When the type can't be determined it is the bare UUID with no
        // extension.
        return "${UUID.randomUUID()}$targetExtension"
    }
}
