package sdk.account.shared.state

/** Progress of the old host page's region lookup. */
sealed class LoginState {
    object Loading : LoginState()
    object Finished : LoginState()
    object Idle : LoginState()

    companion object {
        @JvmStatic
        fun idle(): LoginState = Idle

        @JvmStatic
        fun finished(): LoginState = Finished
    }
}
