/*
 * Gives the call, the string-body post and the GET builder of request the names used in this
 * package.
 */
package httprequest

typealias HttpCall = request.HttpCall
typealias HttpRequest2 = request.HttpRequest2
typealias GetRequestBuilder = request.GetRequest
