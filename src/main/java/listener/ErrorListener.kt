package listener

/** Told that a step failed. */
fun interface ErrorListener {
    fun onError()
}
