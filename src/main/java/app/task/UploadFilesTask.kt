/*
 * Uploads the given files and returns the resource IDs reported back, one per file. execute
 * converts the input to File objects, requires the current login's api_token, and configures the
 * uploader with that token. It then calls start, which returns the per-upload results. Progress is
 * reported as 5 before start, 97 after it, and 100 once the IDs pass their checks.
 */
package app.task

import android.content.Context
import android.util.Log
import com.pelnemex.common.oss.data.ResultData
import com.pelnemex.common.oss.upload.OssUploader
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.task.TaskException
import com.dratalor.commondata.LoginDataManager
import java.io.File

@Suppress("UNCHECKED_CAST")
internal class UploadFilesTask : OcrTask<Any?, Any?>() {

    override val weight: Float
        get() = 2f

    override val taskName: String
        get() = "UploadFilesTask"

    @Throws(TaskCancelException::class, TaskException::class)
    override fun execute(data: Any?): Any? {
        // The pipeline hands on paths (ImageToPDFTask, StringToListTask) or files.
        val data = (data as List<*>).map { it as? File ?: File(it.toString()) }
        Log.d("UploadFilesTask", "executeTask data:$data")
        // Without a logged-in user's token, the task stops before any upload begins.
        val apiToken: String = LoginDataManager.instance.currentData?.api_token
            ?: throw TaskException("UploadFilesTask get apiToken error")

        val context: Context = MyApplication.contextHolder.getContext()
        val fileBuilder = OssUploader.getFileBuilder(data)
            .setGatewayServicePath("/app/lightpdf/v2")
            .setAuthorizationToken(apiToken)
            .addCallbackParam("x:product_id", "447")
            .addAuthHeaderParam("api_token", apiToken)
            .build()
        Log.d("UploadTask", "start")

        listener?.onProgress(5f)
        val list = fileBuilder.start(context, UploadProgressHandler(this,fileBuilder,data))

        listener?.onProgress(97f)
        val resultData = mutableListOf<ResultData>()
        list.forEach {
            resultData.addAll(it.resultData)
        }
        // A missing resourceId, or an ID count that differs from the input count (three files
        // yielding two IDs, for example), fails the task instead of returning a partial list.
        val resourceIds = resultData.map { it.resourceId ?: throw TaskException("UploadFilesTask resourceId is null")  }

        if (resourceIds.size != data.size) {
            throw TaskException("UploadFilesTask resourceIds size error")
        }
        listener?.onProgress(100f)
        return resourceIds
    }
}
