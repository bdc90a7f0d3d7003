package guard

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The crash shield of the analytics, ANR and integrity code (Facebook's CrashShieldHandler): an
 * object or class whose code threw is marked crashing, and guarded code skips it from then on.
 */
object ErrorGuard {
    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun isCrashing(o: Any): Boolean = isObjectCrashing(o)

    @JvmStatic
    fun isDisabled(o: Any): Boolean = isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(t: Throwable, o: Any) = CrashShieldHandler.handleThrowable(t, o)

    @JvmStatic
    fun handleError(t: Throwable, o: Any) = handleThrowable(t, o)

    @JvmStatic
    fun report(t: Throwable, o: Any) = handleThrowable(t, o)
}
