/*
 * Controls a loading overlay through its binding. show resets the progress view and restores the
 * in-progress layout. setProgress forwards values to the progress view. When the progress
 * animation ends, the overlay switches to the done text and hides cancel, but it stays on screen
 * until hide is called.
 */
package com.pelnemex.documentscan.utils

import android.view.View
import com.pelnemex.documentscan.databinding.DsLayoutCreateLoadingBinding
import com.pelnemex.documentscan.view.progress.ProgressAnimView

/**
 * 简易的 loading 弹层，封装显示/隐藏和文案更新。
 */
class LoadingOverlay(
    val binding: DsLayoutCreateLoadingBinding,
    val onCancel: () -> Unit
) {

    init {
        // An empty click listener makes the root consume taps, so views underneath cannot be
        // clicked while the overlay is shown.
        binding.root.setOnClickListener { }
        binding.tvCancel.setOnClickListener { onCancel.invoke() }
        binding.pavProgress.setCallback(object : ProgressAnimView.AnimationCallback {
            override fun onStart() {

            }

            override fun onEnd() {
                binding.tvProgressText.visibility = View.GONE
                binding.tvDone.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.INVISIBLE
            }
        })
    }

    fun setProgressText(txt: String) {
        // Empty text is ignored, leaving the previous message visible.
        if (txt.isNotEmpty()) {
            binding.tvProgressText.text = txt
        }
    }

    fun setProgress(progress: Int) {
        binding.pavProgress.setProgress(progress)
    }

    fun show() {
        // 如果已经显示了，就不再显示
        if (binding.root.visibility == View.VISIBLE) return
        // Because of the early return above, calling show again while visible does not reset
        // progress midway.
        binding.pavProgress.reset()
        binding.tvProgressText.visibility = View.VISIBLE
        binding.tvDone.visibility = View.INVISIBLE
        binding.tvCancel.visibility = View.VISIBLE
        binding.root.visibility = View.VISIBLE
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
