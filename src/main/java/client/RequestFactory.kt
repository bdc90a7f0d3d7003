/*
 * Gives network.RequestFactory a second name in the client package, so code there can use it
 * directly.
 */
package client

typealias RequestFactory = network.RequestFactory
