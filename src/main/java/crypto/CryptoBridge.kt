package crypto

import android.content.Context
import android.util.Log

/**
 * Reflective bridge to the optional native crypto library (request encryption and signatures).
 * When the library is not in the app, or init was never given keys, [isAvailable] is false and
 * requests go out plain and unsigned.
 */
object CryptoBridge {
    private const val CRYPTO_CLASS = "com.pelnemex.cryptojni.CryptoUtil"

    @JvmField
    var cryptoClass: Class<*>? = null

    @JvmField
    var instance: Any? = null

    @JvmStatic
    fun isAvailable(): Boolean = cryptoClass != null && instance != null

    /** Loads the library class and creates it with the app's key pair. */
    @JvmStatic
    fun init(context: Context, appKey: String, appSecret: String) {
        try {
            val clazz = Class.forName(CRYPTO_CLASS)
            instance = clazz.getConstructor(Context::class.java, String::class.java, String::class.java)
                .newInstance(context.applicationContext, appKey, appSecret)
            cryptoClass = clazz
        } catch (e: Exception) {
            Log.e("CryptoBridge", "crypto library not available: ${e.javaClass.simpleName}")
        }
    }
}
