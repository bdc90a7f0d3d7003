package lib.core.base.state

/** Loading shown or cleared while the old login start works. */
sealed class LoadState {
    object Loading : LoadState()
    object Loaded : LoadState()

    companion object {
        @JvmStatic
        fun loading(): LoadState = Loading

        @JvmStatic
        fun loaded(): LoadState = Loaded
    }
}
