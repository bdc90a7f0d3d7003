/*
 * Sets up the app process: it publishes itself and its context statically, records whether this is
 * the first launch, and starts SDK setup only once the terms have been accepted. onCreate stores
 * first-launch state in shared preferences. If neither the terms dialog nor the terms-update
 * dialog is still due, it calls initAfterAgree; otherwise that public method is left to a later
 * caller. initAfterAgree configures the common, business, payment, account/privacy, log-upload and
 * login-data modules in sequence. Several later steps read fields that earlier steps set, so
 * reordering those steps changes what each module receives.
 */
package com.pelnemex.documentscan

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.pelnemex.common.CommonApplication
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.LanguageUtil
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.SpUtils
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.CommonBusinessApplication
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.business.builder.FlyerBuilder
import com.pelnemex.common.business.cache.CommonCache
import com.pelnemex.common.business.utils.shell.ShellEggConfig
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.camera.DispatchingObserver
import com.pelnemex.documentscan.utils.ContextUtils
import com.pelnemex.documentscan.utils.FeatureFlags
import com.pelnemex.manager.UserUpdateManager
import com.pelnemex.payment.api.manager.ApiSessionManager
import com.pelnemex.payment.api.manager.GoogleClientManager
import com.pelnemex.payment.api.manager.GooglePayOrderManager
import com.pelnemex.payment.api.manager.ProductManager
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import com.dratalor.accountui.AccountUIApplication
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import crypto.CryptoBridge
import app.dispatch.DispatchCallback
import facebook.FacebookInitializer
import flyer.FlyerInitializer
import logconfig.LogConfig
import app.logging2.LogUploader
import logstore.LogStoreConfig
import network.RequestFactory
import observer.TokenObserver
import app.login.OneKeyHelper
import loginsdk.OneKeyLoginHelper
import payment.PaymentInitTask
import payment.PaymentManager
import privacy.AccountShellEggObserver
import privacy.PrivacyLoginValidator
import privacy.PrivacyManager
import app.session.SessionExpiredInterceptor
import app.terms.TermsDialog.TermsFlags
import app.tracking.UserBehaviorTracker
import app.login.state.LoginValidatorHolder
import web.WebPageLauncher
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.properties.Delegates

open class MyApplication : Application() {

    /**
     * Both fields are filled in onCreate. context uses Delegates.notNull, so reading it through
     * getAppContext or contextHolder before onCreate throws IllegalStateException.
     */
    companion object {
        @JvmField
        var instance: MyApplication? = null
        @JvmField
        val TAG = "MyApplication"
        var context: Context by Delegates.notNull()
        @JvmStatic fun getAppContext() = context
    }

    /**
     * Static accessor for Java callers over the same context, with the same
     * must-run-after-onCreate rule.
     */
    object contextHolder { @JvmStatic fun getContext(): Context = context }

    /**
     * Passed together with the FlyerBuilder into the business application init in initAfterAgree.
     */
    @JvmField
    val flyerListener = LogChannelAttribution.callback

    override fun onCreate() {
        super.onCreate()
        Logger.d(TAG, "application onCreate")
        // Set before anything else so that the code below, and anything it calls, can reach the
        // instance and context statically.
        instance = this
        context = applicationContext

        // Record the install time on the first launch
        FeatureFlags.isEnabled = SpUtils.getBoolean(this, "sp_is_new_key", true)
        if (FeatureFlags.isEnabled) {
            SpUtils.putLong(this, "sp_first_install_time_key", System.currentTimeMillis())
        } else {
            SpUtils.getLong(this, "sp_first_install_time_key", 0L)
        }
        // Written after the read on every launch, so the new-install flag is true for exactly one
        // onCreate per install.
        SpUtils.putBoolean(this, "sp_is_new_key", false)

        // Initialisation runs here only when both dialog checks return false.
        if (!TermsFlags.shouldShowTermsDialog(context) && !TermsFlags.shouldShowTermsUpdateDialog(context)) {
            initAfterAgree()
        }
    }

    fun initAfterAgree() {
        Log.e(TAG, "initAfterAgree")
        // One-time step: distribution_type in the Post_Server preferences is overwritten, with
        // logging before and after. The flag is cleared before the try, so a failure inside is not
        // retried on the next launch.
        if (SpUtils.getBoolean(this, "sp_first_clear_cache_key", true)) {
            SpUtils.putBoolean(this, "sp_first_clear_cache_key", false)
            try {
                val appContext = context
                Log.d(TAG, "distributionType:" + CommonCache.getDistributionType(appContext))
                val editor = appContext.getSharedPreferences("Post_Server", Context.MODE_PRIVATE).edit()
                editor.putString("distribution_type", "")
                editor.apply()
                Log.d(TAG, "clear distributionType:" + CommonCache.getDistributionType(appContext))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Common application init runs before the privacy-agree hook and before the business init
        // that follows.
        CommonApplication.getInstance().applicationOnCreate(this).init()
        AsmPrivacyHookHelper.agreePrivacy()
        FlyerInitializer.init(this)

        val flyerBuilder = FlyerBuilder()
        flyerBuilder.setProId("YOUR_PRO_ID").setAfDevKey("")
        CommonBusinessApplication.getInstance().applicationOnCreate(this).setProId("YOUR_PRO_ID")
            .setFlyerBuilder(flyerBuilder, flyerListener).init()

        // The payment singleton receives its product id and context before GoogleClientManager is
        // given the context and before the payment init task is queued below.
        val builder = PaymentManager.Holder.instance
        builder.proId = "YOUR_PRO_ID"
        val appContext = getApplicationContext()
        PaymentManager.context = appContext
        Log.d("GooglePayManager", "setContext")
        GoogleClientManager.appContext = appContext.getApplicationContext()
        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
            CryptoBridge.init(PaymentManager.context, "", "")
        }
        // The debug flag comes from the app's metadata config.
        builder.isDebug = AppConfig.meta().isDebug

        // Observes PaymentShellEgg bundles forever with a DispatchingObserver tied to the payment
        // builder and code 2. The observer is never removed, so it lives as long as the process.
        val shellEggCodeLiveData = LiveEventBus.get().with<Bundle>("PaymentShellEgg", Bundle::class.java)
        @Suppress("UNCHECKED_CAST")
        shellEggCodeLiveData.myObserveForever(DispatchingObserver(builder, 2) as androidx.lifecycle.Observer<Bundle>)

        // Payment init runs on the long-running thread pool and does not block the rest of this
        // method.
        ThreadManager.getLongPool().execute(PaymentInitTask.INSTANCE)

        AccountUIApplication.appRef = WeakReference(this)
        WeakReference(getApplicationContext())


        // PrivacyManager.appContext must be set here, because the meta-data read, SDK init and
        // preference checks below all go through it.
        PrivacyManager.appContext = getApplicationContext()
        PrivacyManager.application = this
        AccountUIApplication.extraInfo = "https://docs.example/binding-failed.html?nocache=1"
        AccountUIApplication.appTitle = "YOUR_PRO_ID"
        AccountUIApplication.isDebugMode = ShellEggConfig.isDebugModel
        AccountUIApplication.isPrivacyAccepted = true
        AccountUIApplication.isLoginEnabled = true
        AccountUIApplication.isRegisterEnabled = true
        AccountUIApplication.serverUrl = getString(R.string.account__url_privacy)
        AccountUIApplication.privacyUrl = getString(R.string.account__url_terms)
        AccountUIApplication.mainlandLogoResId = R.mipmap.ic_spalsh_logo
        AccountUIApplication.defaultLogoResId = R.mipmap.ic_spalsh_logo
        AccountUIApplication.logoVersion = R.string.app_name
        AccountUIApplication.isCustomLogo = true
        AccountUIApplication.isThirdPartyLogin = AppConfig.distribution().isMainland
        AccountUIApplication.isAgreementShown = true

        val singletonHolder = PrivacyManager.SingletonHolder.instance
        singletonHolder.userToken = AccountUIApplication.appTitle
        singletonHolder.isAgreementShown = AccountUIApplication.isAgreementShown
        singletonHolder.isDebugMode = AccountUIApplication.isDebugMode
        singletonHolder.isOneKeyEnabled = true
        singletonHolder.isEmailLoginEnabled = true
        singletonHolder.isPhoneLoginEnabled = true
        singletonHolder.isCustomLogo = AccountUIApplication.isCustomLogo
        singletonHolder.isGoogleBuild = AccountUIApplication.isGoogleBuild
        singletonHolder.isPasswordLoginEnabled = true
        singletonHolder.isCodeLoginEnabled = true
        singletonHolder.isPrivacyAccepted = AccountUIApplication.isPrivacyAccepted
        singletonHolder.isLoginEnabled = AccountUIApplication.isLoginEnabled
        singletonHolder.isRegisterEnabled = AccountUIApplication.isRegisterEnabled
        singletonHolder.isThirdPartyLogin = AccountUIApplication.isThirdPartyLogin
        // One-key init is enabled only if OneKeyHelper reports that it is available.
        singletonHolder.isOneKeyInitEnabled = OneKeyHelper.isAvailable()

        // Read the third-party login ids from the manifest meta-data
        val privacyContext = PrivacyManager.appContext
        // Bundle.getString returns null for a missing key, so an absent id leaves its field null.
        // If the manifest has no meta-data at all, metaData is null, the call throws, and every id
        // after the failing line stays unset.
        try {
            val applicationInfo = privacyContext.packageManager.getApplicationInfo(privacyContext.packageName, PackageManager.GET_META_DATA)
            ThirdPartyAppIds.wechatId = applicationInfo.metaData.getString("wechatId")
            ThirdPartyAppIds.dingTalkId = applicationInfo.metaData.getString("dingTalkId")
            ThirdPartyAppIds.googleId = applicationInfo.metaData.getString("googleId")
            OneKeyLoginHelper.appId = applicationInfo.metaData.getString("oneKeyLoginAppId")
            ThirdPartyAppIds.facebookId = applicationInfo.metaData.getString("com.facebook.sdk.ApplicationId")
            applicationInfo.metaData.getString("twitterKey")
            val value = applicationInfo.metaData.get("")
            // Integer-valued meta-data comes back as Int and is turned into a string. Any other
            // type that is not a String makes the cast throw, and the catch below handles it.
            if (value is Int) {
                ThirdPartyAppIds.qqId = value.toString()
            } else {
                ThirdPartyAppIds.qqId = value as String?
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Constant", "initConfig error!\u68c0\u67e5\u4e00\u4e0b\u54ea\u91cc\u914d\u7f6e\u5c11\u914d\u4e86")
        }
        // A failure in this SDK init is logged and does not stop the rest of the setup.
        if (singletonHolder.isAgreementShown) {
            try {
                FacebookInitializer.init(PrivacyManager.appContext)
            } catch (e: Exception) {
                Logger.e(e, "init facebook sdk error")
            }
        }
        val termsUrl = PrivacyManager.appContext.getString(R.string.account__url_terms)
        val privacyPolicyUrl = PrivacyManager.appContext.getString(R.string.account__url_privacy)
        if (!TextUtils.isEmpty(termsUrl)) {
            WebPageLauncher.privacyUrl = termsUrl
        }
        if (!TextUtils.isEmpty(privacyPolicyUrl)) {
            WebPageLauncher.agreementUrl = privacyPolicyUrl
        }
        // Observes AccountShellEgg bundles forever, dispatching them to the privacy singleton with
        // code 0.
        LiveEventBus.get().with<Bundle>("AccountShellEgg", Bundle::class.java)
            .myObserveForever(AccountShellEggObserver(singletonHolder, 0))

        if (singletonHolder.isRegisterEnabled) {
            LoginValidatorHolder.validator = PrivacyLoginValidator()
        }

        // The agreement flag is stored under the package name followed by agree_privacy_key and
        // defaults to false.
        if (SpUtils.getBoolean(PrivacyManager.appContext, PrivacyManager.appContext.packageName + "agree_privacy_key", false)) {
            singletonHolder.initPrivacy()
        }
        UserUpdateManager.startUpdate(PrivacyManager.appContext)

        val serverUrl = AccountUIApplication.serverUrl
        if (serverUrl != null && serverUrl.isNotEmpty()) {
            WebPageLauncher.agreementUrl = serverUrl
        }
        val privacyUrl = AccountUIApplication.privacyUrl
        if (privacyUrl != null && privacyUrl.isNotEmpty()) {
            WebPageLauncher.privacyUrl = privacyUrl
        }
        val appContext2 = AccountUIApplication.appRef?.get() as Application?
        if (appContext2 != null) {
            RequestFactory.getInstance().addInterceptor(SessionExpiredInterceptor(appContext2))
        }
        PrivacyManager.SingletonHolder.instance.initPrivacy()
        //PrivacyManager初始化完毕

        // 初始化阿里云日志
        val uuid = DeviceUtil.getNewDeviceId(applicationContext)
        // Builds the global tags attached by the log uploader. A null versionName becomes an empty
        // string, and is_new reuses the first-launch flag set in onCreate.
        val env = LogConfig()
        val behaviorLogCfg = LogStoreConfig("", "", 1)
        val tags: MutableMap<String, String> = HashMap()
        tags["uuid"] = uuid
        val appType = AppConfig.meta().appType
        Logger.d("initAliyunLog appType:$appType")
        tags["channel"] = appType
        tags["version_code"] = AppConfig.version().versionName ?: ""
        tags["os_version"] = "Android " + Build.VERSION.RELEASE
        tags["is_oversea"] = ContextUtils.booleanToString(AppConfig.distribution().isOverseas)
        tags["is_new"] = ContextUtils.booleanToString((FeatureFlags.isEnabled))
        tags["country"] = LocalEnvUtil.getCountry()
        val logUploader = LogUploader.Holder.instance
        logUploader.context = this
        logUploader.codeLogConfig = env
        logUploader.behaviorLogConfig = behaviorLogCfg
        logUploader.globalTags = tags
        // The uploader's appJson is a DispatchCallback bound to this application with code 5.
        logUploader.appJson = DispatchCallback(this, 5)

        // Any restored login restores the purchase API token. TokenObserver then watches the login
        // data forever, and products load asynchronously for the query language and the overseas
        // flag. Any exception is printed and startup continues.
        try {
            val dataManager = LoginDataManager.instance
            val userInfo = dataManager.currentData as BaseUserInfo?
            if (userInfo != null) {
                Log.d(TAG, "initModel PaymentApiManager setToken")
                ApiSessionManager.purchaseApi.token = userInfo.api_token
            }
            val observer = TokenObserver.INSTANCE
            dataManager.liveData.observeForever(observer)
            ProductManager.asyncLoadProducts(
                LanguageUtil.getQueryLanguage(),
                AppConfig.distribution().isOverseas
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val currentData = LoginDataManager.instance.currentData as BaseUserInfo?
        val uid = currentData?.user_id
        // Stored orders are uploaded only when both user_id and api_token are present. Errors as
        // well as exceptions are caught, so neither can abort startup here.
        if (uid != null) {
            val api = (LoginDataManager.instance.currentData as BaseUserInfo?)?.api_token
            if (api != null) {
                try {
                    GooglePayOrderManager.getInstance(this).uploadOrdersForUser(api, uid)
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (e: Error) {
                    e.printStackTrace()
                }
            }
        }
        // The VIP refresh is queued on the short-task pool, and the start_app event is tracked
        // right after, without waiting for the refresh.
        ThreadManager.getShortPool().execute(VipRefresh.task)
        UserBehaviorTracker.trackEvent("start_app")
    }
}
