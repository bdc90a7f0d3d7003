/*
 * Null-tolerant comparison plus float max and min helpers.
 */
package app.compare

object CompareUtils {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun compareNullsFirst(a: Comparable<*>?, b: Comparable<*>?): Int {
        // The same reference, including both null, compares equal; otherwise null sorts before any
        // non-null value.
        if (a === b) {
            return 0
        } else if (a == null) {
            return -1
        } else if (b == null) {
            return 1
        } else {
            // This is an unchecked cast, so two values that are not mutually comparable throw
            // ClassCastException here.
            return (a as Comparable<Any?>).compareTo(b)
        }
    }


    @JvmStatic
    fun maxFloat(initial: Float, vararg values: Float): Float {
        var max = initial
        for (v in values) {
            max = Math.max(max, v)
        }
        return max
    }

    @JvmStatic
    fun minFloat(initial: Float, vararg values: Float): Float {
        var min = initial
        for (v in values) {
            min = Math.min(min, v)
        }
        return min
    }
}
