/*
 * Makes guard.ErrorGuard usable under app.util; it is the same class as app.guard.ErrorGuard.
 */
package app.util

typealias ErrorGuard = guard.ErrorGuard
