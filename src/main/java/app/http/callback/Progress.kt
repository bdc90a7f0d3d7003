package app.http.callback

typealias ProgressCallback = app.progress.ProgressCallback

/** Reports bytes read of a download to its callback as a fraction (0 while the length is unknown). */
class ProgressEvent(private val callback: ProgressCallback?, private val read: Long, private val total: Long) : Runnable {
    override fun run() {
        callback?.onProgress(if (total > 0) read.toFloat() / total else 0f)
    }
}
