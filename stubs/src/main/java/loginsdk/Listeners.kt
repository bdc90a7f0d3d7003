// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: the answers
// of its calls, each a result code and a JSON text.
package loginsdk

import loginlistener.AuthActivityListener

fun interface PhoneInfoListener {
    fun onResult(code: Int, result: String?)
}

fun interface AuthPageListener {
    fun onResult(code: Int, result: String?)
}

fun interface LoginResultListener {
    fun onResult(code: Int, result: String?)
}

object OneKeyLoginGlobals {
    /** Told when the authorization page opens and closes. */
    var authActivityListener: AuthActivityListener? = null
}
