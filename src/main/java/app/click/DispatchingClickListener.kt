package app.click

import android.app.Dialog
import android.view.View
import com.pelnemex.documentscan.ui.dialog.LoadingDialog
import app.account.ui.BindResultDialog
import app.login.AccountValidator
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.accountui.ui.fragment.ResetCaptchaVerifyFragment
import navigation.ActivityNavigator

/**
 * One click listener for several dialogs; type picks the action and the type of target.
 * 0: cancel of PasswordEditorDialog (closes it). 3: cancel of LoadingDialog (closes it and tells
 * its callback). 12: "how to bind" of BindResultDialog (runs its cancel listener, closes it).
 * 15: "get captcha" of ResetCaptchaVerifyFragment (sends the code to the typed phone or email).
 */
class DispatchingClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as Dialog).dismiss()
            12 -> (target as BindResultDialog).run {
                cancelListener?.invoke()
                dismissAllowingStateLoss()
            }
            15 -> {
                val fragment = target as ResetCaptchaVerifyFragment
                if (ActivityNavigator.isFastClick()) return
                val account = fragment.viewBinding.etAccount.text.toString()
                // -1: empty account, -2: illegal account, 1: valid.
                when (fragment.captchaViewModel.validateAccount(account)) {
                    -1 -> ToastUtil.showSafe(fragment.context, R.string.account_account_empty)
                    -2 -> ToastUtil.showSafe(fragment.context, R.string.account_account_illegal)
                    else -> if (!NetWorkUtil.isConnectNet(fragment.context)) {
                        ToastUtil.show(fragment.context, R.string.account_not_net)
                    } else if (fragment.supportPhone && AccountValidator.isPhone(account)) {
                        fragment.captchaViewModel.sendPhoneCaptcha(account)
                    } else {
                        fragment.captchaViewModel.sendEmailCaptcha(account)
                    }
                }
            }
            3 -> {
                val dialog = target as LoadingDialog
                dialog.dismiss()
                dialog.callback?.onCancel()
            }
        }
    }
}
