package kc

import okhttp3.RequestBody
import request.MethodRequest

/** network.RequestFactory under its short name: c_3 the instance, b() a PUT builder. */
class b_2 private constructor() {
    /** PUT builder: a url, b headers, d body; a() builds the call. */
    class Builder {
        @JvmField
        var a: String? = null
        @JvmField
        var b: Map<String, String>? = null
        @JvmField
        var d: RequestBody? = null

        fun a() = pc.h_2(MethodRequest(d, null, "PUT", a!!, null, b))
    }

    companion object {
        @JvmField
        val c_3 = b_2()

        @JvmStatic
        fun b() = Builder()
    }
}
