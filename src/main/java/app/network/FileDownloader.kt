/*
 * Copies a URL's response body into a file and reports progress after each chunk. A GetRequest is
 * built and executed. The parent directory is created if needed, and the body is copied in
 * 2048-byte chunks. Each chunk posts a ProgressEvent with the running total and the content length
 * to RequestFactory's delivery executor. The body, input and output are closed in finally, each
 * close guarded on its own so one failure does not skip the rest.
 */
package app.network

import android.util.Log
import app.http.RequestFactory
import app.http.callback.ProgressCallback
import app.http.callback.ProgressEvent
import app.http.request.GetRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FileDownloader {
    @Throws(IOException::class)
    fun downloadFile(url: String, dstFilePath: String, callback: ProgressCallback?) {
        val file = File(dstFilePath)
        val request = GetRequest()
        request.url = url
        // The !! throws NullPointerException if execute returns null, before any stream is opened.
        val response = request.build().execute()!!
        var input: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            val stream = response.body?.byteStream() ?: throw Exception("no file stream in this api")
            input = stream
            var totalBytesRead = 0L
            val body = response.body ?: throw Exception("no file stream in this api")
            // OkHttp reports -1 when the length is unknown, so every event then carries -1 as the
            // total.
            val totalBytes = body.contentLength()
            val parentFile = file.parentFile ?: throw IOException("")
            if (!parentFile.exists()) parentFile.mkdirs()
            Log.d("DownFileHelper", "saveFile file:${file.absolutePath}")
            // An existing file is kept, but FileOutputStream without append truncates it, so its
            // old content is replaced.
            if (!file.exists()) file.createNewFile()

            outputStream = FileOutputStream(file)
            val buffer = ByteArray(2048)
            var bytesRead: Int

            while (true) {
                bytesRead = stream.read(buffer)
                if (bytesRead == -1) break
                // The running total sent with each event, e.g. 6144 after three full 2048-byte
                // reads.
                totalBytesRead += bytesRead.toLong()
                outputStream.write(buffer, 0, bytesRead)
                // progress is reported on the callback executor
                RequestFactory.getInstance().delivery.executor().execute(ProgressEvent(callback, totalBytesRead, totalBytes))
            }
            outputStream.flush()
        } finally {
            try {
                response.body?.close()
            } catch (e: IOException) {
            }
            try {
                input?.close()
            } catch (e: IOException) {
            }
            try {
                outputStream?.close()
            } catch (e: IOException) {
            }
        }
    }
}
