/*
 * Sends a BaseRequest through the client held by RequestFactory, blocking or async; each buildCall
 * makes a fresh Call.
 */
package request

import callback.ApiCallback
import network.RequestFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Sends a [BaseRequest] through the app's one client, blocking ([execute]) or async ([enqueue]). */
open class HttpCall(@JvmField val request: BaseRequest) {

    fun buildCall(): Call = RequestFactory.client.newCall(request.generateRequest())

    @Throws(IOException::class)
    fun execute(): Response = buildCall().execute()

    /** Async: the callback's parseResponse, then onSuccess or onFailure, run on OkHttp's thread. */
    fun <T> execute(callback: ApiCallback<T>) = enqueue(callback)

    fun <T> enqueue(callback: ApiCallback<T>) {
        buildCall().enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(call, e)

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    // A response that shouldParse rejects becomes an IOException, so it takes the
                    // same onFailure path as a parse error.
                    if (!callback.shouldParse(response)) throw IOException("request failed, response's code is: ${response.code}")
                    callback.parseResponse(response)
                } catch (e: Exception) {
                    callback.onFailure(call, e)
                    return
                } finally {
                    // The finally closes the response before onSuccess runs, so parseResponse must
                    // read all it needs from the body.
                    response.close()
                }
                // onSuccess sits outside the try, so an exception it throws is not reported
                // through onFailure.
                callback.onSuccess(result)
            }
        })
    }
}
