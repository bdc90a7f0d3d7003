/*
 * Handles two kinds of clicks on the password login screen, chosen by the action code given at
 * construction: 0 toggles the agreement checkbox, and 1 validates the typed account and password
 * and then starts a login. It reaches the fragment's views through PwdFragment.getBinding and
 * calls validateAgreement, getAccountType and viewModel.login on that fragment, so a click only
 * works after the fragment has created its view.
 */
package com.pelnemex.account.ui.fragment

import android.text.TextUtils
import android.view.View
import com.pelnemex.common.StringUtil
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.common.account.AccountUtil

class ActionClickListener(
    private val action: Int,
    private val target: PwdFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0x0 -> {
                // This branch can enable the login button but never disables it, and only when
                // both fields hold text; toggling with an empty password leaves the button as it
                // was.
                PwdFragment.getBinding(target).ivCheckBox.isSelected = !PwdFragment.getBinding(target).ivCheckBox.isSelected
                // 检查登录按钮是否应该变得可用
                if (!TextUtils.isEmpty(PwdFragment.getBinding(target).etAccount.text.toString()) && !TextUtils.isEmpty(PwdFragment.getBinding(target).etPassword.text.toString())) {
                    PwdFragment.getBinding(target).tvLogin.isEnabled = true
                }
            }
            0x1 -> {
                AccountUtil.logDebug("PwdFragment", target.getAccountType())
                val account = PwdFragment.getBinding(target).etAccount.text.toString()
                val password = PwdFragment.getBinding(target).etPassword.text.toString()

                // The checks run in this order, and the first one that fails shows its message and
                // ends the click; login is reached only when all of them pass.
                if (!target.validateAgreement()) {
                    return
                }

                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showSafe(target.context, R.string.account_account_empty)
                } else if (!StringUtil.isPhone(account) && !StringUtil.isEmail(account)) {
                    //账号错误
                    ToastUtil.showSafe(target.context, R.string.account_account_illegal)
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showSafe(target.context, R.string.account_password_empty)
                } else if (password.length < 6 || password.length > 20) {
                    ToastUtil.showSafe(target.context, R.string.account__password_invalid)
                } else if (!NetWorkUtil.isConnectNet(target.activity)) {
                    ToastUtil.show(target.activity, R.string.account_not_net)
                    AccountUtil.logError("PwdFragment", target.getAccountType(), "net error", "10001")
                } else {
                    target.viewModel.login(account, password)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
