package lib.base.network.state

/** State of an old-API request of the register page: Loading, Success, or Failure (HTTP code, body status). */
sealed class State {
    object Loading : State()
    object Success : State()
    class Failure(val httpCode: Int, val status: Int, val message: String?) : State()
}
