package shared.modules.common.state

/** A request of the recommend VIP page: Loading, then Success or Error. */
sealed class LoadState {
    object Loading : LoadState()
    object Success : LoadState()
    class Error(val message: String?) : LoadState()
}
