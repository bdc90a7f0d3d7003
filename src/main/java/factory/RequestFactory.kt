/*
 * Lets code in this package use network.RequestFactory by its short name.
 */
package factory

typealias RequestFactory = network.RequestFactory
