/*
 * Runs install attribution and conversion tracking for the app through one process-wide instance.
 * Callers call attachApplication and, optionally, setBuiltInAppType and setFlyerBuilder, then call
 * init. init registers bus observers for purchase and registration conversions and starts MyFlyer
 * attribution. MyFlyer results come back through invokeMyFlyerAttribution: a true state applies
 * the returned channel and starts action statistics, while a false state starts the Rx-based
 * download attribution, and that path reports through invokeDownloadAttribution. Conversions
 * arrive through DispatchingObserver and RoutingObserver with selector 0 and are posted to
 * MyFlyerClient and, when ready, Firebase Analytics. Action statistics start at most once per
 * process, guarded by ActionStatisticsLogic.isStarted.
 */
package com.pelnemex.common.business.flyer

import analytics.FirebaseManager
import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import callback.AttributionCallback
import com.pelnemex.common.PermissionsChecker
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.business.builder.FlyerBuilder
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.data.cipher.GatewayApi
import com.pelnemex.tracker.bean.AttributionResponse
import com.pelnemex.tracker.myflyer.MyFlyerClient
import com.pelnemex.tracker.myflyer.MyFlyerHelper
import com.pelnemex.tracker.myflyer.PhoneInfoTask
import com.google.firebase.analytics.FirebaseAnalytics
import downloadflyer.ActionStoreObserver
import downloadflyer.AttributionOnSubscribe
import downloadflyer.DataRetryWithDelay
import downloadflyer.DownloadFlyerHelper
import downloadflyer.FirebaseCrashRxErrorConsumer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import phonestate.PhoneStateHelper
import statistics.ActionStatisticsLogic
import statistics.RunTimeTimerTask
import statistics.StatisticsUploadTask
import java.util.HashMap
import java.util.Timer

/**
 * The private constructor leaves Instance.INSTANCE, returned by getInstance, as the only instance.
 */
class AppsflyerLogic private constructor() {
    /**
     * Must be set through attachApplication before init or any conversion event, because reading a
     * lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application
    private val TAG = "AppsflyerLogic"
    @JvmField
    val OS_ANDROID_6 = 23
    @JvmField
    val OS_ANDROID_9 = 28
    @JvmField
    val OS_ANDROID_10 = 29

    private var flyerCallback: FlyerCallback? = null
    /**
     * It is copied into MyFlyerHelper.appType during initMyFlyer, so it only takes effect if set
     * before init.
     */
    private var builtInAppType: String? = null

    private var flyerBuilder: FlyerBuilder? = null

    //模块初始化
    fun init() {
        // Both calls read application, so attachApplication has to come first.
        observerConversion()
        initMyFlyer()
    }

    //IMEI获取依赖此权限授权
    fun isNeedAuthGetIMEI(): Boolean {
        // On API 28 this returns true and reportTrackSession goes on to its permission checks; on
        // API 29 and above it returns false and reportTrackSession does nothing.
        return Build.VERSION.SDK_INT < OS_ANDROID_10
    }

    private fun initDownloadFlyer() {
        // Double-checked creation under the class lock, so concurrent callers share one
        // DownloadFlyerHelper.
        if (DownloadFlyerHelper.instance == null) {
            synchronized(DownloadFlyerHelper::class.java) {
                if (DownloadFlyerHelper.instance == null) {
                    DownloadFlyerHelper.instance = DownloadFlyerHelper()
                }
            }
        }
        val flyerHelper = DownloadFlyerHelper.instance!!
        val context = application.applicationContext
        val callback = AttributionCallback(this, 3)
        val task = Observable.create(AttributionOnSubscribe(flyerHelper, context, callback))
        val scheduler = Schedulers.io()
        // AttributionOnSubscribe runs on the io scheduler and its output passes through
        // DataRetryWithDelay. Results go to ActionStoreObserver and errors go to
        // FirebaseCrashRxErrorConsumer, and both receive the same callback.
        task.map(DataRetryWithDelay(context))
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                ActionStoreObserver(flyerHelper, callback, context),
                FirebaseCrashRxErrorConsumer(flyerHelper, callback)
            )
    }

    private fun initMyFlyer() {
        val flyerBuilder = this.flyerBuilder
        // The product id from the builder wins; without a builder it falls back to the app meta
        // config.
        val pid: String? = if (flyerBuilder == null) AppConfig.meta().proId else flyerBuilder.proId
        val helper = MyFlyerHelper.Holder.INSTANCE
        helper.productId = pid
        helper.appType = builtInAppType
        // Routes every MyFlyer result back into invokeMyFlyerAttribution on this instance.
        helper.listener = { deviceId, attributionResult, state ->
            invokeMyFlyerAttribution(deviceId, attributionResult, state)
        }
        helper.context = application.applicationContext
        // Without a built-in type, the type is read from the meta config, which is reloaded from
        // the context once if still empty. The helper's type is only overwritten with a non-empty
        // value, so it can stay null.
        if (TextUtils.isEmpty(helper.appType)) {
            var buildInAppType = AppConfig.meta().buildInAppType
            if (TextUtils.isEmpty(buildInAppType)) {
                val meta = AppConfig.meta()
                meta.loadMetaData(helper.context)
                buildInAppType = meta.buildInAppType
            }
            if (TextUtils.isEmpty(helper.appType) && !TextUtils.isEmpty(buildInAppType)) {
                helper.appType = buildInAppType
            }
        }
        val context = helper.context
        // 读取本地缓存的归因结果
        val cachedData: AttributionResponse.DataBean? = try {
            val sharedPreferences = context!!.getSharedPreferences("MyflyerConfig", 0)
            val attributionId = sharedPreferences.getString("AttributionIdCache", null)
            val attributionResult = sharedPreferences.getString("AttributionResultCache", null)
            val attributionState = sharedPreferences.getInt("AttributionStateCache", -1)
            AttributionResponse.DataBean(attributionId, attributionResult, attributionState)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        helper.cachedData = cachedData
        // A valid cached id only triggers the activate event; otherwise PhoneInfoTask is queued on
        // the long pool with this helper.
        if (cachedData != null && cachedData.isIdValid()) {
            MyFlyerClient.postEvent(MyFlyerClient.ActionEvent.activate, null, helper.activateCallback)
        } else {
            ThreadManager.getLongPool().execute(PhoneInfoTask(helper))
        }
    }

    private fun invokeDownloadAttribution(channel: String?) {
        // A null or empty channel leaves the app type as it is, but statistics still start.
        if (!TextUtils.isEmpty(channel)) {
            changeAppType(channel)
        }
        startActionStatistics()
    }

    private fun invokeMyFlyerAttribution(
        deviceId: String?,
        attributionResult: String?,
        state: Boolean,
    ) {
        // Used only for the log line below.
        val originalChannel = builtInAppType ?: ""
        Logger.d(TAG, "original channel : $originalChannel")
        Logger.d(TAG, "MyFlyer onAttribution: $attributionResult")
        // The device id is saved whether or not attribution succeeded.
        AppConfig.meta().saveSelfAttributionId(deviceId)
        // On success the MyFlyer channel is applied; on failure the download-based attribution
        // path takes over.
        if (state) {
            changeAppType(attributionResult)
            startActionStatistics()
        } else {
            initDownloadFlyer()
        }
    }

    private fun changeAppType(channel: String?) {
        // The guard keeps empty channels out of updateAppType and stops onAttributionFinish from
        // firing for them.
        if (TextUtils.isEmpty(channel)) {
            return
        }
        AppConfig.meta().updateAppType(channel)
        flyerCallback?.onAttributionFinish(channel)
    }

    /**
     * The bus channel is typed by the raw Map class while both observers implement Observer<Any?>,
     * so casts are needed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun observerConversion() {
        // Selector 0 in each observer selects the conversion handler: DispatchingObserver goes to
        // purchase and RoutingObserver goes to registration.
        LiveEventBus.get().with("flyer_conversion_purchase", Map::class.java).myObserveForever(
            DispatchingObserver(this, 0) as Observer<Map<*, *>>
        )
        LiveEventBus.get().with("flyer_conversion_registration", Map::class.java).myObserveForever(
            RoutingObserver(this, 0) as Observer<Map<*, *>>
        )
    }

    /**
     * The map payload is not passed on; only the event itself is tracked.
     */
    private fun invokePurchaseConversion(dataValue: Map<*, *>?) {
        Logger.d(TAG, "conversion purchase success.")
        trackPurchaseEvent(application.applicationContext)
    }

    private fun invokeRegistrationConversion(dataValue: Map<*, *>?) {
        Logger.d(TAG, "conversion registration success.")
        var method: String? = null
        // The method is read only when the key exists. A non-String value throws a
        // ClassCastException that is caught here, so {"method": 1} leaves method null.
        if (dataValue != null) {
            try {
                if (dataValue.containsKey("method")) {
                    method = dataValue["method"] as String?
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        trackRegisterEvent(application.applicationContext, method)
    }

    private fun startActionStatistics() {
        // Statistics start only when GatewayApi.checkSignature accepts the application context.
        if (GatewayApi.checkSignature(application.applicationContext)) {
            val applicationContext: Context? = application.applicationContext
            // The class lock plus the isStarted flag make the body run once per process, even if
            // both attribution paths reach this method.
            synchronized(ActionStatisticsLogic::class.java) {
                if (!ActionStatisticsLogic.isStarted) {
                    ActionStatisticsLogic.isStarted = true
                    ActionStatisticsLogic.startTime = System.currentTimeMillis()
                    val lastStartTime = if (applicationContext != null) {
                        try {
                            applicationContext.getSharedPreferences("ActionStatisticsLogic", 0)
                                .getLong("StartTimeTempCache", 0L)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0L
                        }
                    } else {
                        0L
                    }
                    val lastRunTime = if (applicationContext != null) {
                        try {
                            applicationContext.getSharedPreferences("ActionStatisticsLogic", 0)
                                .getLong("RunTimeTempCache", 0L)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0L
                        }
                    } else {
                        0L
                    }
                    // Holds the previous session's start and run time, with fallbacks for values
                    // that were never stored. With nothing stored and startTime 1000 it is [1000,
                    // 0]; with stored values 500 and 300 it is [500, 300].
                    val times = longArrayOf(
                        if (lastStartTime <= 0L) ActionStatisticsLogic.startTime else lastStartTime,
                        if (lastRunTime <= 0L) 0L else lastRunTime
                    )
                    // Queued before StartTimeTempCache is overwritten below, so the upload
                    // receives the previous session's values.
                    ThreadManager.getLongPool().execute(StatisticsUploadTask(applicationContext, times))
                    val startTime = ActionStatisticsLogic.startTime
                    if (applicationContext != null) {
                        try {
                            applicationContext.getSharedPreferences("ActionStatisticsLogic", 0).edit()
                                .putLong("StartTimeTempCache", startTime).apply()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Resets the stored run time for the new session.
                    ActionStatisticsLogic.saveRunTime(applicationContext, 0L)
                    // Cancelling any earlier timer keeps a single RunTimeTimerTask running.
                    val oldTimer = ActionStatisticsLogic.timer
                    if (oldTimer != null) {
                        oldTimer.cancel()
                        ActionStatisticsLogic.timer = null
                    }
                    val timer = Timer()
                    ActionStatisticsLogic.timer = timer
                    // The first run comes after 5 seconds, then the task repeats every 10 seconds.
                    timer.schedule(RunTimeTimerTask(applicationContext), 5000L, 10000L)
                }
            }
        }
    }

    /**
     * Like the other setters, it returns this so calls can be chained before init.
     */
    fun setBuiltInAppType(builtInAppType: String?): AppsflyerLogic {
        this.builtInAppType = builtInAppType
        return this
    }

    fun setFlyerBuilder(flyerBuilder: FlyerBuilder?, flyerCallback: FlyerCallback?): AppsflyerLogic {
        this.flyerBuilder = flyerBuilder
        this.flyerCallback = flyerCallback
        return this
    }

    fun attachApplication(application: Application): AppsflyerLogic {
        this.application = application
        return this
    }

    /**
     * Does nothing until initMyFlyer has set helper.context, and nothing on API 29 or above. It
     * re-queues PhoneInfoTask only when no successful attribution is cached,
     * PhoneStateHelper.deviceId is empty, READ_PHONE_STATE is granted and a product id is set.
     */
    fun reportTrackSession() {
        val helper = MyFlyerHelper.Holder.INSTANCE
        if (helper.context != null) {
            if (isNeedAuthGetIMEI()) {
                //如果已经获得结果直接返回
                if (helper.cachedData?.isAttributeSuccess() == true) {
                    return
                }
                if (TextUtils.isEmpty(PhoneStateHelper.deviceId)) {
                    if (!PermissionsChecker.lacksPermissions(
                            helper.context,
                            Manifest.permission.READ_PHONE_STATE
                        )
                    ) {
                        if (!TextUtils.isEmpty(helper.productId)) {
                            ThreadManager.getLongPool()
                                .execute(PhoneInfoTask(helper))
                        }
                    }
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun getInstance(): AppsflyerLogic {
            return Instance.INSTANCE
        }

        /**
         * These static wrappers let the observers and Java callers reach the private handlers of a
         * given instance.
         */
        @JvmStatic
        fun invokeMyFlyerAttribution(
            logic: AppsflyerLogic,
            deviceId: String?,
            attributionResult: String?,
            state: Boolean,
        ) {
            logic.invokeMyFlyerAttribution(deviceId, attributionResult, state)
        }

        @JvmStatic
        fun invokeDownloadAttribution(logic: AppsflyerLogic, channel: String?) {
            logic.invokeDownloadAttribution(channel)
        }

        @JvmStatic
        fun invokePurchaseConversion(logic: AppsflyerLogic, dataValue: Map<*, *>?) {
            logic.invokePurchaseConversion(dataValue)
        }

        @JvmStatic
        fun invokeRegistrationConversion(logic: AppsflyerLogic, dataValue: Map<*, *>?) {
            logic.invokeRegistrationConversion(dataValue)
        }

        @JvmStatic
        fun trackPurchasePageEvent(context: Context?, productID: String?, price: String?) {
        }

        @JvmStatic
        fun trackCheckoutEvent(
            context: Context?,
            productID: String?,
            price: String?,
            currency: Float,
        ) {
            // The checkout event is posted with null parameters and a null callback.
            MyFlyerClient.postEvent(
                MyFlyerClient.ActionEvent.checkout,
                null,
                null
            )
            // The Firebase event is skipped when FirebaseManager.isFirebaseReady is false.
            if (FirebaseManager.isFirebaseReady) {
                FirebaseManager.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, null)
            }
        }


        @JvmStatic
        private fun trackPurchaseEvent(context: Context?) {
            // The purchase event carries an empty map rather than null.
            MyFlyerClient.postEvent(
                MyFlyerClient.ActionEvent.purchase,
                HashMap<String, Any>(),
                null
            )
            if (FirebaseManager.isFirebaseReady) {
                FirebaseManager.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, null)
            }
        }

        @JvmStatic
        private fun trackRegisterEvent(context: Context?, method: String?) {
            MyFlyerClient.postEvent(
                MyFlyerClient.ActionEvent.register,
                null,
                null
            )
            if (FirebaseManager.isFirebaseReady) {
                val bundle = Bundle()
                // The sign-up event carries "method" only when the registration payload supplied
                // one.
                if (method != null) {
                    bundle.putString("method", method)
                }
                FirebaseManager.firebaseAnalytics
                    .logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
            }
        }

        @JvmStatic
        fun trackFirstInstallEvent(context: Context?) {
        }

        @JvmStatic
        fun trackCustomEvent(context: Context?, eventName: String?) {
        }

        @JvmStatic
        fun trackCustomEvent(
            context: Context?,
            eventName: String?,
            params: Map<String, Any?>?,
        ) {
        }
    }

    /**
     * The instance is created on first access to this object, which Kotlin object initialization
     * makes thread-safe.
     */
    object Instance {
        @JvmField
        val INSTANCE = AppsflyerLogic()
    }
}
