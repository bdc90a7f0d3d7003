/*
 * Finds Throwable's addSuppressed(Throwable) once by reflection and calls it through
 * AsmPrivacyHookHelper.invoke, doing nothing when no such method exists.
 */
package util.throwable

import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import java.lang.reflect.Method

open class ThrowableSuppressor {
    // Calls Throwable.addSuppressed through reflection when the runtime provides it
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.let {
            AsmPrivacyHookHelper.invoke(it, cause, exception)
        }
    }

    object SuppressedMethodHolder {
        /**
         * Lookups run once, when SuppressedMethodHolder is first used, and match the exact single
         * Throwable parameter, so other overloads are ignored.
         */
        private val throwableMethods: Array<Method> = Throwable::class.java.methods

        val addSuppressedMethod: Method? =
            throwableMethods.firstOrNull {
                it.name == "addSuppressed" &&
                        it.parameterTypes.size == 1 &&
                        it.parameterTypes[0] == Throwable::class.java
            }

        private val getSuppressedMethod: Method? =
            throwableMethods.firstOrNull {
                it.name == "getSuppressed"
            }
    }

}
