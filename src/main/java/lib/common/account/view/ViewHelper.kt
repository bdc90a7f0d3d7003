/*
 * Gives HideViewRunnable the name ViewHelper in this package.
 */
package lib.common.account.view

typealias ViewHelper = sdk.account.core.util.HideViewRunnable
