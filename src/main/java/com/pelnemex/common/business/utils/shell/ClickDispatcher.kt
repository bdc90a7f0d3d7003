package com.pelnemex.common.business.utils.shell

import android.app.Activity
import android.view.View
import com.dratalor.accountui.ui.fragment.ResetNewPwdFragment
import com.dratalor.accountui.util.hidePassword
import com.dratalor.accountui.util.isPasswordShown
import com.dratalor.accountui.util.showPassword

/**
 * One click handler for several screens; [mode] says which view it serves and what [target] is.
 * 16: the PayPal page's back arrow (an Activity) goes back as the back key does. 26: the reset
 * password page's eye icon (ResetNewPwdFragment) shows or hides the new password.
 */
class ClickDispatcher(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            16 -> (target as Activity).onBackPressed()
            26 -> {
                val binding = (target as ResetNewPwdFragment).viewBinding
                // Selected means the password is about to become visible.
                binding.ivSetPwdIcon.isSelected = !binding.etPassword.isPasswordShown()
                if (binding.etPassword.isPasswordShown()) binding.etPassword.hidePassword() else binding.etPassword.showPassword()
            }
        }
    }
}
