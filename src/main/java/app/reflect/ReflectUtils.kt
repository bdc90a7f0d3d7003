/*
 * Wraps class loading, method lookup and method invocation so callers get null instead of
 * exceptions. Each entry point first checks ErrorGuard and returns null when this class is
 * disabled. Expected reflection misses are swallowed silently. Any other Throwable is reported to
 * ErrorGuard before null is returned. Callers therefore cannot tell a missing class or method from
 * a genuine null result.
 */
package app.reflect

import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import crashguard.ErrorGuard
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectUtils {

    @JvmStatic
    fun loadClass(className: String): Class<*>? {
        if (ErrorGuard.isDisabled(ReflectUtils::class.java)) return null
        try {
            // Class.forName also initialises the class, so static initialiser errors fall into the
            // Throwable branch and are reported.
            return Class.forName(className)
        } catch (e: ClassNotFoundException) {
            // Ignore
        }catch (e:Throwable){
            ErrorGuard.report(e, ReflectUtils::class.java)
        }
        return null
    }

    @JvmStatic
    fun getDeclaredMethodSafe(
        clazz: Class<*>,
        name: String,
        vararg parameterTypes: Class<*>,
    ): Method? {
        if (ErrorGuard.isDisabled(ReflectUtils::class.java)) return null
        try {
            try {
                // getDeclaredMethod finds methods of any visibility declared on clazz itself, but
                // not inherited ones.
                return clazz.getDeclaredMethod(name, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                // Ignore
            }
            return null
        }catch (e:Throwable){
            ErrorGuard.report(e, ReflectUtils::class.java)
        }
        return null
    }

    @JvmStatic
    fun getPublicMethodSafe(
        clazz: Class<*>,
        name: String,
        vararg parameterTypes: Class<*>,
    ): Method? {
        if (ErrorGuard.isDisabled(ReflectUtils::class.java)) return null
        try {
            return try {
                // getMethod searches public methods only, including inherited ones.
                clazz.getMethod(name, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                // Ignore
                null
            }
        }catch (e:Throwable){
            ErrorGuard.report(e, ReflectUtils::class.java)
        }
        return null
    }

    @JvmStatic
    fun invokeMethodSafe(
        clazz: Class<*>,
        method: Method,
        obj: Any?,
        vararg args: Any,
    ): Any? {
        if (ErrorGuard.isDisabled(ReflectUtils::class.java)) return null
        try {
            var result: Any? = null
            // If obj is not an instance of clazz, cast throws ClassCastException, which is
            // reported and yields null.
            val realObj = if (obj != null) clazz.cast(obj) else obj
            try {
                // Failed access and exceptions thrown inside the target method are dropped without
                // reporting, leaving the result null.
                result = AsmPrivacyHookHelper.invoke(method, realObj, *args)
            } catch (e: IllegalAccessException) {
                // Ignore
            } catch (e: InvocationTargetException) {
                // Ignore
            }
            return result
        }catch (e:Throwable){
            ErrorGuard.report(e, ReflectUtils::class.java)
        }
        return null
    }
}
