package privacy

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import app.account.report.CountryCodes
import app.login.OneKeyHelper
import com.pelnemex.common.SpUtils
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import com.pelnemex.vip.api.VipApi
import com.dratalor.commondata.VipDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import java.util.Locale

class PrivacyManager {

    var oneKeyEnabled = true

    var flagC = false

    var flagD = true

    var flagE = false

    var userToken: String? = null

    var oneKeyInitEnabled = true

    var flagG = false

    var flagH = true

    var flagI = true

    var flagJ = false
    var flagK = false

    var flagL = true
    var flagM = true

    var flagN = true

    var flagO = false

    /**
     * Holder object defers creating the shared instance until first access.
     */
    object SingletonHolder {
        @JvmField
        val instance = PrivacyManager()
    }

    /**
     * appContext and application must be assigned first, or lateinit access throws.
     */
    fun initPrivacy() {
        if (oneKeyInitEnabled) {
            val application = application
            // initSDK is found by reflection; any failure is logged and swallowed, so consent is
            // still saved.
            if (OneKeyHelper.isAvailable()) {
                try {
                    val initSdkMethod =
                        OneKeyHelper.oneKeyClass!!.getMethod("initSDK", Application::class.java)
                    AsmPrivacyHookHelper.invoke(
                        initSdkMethod,
                        OneKeyHelper.oneKeyUtil, application
                    )

                    Log.d("OneKeyUtil", "initOneKeySDK over!")
                } catch (e: Exception) {
                    Log.e("OneKeyUtil", "initOneKeySDK ${e.javaClass.simpleName}")
                    e.printStackTrace()
                }
            }
        }
        // Key is package name plus suffix, so each app keeps a separate flag.
        SpUtils.putBoolean(appContext, appContext.packageName + "agree_privacy_key", true)
        // Walks the country list until the entry of the current locale's country
        val localCountry = Locale.getDefault().country
        val totalCountries = CountryCodes.loadCountries(appContext)
        for (temp in totalCountries) {
            if (temp.countryCode?.equals(localCountry) == true) {
                break
            }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context

        lateinit var application: Application
    }

    /**
     * Blocking network call. Returns true only when the token is non-empty and fetch and save both
     * succeed. Null info gives false.
     */
    @WorkerThread
    fun loadVip(info: BaseUserInfo?): Boolean {
        try {
            if (info != null && !TextUtils.isEmpty(info.api_token)) {
                val api = VipApi()
                // Token must be set before getVipInfo, which sends it.
                api.bearerToken = info.api_token
                val data = api.getVipInfo()
                Log.d("loadVip", "loadVip:$data")
                VipDataManager.instance.saveData(data)
                return true
            } else {
                Log.d("loadVip", "api token is empty!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
