package permission

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Tells the user that a permission was refused and offers the system settings: the confirm
 * button calls [PermissionDialogCallback.onConfirm], cancel (or back) calls onCancel.
 */
class PermissionSettingDialog(
    private val activity: Activity,
    private val config: Config,
    private val callback: PermissionDialogCallback
) {
    class Config(val message: String, val confirmText: String)

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(config.message)
            .setPositiveButton(config.confirmText) { _, _ -> callback.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onCancel() }
            .setOnCancelListener { callback.onCancel() }
            .show()
    }
}
