package lib.base.mvvm.state

/** Loading shown or cleared while a request of the VIP action page runs. */
sealed class LoadState {
    object Loading : LoadState()
    object Loaded : LoadState()
}
