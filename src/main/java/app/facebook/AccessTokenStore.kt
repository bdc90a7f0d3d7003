package app.facebook

import android.content.Context
import android.content.SharedPreferences
import com.facebook.AccessToken
import org.json.JSONException

class AccessTokenStore {
    /**
     * The preferences file and key reuse the com.facebook.AccessTokenManager names.
     */
    val prefs: SharedPreferences = AppContext.getApplicationContext()
        .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences",
            Context.MODE_PRIVATE
        )
    val tokenCache = TokenCache()

    /**
     * 存储 token
     */
    fun saveToken(accessToken: AccessToken) {
        // On JSONException nothing is written, so any previously stored token stays.
        try {
            val jsonObject = accessToken.c()
            // apply() writes asynchronously, so this returns before the value reaches disk.
            prefs.edit()
                .putString(CACHED_ACCESS_TOKEN_KEY, jsonObject.toString())
                .apply()
        } catch (e: JSONException) {
            // Swallow this exception. The token has not been saved but the app can still continue its
            // intended function.
        }
    }

    class TokenCache

    companion object {
        private const val CACHED_ACCESS_TOKEN_KEY = "com.facebook.AccessTokenManager.CachedAccessToken"

    }
}
