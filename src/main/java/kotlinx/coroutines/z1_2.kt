package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext as e_2

/**
 * Context element that updates thread state for a coroutine and restores it afterwards.
 */
internal interface z1_2<S> : e_2.Element {

    /**
     * Restores the state given by [oldState].
     */
    public fun restoreThreadContext(context: e_2, oldState: S)

    /**
     * Updates the state for [context] and returns the state to restore later.
     */
    public fun updateThreadContext(context: e_2): S
}
