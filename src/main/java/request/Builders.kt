package request

import okhttp3.RequestBody

/** Builder of a GET call: url, headers (also named headParams), params (also added one by one). */
class GetRequest {
    @JvmField
    var url: String? = null
    @JvmField
    var headers: Map<String, String>? = null
    @JvmField
    var params: Map<String, String>? = null
    var headParams: Map<String, String>?
        get() = headers
        set(value) { headers = value }

    fun addParam(key: String, value: String): GetRequest {
        params = LinkedHashMap(params ?: emptyMap()).apply { put(key, value) }
        return this
    }

    fun build() = HttpCall(GetHttpRequest(url!!, params, headers))
}

/** Builder of a call of another method (PUT, DELETE, form POST) with a ready body. */
class OtherRequestBuilder(private val method: String) {
    @JvmField
    var url: String? = null
    @JvmField
    var headers: Map<String, String>? = null
    @JvmField
    var body: RequestBody? = null
    var headParams: Map<String, String>?
        get() = headers
        set(value) { headers = value }
    var requestBody: RequestBody?
        get() = body
        set(value) { body = value }

    fun build() = HttpCall(MethodRequest(body, null, method, url!!, null, headers))
    fun call() = build()
    fun newCall() = build()
}
