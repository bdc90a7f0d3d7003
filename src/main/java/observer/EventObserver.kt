package observer

import android.app.Activity
import androidx.lifecycle.Observer

/** Type 4: the settings screen closes once the account has been deleted ("DeleteAccountSuc"). */
class EventObserver(private val target: Any, private val type: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (type == 4 && value) {
            (target as Activity).finish()
        }
    }
}
