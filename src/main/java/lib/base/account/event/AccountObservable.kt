/*
 * Exposes the user module's account events under this package's name.
 */
package lib.base.account.event

typealias AccountObservable = module.user.account.event.AccountEvents
