/*
 * Makes network.RequestFactory usable under app.network as the same type.
 */
package app.network

typealias RequestFactory = network.RequestFactory
