/*
 * Makes guard.ErrorGuard usable under app.guard; both names are one class.
 */
package app.guard

typealias ErrorGuard = guard.ErrorGuard
