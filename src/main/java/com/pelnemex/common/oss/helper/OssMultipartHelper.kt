package com.pelnemex.common.oss.helper

import android.content.Context
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelnemex.common.oss.data.AuthData
import com.pelnemex.common.oss.data.ErrorData
import com.pelnemex.common.oss.data.PutRequestModel
import com.pelnemex.common.oss.data.ResultData
import com.pelnemex.common.oss.upload.ProgressHandler

/**
 * Uploads one batch of files (one authorization) to the authorized bucket, each as a multipart
 * upload. The storage answers each completed object with the upload callback's answer,
 * {status, data{resource_id, filename, size, type, url}}, which becomes the file's ResultData;
 * a file that fails gets a ResultData with only its error. Runs on the caller's thread.
 */
class OssMultipartHelper(
    context: Context,
    private val auth: AuthData,
    private val models: List<PutRequestModel>,
    private val callbackParams: Map<String, String>
) {
    val resultData = mutableListOf<ResultData>()

    private val client = OSSClient(
        context.applicationContext, auth.endpoint,
        OSSStsTokenCredentialProvider(auth.accessId, auth.accessSecret, auth.securityToken)
    )

    /** Uploads the files in order, checking isCancelled before each one. */
    fun upload(handler: ProgressHandler?, isCancelled: () -> Boolean) {
        for (model in models) {
            if (isCancelled()) return
            val data = try {
                parse(client.multipartUpload(request(model, handler)).serverCallbackReturnBody)
            } catch (e: Exception) {
                // A handler that stops the upload throws from its progress callback; the SDK
                // hands that on as the cause.
                if (isCancelled()) throw e.cause ?: e
                val code = (e as? ServiceException)?.statusCode ?: -1
                resultData.add(ResultData.instance.apply { error = ErrorData(code, e.message) })
                handler?.onFailure(model.index, e.message)
                continue
            }
            resultData.add(data)
            handler?.onSuccess(model.index, data)
        }
    }

    private fun request(model: PutRequestModel, handler: ProgressHandler?) =
        MultipartUploadRequest<MultipartUploadRequest<*>>(auth.bucket, objectKey(model), model.filePath).apply {
            if (handler != null) progressCallback = CallbackBridge(handler, model)
            auth.callback?.let {
                callbackParam = mapOf(
                    "callbackUrl" to it.callbackUrl.orEmpty(),
                    "callbackBody" to OssUtil.addCustomParams(it.callbackBody.orEmpty(), callbackParams),
                    "callbackBodyType" to (it.callbackBodyType ?: "application/x-www-form-urlencoded")
                )
            }
        }

    private fun objectKey(model: PutRequestModel): String {
        val name = OssUtil.createRandomFileName(OssUtil.getFileExtension(model.fileName))
        return if (auth.folder.isNullOrEmpty()) name else "${auth.folder}/$name"
    }

    private fun parse(body: String?): ResultData {
        val json = JsonParser.parseString(body ?: "{}").asJsonObject
        val data = json.get("data")
        if (json.get("status")?.asInt != 200 || data == null || !data.isJsonObject) {
            throw IllegalStateException("upload callback failed: $body")
        }
        return Gson().fromJson(data, ResultData::class.java).apply { dataJson = data.asJsonObject }
    }

    companion object {
        /** A part of a file has reached the storage: the file's progress, by its place in the upload. */
        @JvmStatic
        fun onPartProgress(
            handler: ProgressHandler,
            model: PutRequestModel,
            request: MultipartUploadRequest<*>?,
            currentSize: Long,
            totalSize: Long
        ) {
            handler.onProgress(model.index, currentSize, totalSize)
        }
    }
}
