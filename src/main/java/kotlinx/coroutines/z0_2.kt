/*
 * Abstract coroutine dispatcher that can also be closed through Closeable.
 */
package kotlinx.coroutines

import java.io.Closeable

abstract class z0_2 : CoroutineDispatcher(), Closeable
