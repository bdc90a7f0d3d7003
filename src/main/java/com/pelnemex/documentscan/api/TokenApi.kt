/*
 * Fetches upload credentials with a GET request and repackages them. The response is parsed as
 * WXPDFPDFUploadToken, each of its fields is copied into a WXUploadToken.OssBean, and that bean is
 * returned wrapped together with the token's callback.
 */
package com.pelnemex.documentscan.api

import com.pelnemex.documentscan.bean.WXPDFPDFUploadToken
import com.pelnemex.ossupload.bean.WXUploadToken
import com.zhy.http.okhttp.api.BaseApi
import network.AppBaseApi
import request.GetRequest

class TokenApi : AppBaseApi(){
    fun getToken(): WXUploadToken {
        val url = getHostUrl() + "upload-auth"
        // GET request builder: url, headers, params
        val builder = GetRequest()
        builder.url = url
        builder.headers = getHeader()
        builder.params = combineParams(null)
        val httpResponse = builder.build().execute()

        // The result of BaseApi.a is cast with as, so any other type throws ClassCastException;
        // handleResponse is passed in so this class's own response handling applies.
        val token = BaseApi.a(httpResponse, WXPDFPDFUploadToken::class.java) { r, b -> handleResponse(r, b) } as WXPDFPDFUploadToken

        val bean = WXUploadToken.OssBean()
        bean.access_id = token.access_id
        bean.access_secret = token.access_secret
        bean.bucket = token.bucket
        bean.cdn_domain = token.cdn_domain
        bean.endpoint =token.endpoint
        bean.expires_in = token.expires_in
        bean.folder = token.folder
        bean.path = token.path
        bean.region = token.region
        bean.region_id = token.region_id
        bean.security_token = token.security_token
        bean.video_folder = token.video_folder
        // The callback is not copied into the bean but goes in as the second constructor argument.
        return WXUploadToken(bean, token.callback)
    }
}
