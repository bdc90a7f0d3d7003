package sdk.account.core.util

import android.view.View

/** Hides a view (the agreement hint), posted with a delay. */
class HideViewRunnable(private val view: View) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
