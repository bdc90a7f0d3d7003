/*
 * Shows a message with a confirm button and an optional cancel button, passing taps to a
 * ConfirmCallback before dismissing. onCreate inflates the layout and fills it from TipsContent,
 * where an empty string hides the message, keeps the layout's confirm label, or hides cancel and
 * its divider. onStart then styles the window with a white background, 85% of the screen width and
 * zero padding.
 */
package app.click

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DsDialogNormalTipsBinding

/**
 * The listener may be null. Confirming or cancelling then only dismisses.
 */
class NormalTipsDialog(
    val ctx: Context,
    val content: TipsContent,
    val listener: ConfirmCallback?
) : AlertDialog(ctx) {

    /**
     * Set in onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: DsDialogNormalTipsBinding

    /**
     * @param content 文本
     * @param sureText 按钮：确定文本
     */
    class TipsContent(val content: String, val sureText: String, val cancelText: String = "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DsDialogNormalTipsBinding.inflate(LayoutInflater.from(ctx))
        setContentView(viewBinding.root)

        // 设置静态信息
        viewBinding.tvContent.text = content.content
        viewBinding.tvContent.visibility =
            if (content.content.isNotEmpty()) View.VISIBLE else View.GONE

        /**
         * An empty sureText keeps whatever label the layout gives the confirm button.
         */
        if (content.sureText.isNotEmpty()) {
            viewBinding.tvSure.text = content.sureText
        }

        val hasCancelText = content.cancelText.isNotEmpty()
        if (hasCancelText) {
            viewBinding.tvCancel.text = content.cancelText
        }
        viewBinding.tvCancel.visibility = if (hasCancelText) View.VISIBLE else View.GONE
        /**
         * The divider follows the cancel button, so a lone confirm button has no divider beside
         * it.
         */
        viewBinding.vDivider.visibility = if (hasCancelText) View.VISIBLE else View.GONE

        // 设置点击事件
        viewBinding.tvCancel.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        viewBinding.tvSure.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // 设置白色背景
        window?.apply {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the soft keyboard.
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            decorView?.setBackgroundResource(R.drawable.ds__white_bg_6dp)
        }

        // Without a window, the sizing and padding below are skipped.
        val params = window?.attributes ?: return
        // 设置对话框宽度为屏幕宽度的85%
        params.width = (AppConfig.screen().screenWidth * 0.85f).toInt()
        window?.attributes = params

        // 设置 decorView 的 padding
        window?.decorView?.setPadding(0, 0, 0, 0)
    }

}
