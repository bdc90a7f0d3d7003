/*
 * Builds and sends one log record through a producer client that LogRecordHelper creates lazily
 * and keeps. The shared Holder instance must have behaviorConfig set before any upload, and its
 * context is what the client is created with. uploadLogRecord writes global tags, then app-wide
 * state (language, GMT time, network type), then the caller's fields into one log, and reports
 * whether the producer accepted it.
 */
package app.logging2

import android.app.Application
import android.content.Context
import android.util.Log
import app.dispatch.DispatchCallback
import app.producer.ProducerConfig
import app.behavior.BehaviorConfig
import com.pelnemex.common.LanguageMap
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.network.NetWorkUtil
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LogUploader {
    var context: Context? = null

    var behaviorConfig: BehaviorConfig? = null

    lateinit var producer: ProducerConfig

    var globalTags: Map<String, String>? = null

    var appProvider: ApplicationSource? = null

    /** Set at start (MyApplication): the code log store, the behaviour log store, the app source. */
    var codeLogConfig: logconfig.LogConfig? = null

    /**
     * Property delegation: this name reads and writes the behaviorConfig field itself.
     */
    var behaviorLogConfig: logstore.LogStoreConfig? by this::behaviorConfig

    /**
     * Property delegation: this name reads and writes the appProvider field itself.
     */
    var appJson: ApplicationSource? by this::appProvider

    /**
     * Returns false when behaviorConfig is unset or no client exists, else whether addLog
     * succeeded; the caller's map is changed by adding logTag with value "1".
     */
    fun uploadLogRecord(logTag: String, logRecord: MutableMap<String, String>): Boolean {
        var isOk = false

        logRecord.put(logTag, "1")

        val logRecordHelper = LogRecordHelper.LogClientHolder.instance
        // All state below is read from the shared Holder instance, not from this, so fields set on
        // any other LogUploader are ignored.
        val logUploader = Holder.instance

        if (null == logUploader.behaviorConfig) {
            Log.e("LogRecordHelper", "wxBehaviorConfig is null uploadLogRecord fail init first");
            return false;
        }

        val context = logUploader.context

        // Double-checked creation: the outer test skips the lock once a client exists, and the
        // inner test stops two threads from both creating one.
        if (null == logRecordHelper.client) {
            synchronized(logRecordHelper) {
                if (null == logRecordHelper.client)
                    logRecordHelper.client = logRecordHelper.createClient(context)
            }
        }

        val logClient = logRecordHelper.client

        // A null client drops the record and leaves the result false.
        if (null == logClient) {
            Log.e("LogRecordHelper", "logClient is null uploadLogRecord fail")
        } else {
            val aliLog = com.aliyun.sls.android.producer.Log()

            logUploader.globalTags?.let {
                for (globalTagKey in it.keys) {
                    aliLog.putContent(globalTagKey, it.get(globalTagKey))
                }
            }

            logUploader.appProvider?.let {
                // Assumes the source is a DispatchCallback whose target is the Application; any
                // other type throws ClassCastException.
                val appliation: Application = (it as DispatchCallback).target as Application
                //公共数据
                val globalState: MutableMap<String, String?> = java.util.HashMap()

                var appLanguage = LanguageMap.androidLCToServerLC(LocalEnvUtil.getLocalLanguageCountry())

                // Falls back to the default locale's language code when the server mapping gives
                // null.
                if (null == appLanguage) {
                    appLanguage = Locale.getDefault().language
                }

                globalState["current_language"] = appLanguage
                val sdf: DateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                // GMT with a fixed US locale keeps the timestamp independent of the device's zone
                // and language settings.
                sdf.timeZone = TimeZone.getTimeZone("gmt")
                val time = sdf.format(Date())
                globalState["__timeZone__"] = time
                val networkType = NetWorkUtil.getNetWorkState(appliation)
                //网络状态
                globalState["__networkType__"] = networkType

                // These keys go in after the global tags and before the caller's own fields.
                for(surptoken in globalState.keys){
                    aliLog.putContent(surptoken, globalState[surptoken])
                }
            }

            for (tag in logRecord.keys) {
                aliLog.putContent(tag, logRecord[tag])
            }

            val result = logClient.addLog(aliLog, 1)

            isOk = result.isLogProducerResultOk()

        }

        return isOk;
    }

    /**
     * instance is the process-wide uploader that the companion function and the null checks above
     * use; INSTANCE returns that same object.
     */
    object Holder {
        val instance = LogUploader()
        val INSTANCE: LogUploader get() = instance
    }

    companion object {
        /** Sends one record through the shared uploader. */
        fun uploadLogRecord(logTag: String, logRecord: MutableMap<String, String>) =
            Holder.instance.uploadLogRecord(logTag, logRecord)
    }

    interface ApplicationSource

}
