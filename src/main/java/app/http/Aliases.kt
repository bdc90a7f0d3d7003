/*
 * Gives request and network types app.http names; HttpClientProvider equals RequestFactory.
 */
package app.http

typealias HttpCall = request.HttpCall
typealias HttpRequest = request.HttpRequest
typealias RequestFactory = network.RequestFactory
typealias HttpClientProvider = network.RequestFactory
