package network

import app.api.LightPdfApiImpl
import com.zhy.http.okhttp.api.BaseApi

/**
 * Base of the app's document service calls that append their path to the host with no slash
 * (e.g. "upload-auth"): the document (LightPdf) service with its params and headers.
 */
open class AppBaseApi : BaseApi() {
    private val service = LightPdfApiImpl()

    override fun getHostUrl(): String = service.getHostUrl() + "/"

    override fun getDefaultParams(): MutableMap<String, String> = service.getDefaultParams()

    override fun getHeader(): MutableMap<String, String> = service.getHeader()
}
