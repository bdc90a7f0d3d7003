/*
 * A pair of callbacks for a confirm or cancel choice.
 */
package app.click

interface ConfirmCallback {
    fun onConfirm()
    fun onCancel()
}
