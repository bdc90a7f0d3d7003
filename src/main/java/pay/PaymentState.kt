package pay

/** Where the current pay attempt stands. */
object PaymentState {
    enum class Step { IDLE, SDK_PAID, PAID }

    @Volatile
    var step = Step.IDLE
        private set

    /** The attempt is over (success reported). */
    fun reset() {
        step = Step.IDLE
    }

    /** The pay SDK reported success; the server has not confirmed it yet. */
    fun notifySdkPaySuccess() {
        step = Step.SDK_PAID
    }

    fun notifyPaySucceeded() {
        step = Step.PAID
    }
}
