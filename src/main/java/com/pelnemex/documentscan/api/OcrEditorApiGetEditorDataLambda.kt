/*
 * Adapts a BaseApi's handleResponse into a two-argument function of an OkHttp Response and body
 * text.
 */
package com.pelnemex.documentscan.api

import com.zhy.http.okhttp.api.BaseApi
import kotlin.jvm.internal.Lambda
import okhttp3.Response

class OcrEditorApiGetEditorDataLambda(
    private val api: BaseApi,
) : Lambda<String?>(2), Function2<Response?, String?, String?> {
    public override fun invoke(response: Response?, body: String?): String? {
        return api.handleResponse(response, body)
    }
}
