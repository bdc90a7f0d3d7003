package callback

import okhttp3.Call
import okhttp3.Response

/** Result handler of an async call of the HTTP stack (request.HttpCall.enqueue/execute). */
abstract class ApiCallback<T> {
    /** Turns the response into the result; runs on the network thread. */
    abstract fun parseResponse(response: Response?): T

    /** Whether the response is parsed at all; otherwise the call fails with its HTTP code. */
    open fun shouldParse(response: Response?): Boolean = response?.isSuccessful == true

    abstract fun onSuccess(response: T)

    abstract fun onFailure(call: Call?, e: Exception?)
}
