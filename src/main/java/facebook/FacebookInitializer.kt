package facebook

import android.content.Context
import com.facebook.FacebookSdk
import com.google.android.gms.internal.auth.u_2

/** Starts the Facebook SDK with the app id read from the manifest (u_2.f); without an id it stays off. */
object FacebookInitializer {
    @JvmStatic
    fun init(context: Context) {
        val appId = u_2.f
        if (appId.isNullOrEmpty()) return
        FacebookSdk.setApplicationId(appId)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(context.applicationContext)
    }
}
