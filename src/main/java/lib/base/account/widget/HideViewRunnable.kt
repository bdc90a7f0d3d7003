/*
 * Lets this package's callers use sdk.account.core.util.HideViewRunnable under its own name.
 */
package lib.base.account.widget

typealias HideViewRunnable = sdk.account.core.util.HideViewRunnable
