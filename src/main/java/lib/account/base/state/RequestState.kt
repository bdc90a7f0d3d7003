package lib.account.base.state

/** State of an old-API request: Loading, then Success or Error (HTTP [status], body [errorCode]). */
sealed class RequestState {
    object Loading : RequestState()
    object Success : RequestState()
    class Error(val status: Int, val errorCode: Int, val errorMessage: String?) : RequestState()
}
