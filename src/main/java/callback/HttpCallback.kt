package callback

import okhttp3.Call

/** Callback of a plain call: the body text on success, the call and error on failure. */
abstract class HttpCallback {
    abstract fun onSuccess(response: Any?)
    abstract fun onFailure(call: Call, e: Exception)
}
