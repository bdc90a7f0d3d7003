/*
 * Downloads the preview image of each finished OCR progress entry to a local scan file, then posts
 * one combine request to the server's /tasks/combine endpoint with all their resource ids. A
 * progress entry that lacks a preview or a resource id stops the task with TaskException. The
 * result pairs the local image paths, in input order, with the id of the combine task.
 */
package app.task

import android.util.Log
import app.http.HttpClientProvider
import app.network.FileDownloader
import com.pelnemex.documentscan.api.OcrConvertApi
import com.pelnemex.documentscan.bean.OcrTaskInfo
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.task.TaskException
import com.pelnemex.documentscan.utils.createScanFile
import com.zhy.http.okhttp.api.BaseApi
import okhttp3.FormBody
import okhttp3.Request

class DownImagesAndCombineTask : OcrTask<Any?, Any?>() {
    /**
     * thumbnailList holds local file paths, not URLs.
     */
    data class ExcelImagesTaskResult(val thumbnailList: List<String>, val taskId: String)

    override val taskName: String
        get() = "DownImagesAndCombineTask"

    override fun execute(data: Any?): Any {
        val progressInfoList = data as List<OcrTaskProgressInfo>
        Log.d("DownImagesAndCombineTask", "executeTask data size = ${progressInfoList.size}")
        val excelThumbnailList = mutableListOf<String>()
        val fileIdList = mutableListOf<String>()
        //下载图片
        progressInfoList.forEach {
            if (cancelled) {
                throw TaskCancelException("task cancel")
            }
            val thumbnailUrl = it.getNext()?.preview
                ?: throw TaskException("thumbnailUrl is null")

            val fileId = it.getResource_id() ?: throw TaskException("resourceId is null")
            fileIdList.add(fileId)
            Log.d("DownImagesAndCombineTask", "executeTask thumbnailUrl = ${thumbnailUrl}")
            Thread.sleep(100)

            // Takes the extension between the last '.' and the '?' when that dot lies after the
            // last '/'. For .../img.jpg?sig=1 this gives .jpg. A URL with no '?', or with no dot
            // in its final segment, falls back to .png.
            var suffix =
                if (thumbnailUrl.lastIndexOf(".", thumbnailUrl.indexOf("?")) > thumbnailUrl.lastIndexOf("/", thumbnailUrl.indexOf("?"))) thumbnailUrl.substring(
                    thumbnailUrl.lastIndexOf(".", thumbnailUrl.indexOf("?")),
                    thumbnailUrl.indexOf("?")
                ) else null
            suffix = suffix ?: ".png"

            val newFile = createScanFile(suffix)

            val filePath =
                newFile?.absolutePath ?: throw TaskException("create file failed")

            Log.d("DownImagesAndCombineTask", "executeTask filePath = ${filePath}")
            FileDownloader().downloadFile(
                thumbnailUrl,
                filePath, ExcelProgressListener(this)
            )
            excelThumbnailList.add(filePath)
        }

        val api = OcrConvertApi()
        val params = mutableListOf<Pair<String, String>>()
        params.add("format" to "xlsx")
        // resource_ids[] is added once per image, keeping the download order.
        params.add("type" to "80")
        for (imageId in fileIdList) {
            params.add("resource_ids[]" to imageId)
        }

        // 提交合并任务：默认参数和业务参数以表单提交，并附带接口请求头
        val url = api.getHostUrl() + "/tasks/combine"
        val client = HttpClientProvider.getInstance().client
        val formBuilder = FormBody.Builder()
        for ((key, value) in api.getDefaultParams()) {
            formBuilder.add(key, value)
        }
        for ((key, value) in params) {
            formBuilder.add(key, value)
        }
        val requestBuilder = Request.Builder().url(url)
        for ((key, value) in api.getHeader()) {
            requestBuilder.addHeader(key, value)
        }
        // The request runs synchronously on the calling thread, so execute blocks until the server
        // answers.
        val response = client.newCall(requestBuilder.post(formBuilder.build()).build()).execute()
        val taskInfo: OcrTaskInfo =
            BaseApi.Companion.a(response, OcrTaskInfo::class.java) { r, body -> api.handleResponse(r, body) }

        // A null task id here throws NullPointerException rather than TaskException.
        return ExcelImagesTaskResult(excelThumbnailList, taskInfo.getTask_id()!!)
    }

    override val weight: Float get() = 2f
}
