/*
 * Orders comparables in natural ascending order; reversing yields the descending counterpart
 * object.
 */
package app.compare

/**
 * 升序
 */
object AscendingComparator : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return (a).compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return DescendingComparator
    }
}
