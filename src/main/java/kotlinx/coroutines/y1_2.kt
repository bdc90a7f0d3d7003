package kotlinx.coroutines

/**
 * O always returns false, whatever cause it is given.
 */
internal class y1_2(
    job: h1_2?,
) :
    j1_2(job) {
    override fun O(cause: Throwable): Boolean {
        return false
    }
}
