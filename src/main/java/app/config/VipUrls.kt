/*
 * Picks the VIP base address: a non-empty address from the test configuration wins; otherwise the
 * privacy manager's debug flag chooses test or production hosts, and the distribution's mainland
 * check chooses the domestic or overseas one, giving four fixed addresses.
 */
package app.config

import android.text.TextUtils
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.business.cache.CommonTestConfig
import privacy.PrivacyManager

/**
 * VIP 地址
 */
object VipUrls {
    /**
     * 获取 VIP 地址，测试配置中有地址时优先使用
     */
    @JvmStatic
    fun getVipUrl2(): String {

            val testUrl = CommonTestConfig.urlPrefix().vipUrl
            // TextUtils.isEmpty treats both null and "" as absent, so either falls through to the
            // built-in addresses.
            if (!TextUtils.isEmpty(testUrl)) {
                return testUrl
            }

            return if (PrivacyManager.SingletonHolder.instance.isDebugMode) {
                if (AppConfig.distribution().isMainland()) {
                    //测试环境 国内
                    "https://devaw.api-service.example/base/vip"
                } else {
                    //测试环境 国外
                    "https://devgw.api-service.example/base/vip"
                }
            } else {
                if (AppConfig.distribution().isMainland()) {
                    //正式环境 国内
                    "https://aw.api-service.example/base/vip"
                } else {
                    //正式环境 国外
                    "https://gw.api-service.example/base/vip"
                }
            }
        }
}
