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

    var isOneKeyEnabled = true

    var isDebugMode = false

    var isAgreementShown = true

    var isCustomLogo = false

    var userToken: String? = null

    var isOneKeyInitEnabled = true

    var isGoogleBuild = false

    var isEmailLoginEnabled = true

    var isPhoneLoginEnabled = true

    var isPrivacyAccepted = false
    var isRegisterEnabled = false

    var isPasswordLoginEnabled = true
    var isCodeLoginEnabled = true

    var isLoginEnabled = true

    var isThirdPartyLogin = false

    // Account screen settings read by the account UI (com.dratalor.accountui)
    /** The login home page shows its close button. */
    var homePageClosable = true

    /** Web pages (help, terms) open in a new task. */
    var webFlag = false

    var wechatLoginEnabled = true

    var qqLoginEnabled = true

    var dingdingLoginEnabled = true

    /** A new email account is signed in right after it registers. */
    var loginAfterRegister = true

    /** Third-party sign-ins ask the server for login type 2. */
    var useLoginTypeTwo = false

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
        if (isOneKeyInitEnabled) {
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

        /** The login pages show which way the user signed in last time. */
        var showLastLoginMethod = true

        /** The shared instance (the one MyApplication configures). */
        @JvmStatic
        val instance: PrivacyManager get() = SingletonHolder.instance

        @JvmStatic
        fun getContext(): Context = appContext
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
