@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines

import kotlinx.coroutines.Job as h1_2
import kotlinx.coroutines.JobImpl as j1_2

/**
 * childCancelled always returns false, whatever cause it is given (a supervisor job: a failed
 * child does not cancel it).
 */
internal class y1_2(
    job: h1_2?,
) :
    j1_2(job) {
    override fun childCancelled(cause: Throwable): Boolean {
        return false
    }
}
