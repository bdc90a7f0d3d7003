package permission

/** The answer to the prompt that sends the user to the app's system settings. */
interface PermissionDialogCallback {
    fun onConfirm()
    fun onCancel()
}
