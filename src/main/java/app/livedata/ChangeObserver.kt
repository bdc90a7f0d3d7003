/*
 * Adapts an observer by mode: mode 0 forwards a value only while the owning SingleLiveEvent's
 * pending flag is set, clearing it atomically so each setValue is delivered once; other modes pass
 * the value and the owner's login method to LoginHelper, then run the observer as a callback.
 */
package app.livedata

import androidx.lifecycle.Observer
import app.login.state.LoginStateEvent.LoginSuccessEvent
import app.login.LoginHelper
import com.dratalor.commondata.bean.BaseUserInfo

class ChangeObserver(val owner: Any, val observer: Any, val mode: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                this.owner as SingleLiveEvent<*>
                this.observer as Observer<Any?>
                if (owner.pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
            else -> {
                val wrapper = LoginSuccessEvent(t as BaseUserInfo, (owner as LoginSuccessEvent).loginMethod)

                LoginHelper.handleLoginSuccess(wrapper)

                @Suppress("UNCHECKED_CAST")
                (observer as () -> Unit).invoke()
            }
        }
    }
}
