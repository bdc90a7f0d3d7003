package http

import okhttp3.MediaType

typealias HttpRequest = request.HttpRequest
typealias RequestFactory = network.RequestFactory

/** The app's call (request.HttpCall) under the name Java callers import. */
class HttpCall(request: request.BaseRequest) : request.HttpCall(request)

/** The string-body post (request.HttpRequest2) under the name Java callers import. */
class HttpRequest2(url: String, params: Map<String, String>?, headers: Map<String, String>?, body: String?, mediaType: MediaType?) :
    request.HttpRequest2(url, params, headers, body, mediaType)
