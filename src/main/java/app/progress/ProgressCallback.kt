package app.progress

/** Receives download progress as a fraction from 0 to 1. */
fun interface ProgressCallback {
    fun onProgress(progress: Float)
}
