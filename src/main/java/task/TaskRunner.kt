package task

import java.util.concurrent.Executors

/**
 * Runs storage work off the calling thread, one job at a time and in the order given, so a
 * save always follows the read that came before it.
 */
object TaskRunner {
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "TaskRunner").apply { isDaemon = true }
    }

    @JvmStatic
    fun run(block: () -> Unit) {
        executor.execute {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
