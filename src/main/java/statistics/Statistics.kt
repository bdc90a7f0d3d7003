package statistics

import android.content.Context
import app.collection.RuntimeDataUploader
import java.util.Timer
import java.util.TimerTask

/** Uploads the last session's start and run time (app.collection.RuntimeDataUploader). */
fun StatisticsUploadTask(context: Context?, times: LongArray): Runnable = RuntimeDataUploader(context!!, times)

/**
 * State of the usage statistics of this process: whether they started, when, and the timer that
 * records the run time (in the "ActionStatisticsLogic" preferences, read at the next start).
 */
object ActionStatisticsLogic {
    @JvmField
    var isStarted = false
    @JvmField
    var startTime = 0L
    @JvmField
    var timer: Timer? = null

    @JvmStatic
    fun saveRunTime(context: Context?, runTime: Long) {
        try {
            context?.getSharedPreferences("ActionStatisticsLogic", Context.MODE_PRIVATE)?.edit()
                ?.putLong("RunTimeTempCache", runTime)?.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** Records the time this session has run so far. */
class RunTimeTimerTask(private val context: Context?) : TimerTask() {
    override fun run() {
        ActionStatisticsLogic.saveRunTime(context, System.currentTimeMillis() - ActionStatisticsLogic.startTime)
    }
}
