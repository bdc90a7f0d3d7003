package facebook

import android.content.Context
import com.facebook.FacebookSdk
import com.pelnemex.documentscan.ThirdPartyAppIds

/** Starts the Facebook SDK with the app id read from the manifest (ThirdPartyAppIds.facebookId); without an id it stays off. */
object FacebookInitializer {
    @JvmStatic
    fun init(context: Context) {
        val appId = ThirdPartyAppIds.facebookId
        if (appId.isNullOrEmpty()) return
        FacebookSdk.setApplicationId(appId)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(context.applicationContext)
    }
}
