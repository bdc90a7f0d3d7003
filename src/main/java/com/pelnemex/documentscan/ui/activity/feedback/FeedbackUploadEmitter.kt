/*
 * Runs on the io scheduler. It zips the logs directory into a randomly named file in the cache
 * directory, then posts the email, the content and that zip path through FeedbackApi, and turns
 * the boolean result into success or error on the emitter. If the logs directory does not exist,
 * an empty string is sent as the attachment path. A zipping failure is logged and the partial file
 * is deleted, but the same path is still sent, so the feedback goes out either way.
 */
package com.pelnemex.documentscan.ui.activity.feedback

import android.text.TextUtils
import android.util.Log
import com.pelnemex.common.safe.MD5
import com.pelnemex.documentscan.utils.StorageDirs
import com.pelnemex.support.api.FeedbackApi
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipOutputStream
import zip.FileZip

/**
 * 压缩日志并提交反馈
 */
internal class FeedbackUploadEmitter(
    private val feedbackActivity: FeedbackActivity,
    private val email: String,
    private val content: String
) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        val zipUrl: String = if (File(StorageDirs.logsDir).exists()) {
            // Hashing a fresh UUID gives each submission a new file name, so earlier archives are
            // not overwritten.
            val zipName = MD5.getMD5(UUID.randomUUID().toString()) + ".zip"
            val zipPath = StorageDirs.cacheDir + File.separator + zipName
            val files = arrayOf(StorageDirs.logsDir)
            // 将日志目录打包为 zip，失败时删除残留文件
            if (TextUtils.isEmpty(zipPath)) {
                Log.e("FileZip", "zipFile is null!")
            } else {
                var stream: ZipOutputStream? = null
                try {
                    File(zipPath).createNewFile()
                    stream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipPath)))
                    FileZip.addFiles(files, stream)
                    FileZip.finish(stream)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("FileZip", "ZipException zipFiles" + e.message)
                    val file = File(zipPath)
                    if (file.exists()) {
                        // Removes the half-written archive so it does not stay in the cache.
                        file.delete()
                    }
                } finally {
                    // The stream is still null if creating the file or opening the stream threw,
                    // so close is only tried once the stream exists.
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            zipPath
        } else {
            ""
        }
        val support = FeedbackApi(feedbackActivity)
        // postMsg runs synchronously on this io thread. The single-item list holds the zip path,
        // or an empty string when there were no logs.
        val result = support.postMsg(email, content, arrayListOf(zipUrl), false)
        if (result) {
            emitter.onNext("success")
            emitter.onComplete()
        } else {
            // The exception carries no message, since the activity shows only a generic failure
            // toast.
            emitter.onError(Exception(""))
        }
    }
}
