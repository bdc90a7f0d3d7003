/*
 * Chooses a handler for each emitted message from the target and selector fixed at construction,
 * with casts that must match the pairing. Selector 0 forwards registration conversions to
 * AppsflyerLogic; other selectors show a toast for update-check errors, bind a phone after a
 * non-email login, close account screens or dismiss a bottom fragment.
 */
package com.pelnemex.common.business.flyer

import android.widget.Toast
import androidx.lifecycle.Observer
import com.pelnemex.common.StringUtil
import com.pelnemex.common.business.R
import com.dratalor.accountui.ui.activity.AccountPhoneHomeActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.activity.AccountWechatHomeActivity
import com.dratalor.accountui.ui.fragment.OtherBottomFragment
import com.zhy.http.okhttp.model.State
import app.login.state.LoginStateEvent.LoginSuccessEvent
import com.dratalor.accountui.util.bindPhoneAfterAuthLogin
import update.UpdateChecker

class RoutingObserver(
    val target: Any?,
    val selector: Int
) : Observer<Any?> {

    // 兼容参数为null的map
    override fun onChanged(message: Any?) {
        when (selector) {
            0 -> AppsflyerLogic.invokeRegistrationConversion(target as AppsflyerLogic, message as Map<*, *>?)
            1 -> {
                @Suppress("NAME_SHADOWING") val target = target as UpdateChecker
                val state = message as State?
                if (state == null || state !is State.Error) {
                    return
                }
                val errorCode =
                    arrayOf("17108", "17101", "17111", "17110", "17109", "17112")
                // The toast appears only when the status matches one of the listed codes and the
                // check was not automatic.
                if (StringUtil.hasEquals(state.status.toString(), *errorCode) && !target.autoCheck) {
                    Toast.makeText(
                        target.context,
                        target.context.getString(R.string.server_update_version_newest),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Logins whose method is "emailpassword" are skipped; other logins go through
            // bindPhoneAfterAuthLogin with false, and the activity closes in its completion
            // callback.
            2 -> (message as LoginSuccessEvent?)?.takeIf { it.loginMethod != "emailpassword" }?.let {
                val activity = target as AccountPhoneHomeActivity
                bindPhoneAfterAuthLogin(activity, it, false) { activity.finishWithAnimation() }
            }
            3 -> (target as AccountRegisterActivity).handleSameAccountClose(message)
            4 -> (target as AccountWechatHomeActivity).finishWithAnimation()
            else -> {
                @Suppress("NAME_SHADOWING") val target =
                    target as OtherBottomFragment
                val evt = message as LoginSuccessEvent?
                if (evt != null) {
                    target.dismissAllowingStateLoss()
                }
            }
        }
    }
}
