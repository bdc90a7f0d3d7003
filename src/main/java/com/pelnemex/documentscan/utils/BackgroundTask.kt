/*
 * Runs one of two background jobs, chosen by which constructor built the task. The first job
 * copies a file next to itself under a new name and suffix, then posts a ResultNotifier to the
 * main handler so that either the copy or the original gets shared. The second job reads a JSON
 * document from a URL, stores the value under a key into a shared ObjectRef, and signals a
 * Condition. The fields are loosely typed and reused by both modes, so run casts them back
 * according to mode. In the fetch mode the signal is sent in finally, so a thread awaiting the
 * condition is woken on success and on failure alike.
 */
package com.pelnemex.documentscan.utils

import android.content.Context
import android.util.Log
import com.pelnemex.common.HandlerUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BackgroundTask : Runnable {
    val mode: Int // 0:copyFile  1:publicKey
    val path: String
    /**
     * Holds the target name in copy mode and the URL in fetch mode. Likewise path holds the source
     * path or the JSON key, context holds the Context or the lock, and callback holds the
     * completion lambda or the Condition.
     */
    val name: Serializable
    val suffix: Serializable
    val context: Any
    val callback: Any

    constructor(
        filePath: String,
        txtName: String,
        suffix: String,
        mContext: Context,
        onDone: () -> Unit
    ) {
        mode = 0
        path = filePath
        name = txtName
        this.suffix = suffix
        context = mContext
        callback = onDone
    }

    /**
     * Fetch-mode constructor. The result lands in sb.element, which the waiting thread reads after
     * it is signalled. If the request or the parsing throws, sb keeps its previous value.
     */
    constructor(
        u: URL,
        sb: Ref.ObjectRef<String>,
        kid: String,
        reentrantLock: ReentrantLock,
        condition: Condition
    ) {
        mode = 1
        name = u
        suffix = sb
        path = kid
        context = reentrantLock
        callback = condition
    }

    override fun run() {
        val mContext: Context
        val mReentrantLock: ReentrantLock
        val mCondition: Condition
        when (mode) {
            0 -> {
                var oldFilePath = path
                val txtName = name as String
                val suffix = this.suffix as String
                mContext = context as Context
                val onDone = callback as () -> Unit
                val copied: Boolean

                // 在同一目录下按新名称和后缀生成文件
                val oldFile = File(oldFilePath)
                val parentFile = oldFile.parentFile
                if (parentFile != null) {
                    // The copy sits beside the source. For example, /docs/a.pdf with txtName
                    // "report" and suffix "pdf" gives /docs/report.pdf.
                    val curFile = File(parentFile, "$txtName.$suffix")
                    val newFilePath = curFile.absolutePath
                    // When the target path equals the source path, nothing is copied and the
                    // result counts as success, so the source file itself is shared.
                    copied = if (newFilePath != oldFilePath) {
                        try {
                            var byteRead: Int
                            if (oldFilePath.isEmpty()) {
                                false
                            } else {
                                val oldfile = File(oldFilePath)
                                if (!oldfile.exists()) {
                                    Log.e("--Method--", "copyFile:  oldFile not exist.")
                                    false
                                } else if (!oldfile.isFile) {
                                    Log.e("--Method--", "copyFile:  oldFile not file.")
                                    false
                                } else if (!oldfile.canRead()) {
                                    Log.e("--Method--", "copyFile:  oldFile cannot read.")
                                    false
                                } else {
                                    // Both streams are closed by use. Any exception while opening
                                    // or copying is caught below and reported as a failed copy,
                                    // and ResultNotifier then shares the original path.
                                    FileInputStream(oldfile).use { inStream ->
                                    FileOutputStream(newFilePath).use { fs ->
                                    byteRead = 0
                                    val buffer = ByteArray(1024)
                                    // read returns -1 at end of stream. Each chunk of up to 1024
                                    // bytes is written with its actual length.
                                    while (inStream.read(buffer).also { byteRead = it } != -1) {
                                        fs.write(buffer, 0, byteRead)
                                    }
                                    fs.flush()
                                    } }
                                    true
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    } else {
                        true
                    }
                    // Posting to the main handler runs sharing and onDone on the UI thread, and
                    // only after the copy attempt has finished.
                    HandlerUtil.getMainHandler()
                        .post(ResultNotifier(mContext, copied, curFile, oldFilePath, onDone))
                }
            }

            else -> {
                val u = name as URL
                val sb = suffix as Ref.ObjectRef<String>
                val kid = path
                mReentrantLock = context as ReentrantLock
                mCondition = callback as Condition
                val conn = u.openConnection() as HttpURLConnection
                try {
                    val `is` = conn.inputStream
                    val jsonData = BufferedReader(InputStreamReader(`is`, Charsets.UTF_8)).readText()
                    conn.inputStream.close()
                    val jsonObject = JSONObject(jsonData)
                    // optString yields an empty string when the key is absent, so a missing key
                    // overwrites sb.element with an empty value.
                    sb.element = jsonObject.optString(kid)
                } catch (e: Exception) {
                    Log.d("PublicKeyUtil", e.message ?: "Error getting public key")
                } finally {
                    conn.disconnect()
                    // signal must be called while holding the lock, hence withLock. Placing it in
                    // finally releases the waiter even after an exception.
                    mReentrantLock.withLock { mCondition.signal() }
                }
            }
        }
    }
}
