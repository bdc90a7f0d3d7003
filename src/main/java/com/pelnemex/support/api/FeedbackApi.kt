/*
 * Sends user feedback and optional attached files to the host's feedback endpoint and reports
 * success as a Boolean. postMsg takes the form fields from PostData and combineParams, adds every
 * listed file that exists on disk, and runs the request through HttpCall. It passes the response
 * to BaseApi.a, with a callback that forwards to handleResponse. Any exception is printed and
 * gives false. The header override always sends a JSON content type.
 */
package com.pelnemex.support.api

import android.content.Context
import com.pelnemex.support.data.PostData
import com.zhy.http.okhttp.api.BaseApi
import config.UrlConfig
import request.HttpCall
import request.HttpRequest
import upload.FilePart
import java.io.File

class FeedbackApi (@JvmField val context: Context): BaseApi() {
    override fun getHostUrl(): String {
        return UrlConfig.getHostUrl()
    }

    override fun getHeader(): MutableMap<String, String> {
        return mutableMapOf(
            "Content-Type" to "application/json; charset=UTF-8"
        )
    }

    fun postMsg(msg: String, contact: String, files: List<String>?, aperFlag: Boolean): Boolean {

        try {
            val params = PostData.getFeedbackData(context, msg, contact, aperFlag)

            val url = getHostUrl() + "/v2/feedbacks"

            val fileList = ArrayList<FilePart>()
            val header = getHeader()
            val formParams = combineParams(params)
            // Only existing files are uploaded, all under the "files" key
            if (!files.isNullOrEmpty()) {
                for (path in files) {
                    val file = File(path)
                    if (!file.exists()) {
                        continue
                    }
                    fileList.add(FilePart("files", file.name, file))
                }
            }

            val request = HttpRequest(null, url, formParams, header, fileList)

            val response = HttpCall(request).execute()

            // A null or non-Boolean result makes this cast throw, and the catch below turns that
            // into false.
            return BaseApi.a(response, Boolean::class.javaObjectType) { res, body ->
                handleResponse(res, body)
            } as Boolean

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception, since the try block otherwise returns.
        return false

    }
}
