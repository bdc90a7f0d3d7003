/*
 * Orders comparables descending by comparing b against a; reversing yields the ascending
 * counterpart object.
 */
package app.compare

/**
 * 降序
 */
object DescendingComparator : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return (b).compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return AscendingComparator
    }
}
