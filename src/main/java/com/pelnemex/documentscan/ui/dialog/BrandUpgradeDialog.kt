/*
 * Shows a fixed brand-upgrade notice in a dialog that reuses the terms-dialog layout, with its own
 * texts and spacing. The exit button is hidden and the dialog cannot be cancelled, so the confirm
 * button is the only way to close it.
 */
package com.pelnemex.documentscan.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DialogTermsBinding

/**  品牌升级对话框
 */
class BrandUpgradeDialog(val ctx: Context) : Dialog(ctx) {
    /**
     * Inflated lazily, so the binding is first built when onCreate calls setContentView.
     */
    private val viewBinding by lazy {
        DialogTermsBinding.inflate(LayoutInflater.from(ctx))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the layout's own background and corners show,
        // without the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        
        setContentView(viewBinding.root)
        // Back presses and touches outside do nothing, so tvAgree is the only way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        viewBinding.apply {
            tvTitle.text = ctx.getString(R.string.document_scanner__brand_upgrade_title)

            // The 4dp bottom margin set next keeps tvContent close to the second content line,
            // which this dialog makes visible.
            tvContent.text = ctx.getString(R.string.document_scanner__brand_upgrade_tips)
            (tvContent.layoutParams as LinearLayout.LayoutParams).bottomMargin = dp2px(4)
            tvContent2.visibility = View.VISIBLE

            tvAgree.text = ctx.getString(R.string.document_scanner__brand_upgrade_sure)
            tvAgree.setOnClickListener { dismiss() }

            (tvAgree.layoutParams as LinearLayout.LayoutParams).bottomMargin = dp2px(32)
            tvExit.visibility= View.GONE

        }
    }
}
