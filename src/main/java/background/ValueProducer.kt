package background

/** Work that produces one value; k_2's last branch hands the value or the failure to a [tasks.ResultCallback]. */
fun interface ValueProducer {
    fun produce(): Any?
}
