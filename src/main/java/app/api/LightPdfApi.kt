/*
 * Supplies BaseApi with the default parameters, request headers and host URL for the PDF service.
 * All three are final, so subclasses inherit them unchanged. Requests send a bearer token only
 * when a logged-in user has one, and they are always form-encoded.
 */
package app.api

import com.pelnemex.common.LanguageUtil
import com.pelnemex.common.business.api.AppConfig
import com.dratalor.commondata.LoginDataManager
import com.zhy.http.okhttp.api.BaseApi
import java.util.Locale
import auth.AuthHelper

open class LightPdfApi : BaseApi() {

    final override fun getDefaultParams(): MutableMap<String, String> {
        val map = mutableMapOf(
            Pair("product_id", "447"),
            Pair("language", LanguageUtil.getQueryLanguage().let {
                // Chinese is split by the device locale. For example, zh_CN with no script gives
                // "zh", while zh_Hant_CN or zh_TW gives "tw". Other languages pass through as
                // returned.
                if ("zh" == it) {
                    val country = Locale.getDefault().country.lowercase(Locale.getDefault())
                    val script = Locale.getDefault().script.lowercase(Locale.getDefault())
                    if ("cn" == country && "hant" != script) {
                        "zh"
                    } else {
                        "tw"//包括港澳及东南亚等其他繁体语言地区设置为对应的繁体语言
                    }
                } else {
                    it
                }
            }
            ),
            Pair("cli_os", "android"),
            Pair("app_version", AppConfig.version().versionName)
        )
        return map
    }

    final override fun getHeader(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            // The authorization header is added only when both currentData and its api_token are
            // non-null.
            LoginDataManager.instance.currentData?.let { data ->
                data.api_token?.let {
                    put("authorization", AuthHelper.addBearer(it))
                }
            }
            put("Content-Type", "application/x-www-form-urlencoded")
        }
    }

    final override fun getHostUrl(): String {
        // The fixed path is appended to whatever common host AppConfig returns.
        return AppConfig.getCommonHost() + "/app/lightpdf/v2"
    }
}
