/*
 * Gives the crash shield object guard.ErrorGuard a name in this package.
 */
package crashguard

typealias ErrorGuard = guard.ErrorGuard
