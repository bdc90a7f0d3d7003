package listener

/** A callback that receives one value (null when there is none). */
fun interface Callback<T> {
    fun invoke(value: T?)
}
