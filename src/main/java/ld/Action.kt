package ld

/** An action without arguments, run by whoever holds it. */
fun interface Action {
    fun invoke()
}
