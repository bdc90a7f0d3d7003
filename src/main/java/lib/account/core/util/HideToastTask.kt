/*
 * Gives the shared HideViewRunnable a second name in this package.
 */
package lib.account.core.util

typealias HideToastTask = sdk.account.core.util.HideViewRunnable
