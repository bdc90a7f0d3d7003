/*
 * Abstract lock-free list node that is also a function of a nullable Throwable.
 */
package kotlinx.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode

@OptIn(InternalCoroutinesApi::class)
internal abstract class z_2 : LockFreeLinkedListNode(), Function1<Throwable?, Unit> {
    abstract fun J(cause: Throwable?)
}
