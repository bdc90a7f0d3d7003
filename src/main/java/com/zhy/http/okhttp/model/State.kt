package com.zhy.http.okhttp.model

/**
 * State of a request as the API classes post it: Loading before the call, then Success (or NoData)
 * or Error with the HTTP code (or a local negative code), the body status and the message.
 */
sealed class State {
    object Loading : State()
    object Success : State()
    object NoData : State()
    data class Error(val httpResponseCode: Int, val status: Int, val errorMessage: String?) : State()

    companion object {
        @JvmStatic
        fun loading(): State = Loading
        @JvmStatic
        fun success(): State = Success
        @JvmStatic
        fun noData(): State = NoData
        @JvmStatic
        fun error(httpResponseCode: Int, status: Int, errorMessage: String?): State =
            Error(httpResponseCode, status, errorMessage)
    }
}
