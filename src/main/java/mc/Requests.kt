package mc

typealias GetRequest = request.GetRequest

/** The GET builder (request.GetRequest) under its short name: a url, b headers, c params. */
open class a_2 {
    @JvmField
    var a: String? = null
    @JvmField
    var b: Map<String, String>? = null
    @JvmField
    var c: MutableMap<String, String>? = null

    fun a(key: String, value: String) {
        c = (c ?: LinkedHashMap()).apply { put(key, value) }
    }

    fun b() = pc.h_2(request.GetHttpRequest(a!!, c, b))
}
