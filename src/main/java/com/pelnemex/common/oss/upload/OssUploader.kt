package com.pelnemex.common.oss.upload

import android.content.Context
import androidx.annotation.WorkerThread
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.oss.data.PutRequestModel
import com.pelnemex.common.oss.helper.AuthorizationApi
import com.pelnemex.common.oss.helper.OssMultipartHelper
import com.pelnemex.common.oss.helper.OssUtil
import com.pelnemex.common.oss.helper.ProgressNotifyUtil
import java.io.File

/**
 * Uploads local files to the storage. For each batch of at most 10 files it asks the gateway
 * service (POST {common host}{service path}/authorizations/oss) for an authorization, then uploads
 * the batch with OssMultipartHelper. start blocks and returns one helper (with its resultData) per
 * batch; each file's progress, success and failure go to the ProgressHandler on the uploading
 * threads, so a handler may stop the upload by throwing.
 */
class OssUploader private constructor(private val builder: FileBuilder) {
    @Volatile
    private var cancelled = false

    /** Stops the upload: no further file is started. */
    fun cancel() {
        cancelled = true
    }

    @WorkerThread
    fun start(context: Context, handler: ProgressHandler?): List<OssMultipartHelper> {
        val models = builder.files.mapIndexed { i, file -> PutRequestModel(file.path, OssUtil.getFileName(file.path), i) }
        val headers = builder.authHeaders.toMutableMap()
        builder.token?.let { headers["authorization"] = "Bearer $it" }
        val api = AuthorizationApi(AppConfig.getCommonHost() + builder.servicePath, headers)
        val helpers = mutableListOf<OssMultipartHelper>()
        for (batch in OssUtil.getBatches(models)) {
            if (cancelled) break
            val auth = try {
                api.getOssAuthConfig(OssUtil.toAuthJson(batch))
            } catch (e: Exception) {
                handler?.onFailure(batch[0].index, e.message)
                throw e
            }
            helpers.add(OssMultipartHelper(context, auth, batch, builder.callbackParams).also {
                it.upload(handler) { cancelled }
            })
        }
        return helpers
    }

    class FileBuilder(internal val files: List<File>) {
        internal var servicePath = ""
        internal var token: String? = null
        internal val callbackParams = LinkedHashMap<String, String>()
        internal val authHeaders = LinkedHashMap<String, String>()

        /** The gateway service that authorizes the upload, e.g. "/app/lightpdf/v2". */
        fun setGatewayServicePath(path: String) = apply { servicePath = path }

        /** The user's token, sent as the bearer authorization of the authorization request. */
        fun setAuthorizationToken(token: String) = apply { this.token = token }

        /** A custom variable of the upload callback (key "x:..."), appended to its body. */
        fun addCallbackParam(key: String, value: String) = apply { callbackParams[key] = value }

        fun addAuthHeaderParam(key: String, value: String) = apply { authHeaders[key] = value }

        fun build() = OssUploader(this)
    }

    companion object {
        @JvmStatic
        fun getFileBuilder(files: List<File>) = FileBuilder(files)

        /** Runs a whole upload and reports its end on the main thread. */
        @JvmStatic
        fun startUpload(uploader: OssUploader, context: Context, handler: CompleteHandler) {
            try {
                val uploaded = uploader.start(context, null).sumOf { h -> h.resultData.count { it.error == null } }
                if (uploaded == uploader.builder.files.size) {
                    ProgressNotifyUtil.onComplete(handler)
                } else {
                    ProgressNotifyUtil.onError(handler, -1, "uploaded $uploaded of ${uploader.builder.files.size} files")
                }
            } catch (e: Exception) {
                ProgressNotifyUtil.onError(handler, -1, e.message)
            }
        }
    }
}
