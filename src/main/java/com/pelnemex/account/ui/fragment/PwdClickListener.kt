/*
 * One click handler serves several views of PwdFragment, and the action fixed at construction
 * picks the work, with every value other than 0 and 1 taking the password toggle. The toggle reads
 * the current visibility, swaps the field's transformation, flips the eye icon's selected state
 * and puts the cursor back where it was.
 */
package com.pelnemex.account.ui.fragment

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.pelnemex.account.ui.activity.AccountResetPwdActivity
import com.pelnemex.account.ui.fragment.PwdFragment.Companion.isPasswordVisible
import module.user.account.ui.login.FragmentHelper

/**
 * Links of the old email login page: 0 opens the captcha login, 1 the password reset, 2 shows or
 * hides the password.
 */
class PwdClickListener(private val action: Int, private val fragment: PwdFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // The captcha login fragment is shown through the parent fragment manager of this
            // fragment.
            0 -> FragmentHelper.show(fragment.parentFragmentManager, PwdLessCnFragment())
            // The intent is built from the clicked view's context but started by the fragment.
            1 -> fragment.startActivity(Intent(v.context, AccountResetPwdActivity::class.java))
            else -> PwdFragment.getBinding(fragment).apply {
                // The visibility is read before anything changes, so the new state is its
                // opposite.
                val visible = fragment.isPasswordVisible()
                // Setting a transformation method moves the cursor to the start, so the cursor
                // position is saved here and restored below.
                val start = etPassword.selectionStart
                etPassword.transformationMethod =
                    if (visible) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
                // The icon's selected state follows the new visibility, selected while the
                // password shows.
                ivSetPwdIcon.isSelected = !visible
                etPassword.setSelection(start)
            }
        }
    }
}
