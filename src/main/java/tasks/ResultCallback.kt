package tasks

/** Receives the value a [background.ValueProducer] produced, or the exception it threw. */
interface ResultCallback {
    fun onSuccess(result: Any?)
    fun onFailure(e: Exception)
}
