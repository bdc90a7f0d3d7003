/*
 * Lets the request package use network.RequestFactory under the same name.
 */
package request

typealias RequestFactory = network.RequestFactory
