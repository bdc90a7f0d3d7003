/*
 * A data class that pairs a result with a callback to run on cancellation, and prints both.
 */
package kotlinx.coroutines

public data class CompletedWithCancellation(
    @JvmField public val result: Any?,
    @JvmField public val onCancellation: (cause: Throwable) -> Unit
) {
    override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}
