package com.pelnemex.plugin.asm.privacy

import android.content.ContentResolver
import android.provider.Settings
import java.lang.reflect.Method

/**
 * The privacy gate that the maker's build plugin routes reflective calls and device-id reads
 * through. Until the user has agreed to the privacy policy, secure settings (ANDROID_ID...) read
 * as empty.
 */
object AsmPrivacyHookHelper {
    @Volatile
    private var agreed = false

    @JvmStatic
    fun agreePrivacy() {
        agreed = true
    }

    /** As Method.invoke: a lone array stands for the arguments themselves. */
    @JvmStatic
    fun invoke(method: Method, receiver: Any?, vararg args: Any?): Any? =
        if (args.size == 1 && args[0] is Array<*>) method.invoke(receiver, *(args[0] as Array<*>)) else method.invoke(receiver, *args)

    @JvmStatic
    fun getSecureString(resolver: ContentResolver, name: String): String? =
        if (agreed) Settings.Secure.getString(resolver, name) else ""
}
