/*
 * Adds CommonParams defaults on top of the parameters BaseApi supplies. Pins the base URL to
 * AuthHelper's endpoint, and the final override stops subclasses from changing it.
 */
package app.account.api

import auth.AuthHelper
import com.zhy.http.okhttp.api.BaseApi
import params.CommonParams

// 默认参数，没有验证header
open class DefaultParamsApi : BaseApi() {
    override fun getDefaultParams(): MutableMap<String, String> {
        val params = super.getDefaultParams()
        CommonParams.addDefaults(params)
        return params
    }

    final override fun getHostUrl(): String {
        // 返回请求的基地址
        return AuthHelper.getEndpoint()
    }
}
