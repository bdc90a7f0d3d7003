package config

import com.pelnemex.common.business.api.AppConfig

/** Host of the app's support service (feedback, update check, runtime data collection). */
object UrlConfig {
    @JvmStatic
    fun getHostUrl(): String = AppConfig.getCommonHost() + "/base/support"

    @JvmStatic
    fun hostUrl(): String = getHostUrl()

    @JvmStatic
    fun getBaseUrl(): String = getHostUrl()
}
