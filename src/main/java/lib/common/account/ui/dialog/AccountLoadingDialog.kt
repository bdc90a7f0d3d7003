/*
 * Builds the old pages' loading dialog from an inflated layout. Touching outside the dialog
 * doesn't close it; tapping its cancel text does.
 */
package lib.common.account.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dratalor.account.main.databinding.WxaccountDialogLoadingBinding
import lib.common.mvvm.dialog.BaseLoadingDialog

/** The old pages' loading dialog: progress, an optional message and an optional cancel text. */
class AccountLoadingDialog(context: Context) : BaseLoadingDialog(context) {
    val binding: WxaccountDialogLoadingBinding = WxaccountDialogLoadingBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun setTitle(title: String) {
        // An empty title hides the text line instead of leaving a blank gap.
        binding.tv.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        binding.tv.text = title
    }
}
