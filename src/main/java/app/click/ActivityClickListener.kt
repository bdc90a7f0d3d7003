package app.click

import android.text.InputType
import android.view.View
import app.account.ui.BindResultDialog
import app.login.AccountValidator
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.accountui.ui.fragment.PwdCNFragment
import navigation.ActivityNavigator
import com.pelnemex.documentscan.databinding.DsDialogCommonEditorBinding

/**
 * Type 0: the eye of the password editor (target its DsDialogCommonEditorBinding) shows or hides
 * the typed text. Type 18: "got it" of the bind result sheet runs its confirm listener and closes
 * it. Type 20: the login button of the account's PwdCNFragment (phone or email and password).
 */
class ActivityClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val binding = target as DsDialogCommonEditorBinding
                val show = !binding.ivEyes.isSelected
                binding.ivEyes.isSelected = show
                binding.etText.inputType = InputType.TYPE_CLASS_TEXT or
                    if (show) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.etText.setSelection(binding.etText.text.length)
            }
            18 -> (target as BindResultDialog).run {
                confirmListener?.invoke()
                dismissAllowingStateLoss()
            }
            20 -> {
                val fragment = target as PwdCNFragment
                if (ActivityNavigator.isFastClick()) return
                val account = fragment.viewBinding.etAccount.text.toString().trim()
                val password = fragment.viewBinding.etPassword.text.toString().trim()
                // Only the first failing check shows its toast.
                when {
                    account.isEmpty() -> ToastUtil.showSafe(fragment.context, R.string.account_account_empty)
                    !AccountValidator.isValidAccount(account) -> ToastUtil.showSafe(fragment.context, R.string.account_account_illegal)
                    password.isEmpty() -> ToastUtil.showSafe(fragment.context, R.string.account_password_empty)
                    password.length !in 6..20 -> ToastUtil.showSafe(fragment.context, R.string.account__password_invalid)
                    !NetWorkUtil.isConnectNet(fragment.context) -> ToastUtil.show(fragment.context, R.string.account_not_net)
                    else -> fragment.viewModel.login(account, password)
                }
            }
        }
    }
}
