package pc

import callback.ApiCallback
import request.BaseRequest

typealias f = request.HttpRequest
typealias g_2 = request.HttpRequest2
typealias d_2 = request.MethodRequest

/** request.HttpCall under its short name: b() sends blocking, c(callback) async. */
open class h_2(request: BaseRequest) : request.HttpCall(request) {
    fun b() = execute()
    fun <T> c(callback: ApiCallback<T>) = enqueue(callback)
}
