/*
 * Lets the user draw a signature and returns it as the path of a saved PNG. writView reports
 * through its listener whether strokes exist, and that flag enables or disables the finish and
 * clear buttons and toggles the tips overlay. Finish writes the bitmap under filesDir/signature
 * and sets the path as the "data" result.
 */
package com.pelnemex.documentscan.ui.activity.signature

import android.view.View

import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivitySignatureBinding

import util.StatusBarUtil
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import java.io.File

class SignatureOperationActivity :
    BaseViewBindingActivity<ActivitySignatureBinding>() {

    override fun initView() {
        viewBinding.run {
            ivBack.setOnClickListener {
                finish()
            }
            // The spacer matches the status bar height, since initData makes the status bar
            // translucent.
            vSpace.layoutParams.height = StatusBarUtil.getStatusBarHeight(this@SignatureOperationActivity)
            tvFinsh.setOnClickListener {
                finishWithSignature()
            }
            tvClear.setOnClickListener {
                // 清除画笔
                writView.clear()
                flTips.visibility = View.VISIBLE
            }
            writView.setDrawSignatureFileListener { objects ->
                updateButtonState(objects)
            }
            // Nothing is drawn yet, so both buttons start disabled and the tips show.
            updateButtonState(false)
        }
    }

    override fun initViewModel() {

    }

    override fun initData() {
        intent.getStringExtra("url")
        StatusBarUtil.setTranslucentStatus(this)
    }

    /**
     * Saves the drawn strokes as a PNG and returns its path to the caller under "data" when the
     * PNG was written.
     */
    private fun finishWithSignature() {
        // With no bitmap, nothing is written and the screen stays open.
        val bitmap = viewBinding.writView.getPaintBitmap() ?: return
        val dir = File(filesDir, "signature").apply { mkdirs() }
        val file = File(dir, "sign_${System.currentTimeMillis()}.png")
        // use closes the stream even if compress throws; saved holds the success flag that
        // compress returns.
        val saved = file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (saved) setResult(Activity.RESULT_OK, Intent().putExtra("data", file.absolutePath))
        finish()
    }

    /**
     * 更新完成按钮和清除按钮状态
     */
    fun updateButtonState(objects: Boolean) {
        viewBinding.run {
            tvFinsh.isEnabled = objects
            tvFinsh.alpha = if (objects) 1.0f else 0.5f
            tvClear.isEnabled = objects
            tvClear.alpha = if (objects) 1.0f else 0.5f
            flTips.visibility = if (objects) View.GONE else View.VISIBLE
        }

    }
}
