package app.logging2

import android.content.Context
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig

/** Holds the one log service client that LogUploader sends the behaviour records with. */
class LogRecordHelper private constructor() {
    @Volatile
    var client: LogProducerClient? = null

    /** A client for the configured behaviour log store, or null while LogUploader has none. */
    fun createClient(context: Context?): LogProducerClient? {
        val config = LogUploader.Holder.instance.behaviorConfig ?: return null
        return LogProducerClient(
            LogProducerConfig(ENDPOINT, config.project, config.logStore.ifEmpty { DEFAULT_LOG_STORE })
        )
    }

    object LogClientHolder {
        val instance = LogRecordHelper()
    }

    companion object {
        /** The log service host (the one the advertise tracker also posts to). */
        const val ENDPOINT = "https://analytics-log.example"
        /** Log store used when the build configures none. */
        const val DEFAULT_LOG_STORE = "app_behavior"
    }
}
