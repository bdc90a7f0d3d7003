package executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs background tasks (blocking network calls and the like) off the calling thread. */
object TaskExecutor {
    private val pool: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun execute(task: () -> Unit) {
        pool.execute(task)
    }
}
