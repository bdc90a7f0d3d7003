/*
 * Exposes one shared instance, a list of int-index predicates and a lock object as static fields.
 */
package app.network

import java.util.ArrayList

class SharedState {
    fun interface IndexFilter {
        fun test(i: Int): Boolean
    }

    companion object {
        @JvmField
        val instance: SharedState = SharedState()
        @JvmField
        val pending: ArrayList<IndexFilter> = ArrayList()
        @JvmField
        val lock: Any = Any()
    }
}
