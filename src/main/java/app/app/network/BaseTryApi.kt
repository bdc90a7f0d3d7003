/*
 * Wraps blocking HTTP calls in a fixed retry loop, so subclasses get typed results from the server
 * without writing their own retry code. On each attempt a method builds a fresh request from the
 * inherited host URL, headers and merged parameters, and executes it. It then hands the response,
 * a Gson TypeToken type and handleResponse to the inherited parse. Any exception during building,
 * executing or parsing is logged with the attempt index, stored and followed by a sleep, while the
 * first attempt that returns ends the loop. When every attempt fails, only the last stored
 * exception is rethrown, and subclasses tune the policy by overriding the two default getters.
 */
package app.network

import android.util.Log
import androidx.annotation.WorkerThread
import com.google.gson.reflect.TypeToken
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.api.WXNetworkException
import com.zhy.http.okhttp.model.CommonPage
import factory.RequestFactory
import http.HttpCall
import http.HttpRequest
import http.HttpRequest2
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import request.FilePart
import request.GetRequest
import java.io.File
import java.net.HttpURLConnection

abstract class BaseTryApi : BaseApi() {

    /**
     * Every loop runs over the inclusive range 0..maxTryTime, so the default of 3 allows up to
     * four attempts in total, not three.
     */
    open fun getDefaultMaxTryTime(): Int = 3

    /**
     * Pause in milliseconds passed to Thread.sleep after each failed attempt, the last one
     * included; with both defaults a call that always fails waits 4 × 300 = 1200 ms before the
     * exception reaches the caller.
     */
    open fun getDefaultRetryWaitingTime(): Long = 300

    /**
     * Sends a DELETE with a form body and retries on any exception; it blocks on the network and
     * on Thread.sleep, hence the worker-thread annotation. T is reified so the anonymous TypeToken
     * below keeps the full generic type for Gson.
     */
    @WorkerThread
    inline fun <reified T> httpDeleteDataTry(
        apiPath: String,
        params: MutableMap<String, String>? = null,
        justAjax: Boolean = true,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): T? {
        var exception: Exception? = null
        // Inclusive range: maxTryTime = 2 gives attempts 0, 1 and 2. A negative maxTryTime skips
        // the loop entirely, leaving exception null and reaching the fallback throw.
        for (currentTime in 0..maxTryTime) {
            try {
                // A new request object is built on every attempt, so getHeader and combineParams
                // are called again on each retry.
                RequestFactory.delete().let {
                    it.url = getHostUrl() + apiPath
                    it.headers = getHeader()
                    with(combineParams(params)) {
                        val builder = FormBody.Builder()
                        // With justAjax false the entries go in through addEncoded, so OkHttp
                        // treats them as already percent-encoded; otherwise add lets OkHttp encode
                        // them, and values encoded beforehand would be encoded a second time.
                        this.forEach { entry ->
                            if (!justAjax) {
                                builder.addEncoded(entry.key, entry.value)
                            } else {
                                builder.add(entry.key, entry.value)
                            }
                        }
                        it.body = builder.build()
                    }
                    // The function is inline, so this return exits httpDeleteDataTry itself, not
                    // just the let block, and ends the loop on the first success; whatever parse
                    // returns, null included, goes back without a retry. Exceptions from parse or
                    // handleResponse are caught below and retried like network errors.
                    return parse(it.build().execute(), object : TypeToken<T>() {}.type, ::handleResponse)
                }
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                // The sleep sits inside the catch, so an InterruptedException it throws is not
                // caught here and escapes at once, abandoning the remaining attempts.
                Thread.sleep(retryWaitingTime)
            }
        }
        // Earlier failures are dropped and only the last one is rethrown; the fallback exception
        // is reached only when no attempt ran, as with a negative maxTryTime.
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * GET variant that sends the merged params through GetRequest and parses the body as a single
     * T, under the same retry rules as httpDeleteDataTry.
     */
    @WorkerThread
    inline fun <reified T> httpGetDataTry(
        apiPath: String,
        params: MutableMap<String, String>? = null,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): T? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                GetRequest().let {
                    it.url = getHostUrl() + apiPath
                    it.headers = getHeader()
                    it.params = combineParams(params)
                    return parse(it.build().execute(), object : TypeToken<T>() {}.type, ::handleResponse)
                }
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * Same as httpGetDataTry, but the TypeToken wraps MutableList<T>, so Gson receives the element
     * type and builds a list of T rather than a list of untyped maps.
     */
    @WorkerThread
    inline fun <reified T> httpGetListDataTry(
        apiPath: String,
        params: MutableMap<String, String>? = null,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): MutableList<T>? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                GetRequest().let {
                    it.url = getHostUrl() + apiPath
                    it.headers = getHeader()
                    it.params = combineParams(params)
                    return parse(it.build().execute(), object : TypeToken<MutableList<T>>() {}.type, ::handleResponse)
                }
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * GET for paged results: page and per_page are added after the merged params and the body is
     * parsed as CommonPage<T>; with the defaults the request asks for page 1 with 10 items.
     */
    @WorkerThread
    inline fun <reified T> httpGetPageTry(
        apiPath: String,
        page: Int = 1,
        per_page: Int = 10,
        params: MutableMap<String, String>? = null,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): CommonPage<T>? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                GetRequest().let {
                    it.url = getHostUrl() + apiPath
                    it.headers = getHeader()
                    it.params = combineParams(params)
                    it.addParam("page", page.toString())
                    it.addParam("per_page", per_page.toString())
                    return parse(it.build().execute(), object : TypeToken<CommonPage<T>>() {}.type, ::handleResponse)
                }
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * POSTs a raw string as a JSON body, and parsing and retries follow the other methods.
     */
    @WorkerThread
    inline fun <reified T> httpPostBodyTry(
        apiPath: String,
        body: String,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): T? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                val urlString = getHostUrl() + apiPath
                // handleRequest receives the full URL, the method name and the raw body, and its
                // result goes out with an empty params map and the JSON media type. It runs again
                // on each retry, and any exception it throws is retried like a network failure.
                val requestBody = handleRequest(urlString, "POST", body)
                val httpRequest = HttpRequest2(
                    url = urlString,
                    params = hashMapOf(),
                    headers = getHeader(),
                    body = requestBody,
                    mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                )
                return parse(HttpCall(httpRequest).execute(), object : TypeToken<T>() {}.type, ::handleResponse)
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * POST that can carry files: the merged params become form fields, each existing path in
     * pathList becomes a file part under filePartName, and the response is parsed as T.
     */
    @WorkerThread
    inline fun <reified T> httpPostDataTry(
        apiPath: String,
        params: MutableMap<String, String>? = null,
        filePartName: String? = null,
        pathList: MutableList<String>? = null,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): T? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                val urlString = getHostUrl() + apiPath
                val filePartList: MutableList<FilePart> = mutableListOf()
                val header = getHeader()
                val form = combineParams(params)

                // Only existing files are attached as parts
                if (!filePartName.isNullOrEmpty() && !pathList.isNullOrEmpty()) {
                    // Both filePartName and pathList must be non-empty, otherwise no parts are
                    // attached. Existence is checked again on each attempt, so a file removed
                    // between retries is left out of later attempts. Example: ["a.jpg",
                    // "gone.jpg"] with only a.jpg present yields one part whose fileName is
                    // "a.jpg".
                    for (path in pathList) {
                        val file = File(path)
                        if (!file.exists()) {
                            continue
                        }
                        val flitPart = FilePart(name = filePartName, fileName = file.name, file = file)
                        filePartList.add(flitPart)
                    }
                }
                // post is passed as null, and when filePartList is empty only the form fields are
                // sent.
                val httpRequest = HttpRequest(
                    post = null,
                    strURL = urlString,
                    form = form,
                    header = header,
                    filePartList = filePartList,
                )
                return parse(HttpCall(httpRequest).execute(), object : TypeToken<T>() {}.type, ::handleResponse)
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    @WorkerThread
    inline fun <reified T> httpPostFromTry(
        apiPath: String,
        params: MutableList<Pair<String, String>>?,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): T? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                throw UnsupportedOperationException("开发阶段不支持")
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * Builds the request exactly like httpPostDataTry, but parses the response as MutableList<T>
     * so Gson keeps the element type.
     */
    inline fun <reified T> httpPostListDataTry(
        apiPath: String,
        params: MutableMap<String, String>? = null,
        filePartName: String? = null,
        pathList: MutableList<String>? = null,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): MutableList<T>? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                val urlString = getHostUrl() + apiPath
                val filePartList: MutableList<FilePart> = mutableListOf()
                val header = getHeader()
                val form = combineParams(params)

                // Only existing files are attached as parts
                if (!filePartName.isNullOrEmpty() && !pathList.isNullOrEmpty()) {
                    for (path in pathList) {
                        val file = File(path)
                        if (file.exists()) {
                            val flitPart = FilePart(name = filePartName, fileName = file.name, file = file)
                            filePartList.add(flitPart)
                        }
                    }
                }
                val httpRequest = HttpRequest(
                    post = null,
                    strURL = urlString,
                    form = form,
                    header = header,
                    filePartList = filePartList,
                )
                return parse(HttpCall(httpRequest).execute(), object : TypeToken<MutableList<T>>() {}.type, ::handleResponse)
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * POST variant for paged results: page and per_page are sent as form fields with no file
     * parts, and the response is parsed as CommonPage<T>.
     */
    @WorkerThread
    inline fun <reified T> httpPostPageTry(
        apiPath: String,
        page: Int = 1,
        per_page: Int = 10,
        params: MutableMap<String, String>? = null,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): CommonPage<T>? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                val urlString = getHostUrl() + apiPath
                val filePartList: MutableList<FilePart> = mutableListOf()
                val httpRequest = HttpRequest(
                    post = null,
                    strURL = urlString,
                    header = getHeader(),
                    form = (combineParams(params) ?: mutableMapOf()).apply {
                        // An empty map stands in when combineParams yields null. page and per_page
                        // are put afterwards, so they replace matching keys from params: params
                        // {"page": "5"} with page = 2 sends page=2.
                        put("page", page.toString())
                        put("per_page", per_page.toString())
                    },
                    filePartList = filePartList,
                )
                return parse(HttpCall(httpRequest).execute(), object : TypeToken<CommonPage<T>>() {}.type, ::handleResponse)
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }


    /**
     * PUT counterpart of httpDeleteDataTry, with the same form body from the merged params, the
     * same justAjax choice between add and addEncoded, and the same parsing and retry rules.
     */
    @WorkerThread
    inline fun <reified T> httpPutDataTry(
        apiPath: String,
        params: MutableMap<String, String>? = null,
        justAjax: Boolean = true,
        maxTryTime: Int = getDefaultMaxTryTime(),
        retryWaitingTime: Long = getDefaultRetryWaitingTime()
    ): T? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                RequestFactory.put().let {
                    it.url = getHostUrl() + apiPath
                    it.headers = getHeader()
                    with(combineParams(params)) {
                        val builder = FormBody.Builder()
                        this.forEach { entry ->
                            if (!justAjax) {
                                builder.addEncoded(entry.key, entry.value)
                            } else {
                                builder.add(entry.key, entry.value)
                            }
                        }
                        it.body = builder.build()
                    }
                    return parse(it.build().execute(), object : TypeToken<T>() {}.type, ::handleResponse)
                }
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * Generic retry loop for any block, with the same inclusive count, sleep and rethrow rules as
     * the HTTP methods. The block is rerun whole on each failure, so its side effects repeat, and
     * a null it returns counts as success. Callers must pass maxTryTime and retryWaitingTime
     * themselves; there are no defaults here.
     */
    inline fun <T> tryAgain(maxTryTime: Int, retryWaitingTime: Long, block: () -> T?): T? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                // The lambda is inlined, so this return leaves tryAgain directly on the first
                // attempt that does not throw.
                return block()
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * tryAgain with the result fixed to List<T>, so callers need not spell out the list type.
     */
    inline fun <T> tryAgainList(maxTryTime: Int, retryWaitingTime: Long, block: () -> List<T>?): List<T>? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                return block()
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

    /**
     * tryAgain with the result fixed to CommonPage<T>, for blocks that return paged data.
     */
    inline fun <T> tryAgainPage(maxTryTime: Int, retryWaitingTime: Long, block: () -> CommonPage<T>?): CommonPage<T>? {
        var exception: Exception? = null
        for (currentTime in 0..maxTryTime) {
            try {
                return block()
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$currentTime")
                exception = e
                Thread.sleep(retryWaitingTime)
            }
        }
        throw exception ?: WXNetworkException(
            65399,
            HttpURLConnection.HTTP_NOT_FOUND,
            "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }

}
