/*
 * Asks the user to agree again to updated service and privacy terms, in a dialog that cannot be
 * cancelled. The content text gets a colour span and a clickable span on the service-terms keyword
 * and on the second occurrence of the privacy text. Agreeing calls the listener and then closes
 * the dialog. Refusing finishes the hosting Activity.
 */
package com.pelnemex.documentscan.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import app.terms.TermsDialog
import com.pelnemex.account.ui.activity.AccountPolicyActivity
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DialogTermsBinding

/**  更新提示对话框
 */
class PrivacyDialog(val ctx: Context, private val listener: TermsDialog.TermsListener) : Dialog(ctx) {

    private val viewBinding by lazy {
        DialogTermsBinding.inflate(LayoutInflater.from(ctx))
    }

    /**
     * Starts AccountPolicyActivity with the title and URL as extras under "title_key" and
     * "url_key". It goes through safeStartActivity rather than calling startActivity directly.
     */
    fun openPolicy(ctx: Context, title: String, url: String) {
        val intent = Intent(ctx, AccountPolicyActivity::class.java)
        intent.putExtra("title_key", title)
        intent.putExtra("url_key", url)
        ctx.safeStartActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        viewBinding.apply {
            tvTitle.text = ctx.getString(R.string.not_translate_service_and_privacy_update)

            val tips = ctx.getString(R.string.document_scanner__update_privacy)
            val tip1 = ctx.getString(R.string.document_scanner__privacy_text_update)
            val keyword = TermsDialog.termsOfServiceText
            // Index of the first occurrence only, so a repeated keyword gets just one span.
            val startIndex = tips.indexOf(keyword)
            // The search starts one past the first match, so it finds the second occurrence. For
            // example, with matches at 10 and 40 it searches from 11 and returns 40. With zero or
            // one occurrence the result is -1 and no span is added.
            val privacyStartIndex =
                tips.indexOf(tip1, tips.indexOf(tip1) + 1)

            val spanStr = SpannableString(tips)
            // Each matched range gets two spans: a colour in TermsDialog.accentColor and a
            // clickable span that holds this dialog.
            if (startIndex != -1) {
                spanStr.setSpan(
                    ForegroundColorSpan(TermsDialog.accentColor), startIndex, startIndex + keyword.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spanStr.setSpan(ServiceTermsSpan(this@PrivacyDialog), startIndex, startIndex + keyword.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            if (privacyStartIndex != -1) {
                spanStr.setSpan(
                    ForegroundColorSpan(TermsDialog.accentColor), privacyStartIndex, privacyStartIndex + tip1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spanStr.setSpan(PrivacyUpdateSpan(this@PrivacyDialog), privacyStartIndex, privacyStartIndex + tip1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            tvContent.text = spanStr
            // A white highlight keeps the tapped span from showing the default coloured press
            // background.
            tvContent.highlightColor = Color.WHITE
            // Without LinkMovementMethod the TextView does not pass taps to the clickable spans in
            // its text.
            tvContent.movementMethod = LinkMovementMethod.getInstance()

            tvAgree.text = ctx.getString(R.string.document_scanner__privacy_agree_again)
            // The listener is told before the dialog is dismissed.
            tvAgree.setOnClickListener {
                listener.onConfirm()
                dismiss()
            }
            tvExit.setOnClickListener {
                // 不同意则关闭所在页面
                var context = it.context
                // The view's context may be a wrapper, such as a themed context, around the
                // Activity. This walks baseContext until it reaches an Activity. If none is found,
                // nothing is finished, and the dialog itself is not dismissed here.
                while (context !is Activity && context is ContextWrapper) {
                    context = context.baseContext
                }
                (context as? Activity)?.finish()
            }
        }
    }

}
