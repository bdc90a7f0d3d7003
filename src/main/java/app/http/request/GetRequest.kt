/*
 * Makes request.GetRequest usable under app.http.request as the same class.
 */
package app.http.request

typealias GetRequest = request.GetRequest
