package com.pelnemex.documentscan.ui.activity.signature

import android.view.View

import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivitySignatureBinding

import util.ActivityUtils

class SignatureOperationActivity :
    BaseViewBindingActivity<ActivitySignatureBinding>() {

    override fun initView() {
        viewBinding.run {
            ivBack.setOnClickListener {
                finish()
            }
            // initData makes the status bar transparent, so this spacer keeps the content out from
            // under it.
            vSpace.layoutParams.height = ActivityUtils.getStatusBarHeight(this@SignatureOperationActivity)
            tvFinsh.setOnClickListener {
                writView.finsh()
            }
            tvClear.setOnClickListener {
                // 清除画笔
                writView.clear()
                flTips.visibility = View.VISIBLE
            }
            // The view reports whether it holds any strokes, and the buttons and tips follow that.
            writView.setDrawSignatureFileListener { objects, flTips ->
                updateButtonState(objects)
            }
            // Start with nothing drawn, so Finish and Clear are disabled until the first stroke.
            updateButtonState(false)
        }
    }

    override fun initViewModel() {

    }

    override fun initData() {
        intent.getStringExtra("url")
        ActivityUtils.setTransparentStatusBar(this)
    }

    /**
     * 更新完成按钮和清除按钮状态
     */
    private fun updateButtonState(objects: Boolean) {
        viewBinding.run {
            tvFinsh.isEnabled = objects
            tvFinsh.alpha = if (objects) 1.0f else 0.5f
            tvClear.isEnabled = objects
            tvClear.alpha = if (objects) 1.0f else 0.5f
            flTips.visibility = if (objects) View.GONE else View.VISIBLE
        }

    }
}
