/*
 * Supplies BaseApi with the defaults for scanner requests: fixed product fields plus device and OS
 * details, JSON headers with an optional bearer token, and a host taken from VipUrls.
 */
package app.api

import android.os.Build
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.documentscan.MyApplication
import com.dratalor.commondata.LoginDataManager
import com.zhy.http.okhttp.api.BaseApi
import app.config.VipUrls
import auth.AuthHelper

class ScannerApi : BaseApi() {

    override fun getDefaultParams(): MutableMap<String, String> {
        val map: MutableMap<String, String> = mutableMapOf()
        map["product_id"] = "447"
        map["platform"] = "android"
        map["product_name"] = "Android Pelnemex Scanner"
        map["app_type"] = AppConfig.meta().appType
        // The device hash is derived again from the application context each time the parameters
        // are built.
        map["device_hash"] = DeviceUtil.getNewDeviceId(MyApplication.contextHolder.getContext())

        // os_name holds the build codename, while os_version joins "Android " with the API level;
        // for example, SDK 33 gives "Android 33".
        map["os_name"] = Build.VERSION.CODENAME.toString()
        map["os_version"] = "Android " + Build.VERSION.SDK_INT

        return map
    }

    override fun getHeader(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            LoginDataManager.instance.currentData?.let { data ->
                data.api_token?.let {
                    put("authorization", AuthHelper.addBearer(it))
                }
            }
            // Bodies are declared as JSON here, unlike the form encoding used by LightPdfApi.
            put("Content-Type", "application/json")
        }
    }

    override fun getHostUrl(): String {
        return VipUrls.getVipUrl2() + "/v2"
    }
}
