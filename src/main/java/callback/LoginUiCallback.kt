package callback

/**
 * Told when the login entry starts showing a login screen and when that screen has been opened.
 */
interface LoginUiCallback {
    fun onStart()

    fun onFinish()
}
