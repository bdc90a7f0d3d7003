/*
 * Routes a view click to one of three actions chosen by the integer type: the rename dialog on
 * SmartScanPreviewActivity, re-firing the title click on WordPreviewActivity, or submitting an
 * activation code. Target and argument are untyped and are cast only inside onClick, so the caller
 * must pair each type with matching objects, or the cast throws at click time.
 */
package com.pelnemex.documentscan.scanner

import android.view.View
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.ActivityActiveCodeBinding
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.ui.activity.vip.ActiveCodeActivity

/**
 * 被用于实现一个通用的点击事件分发器，用于分发不同类型的点击事件到相应的处理函数
 *
 * @param target 点击事件的目标对象，可能是SmartScanPreviewActivity、WordPreviewActivity或ActivityActiveCodeBinding
 * @param argument 点击事件的参数，可能是MyDocumentBean或ActiveCodeActivity
 * @param type 点击事件的类型，0表示showRenameDialog，1表示onTitleClick，其他表示提交激活码
 */
class ClickDispatcher(
    private val target: Any,
    private val argument: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * 当点击事件发生时被调用
     *
     * @param v 被点击的视图
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as SmartScanPreviewActivity).showRenameDialog(argument as MyDocumentBean)
            1 -> (target as WordPreviewActivity).viewBinding.tvTitle.callOnClick()
            else -> {
                // Any type other than 0 or 1 lands here, and an empty code shows a toast and
                // returns before anything is queued.
                val binding = target as ActivityActiveCodeBinding
                val activity = argument as ActiveCodeActivity
                val code = binding.etCode.text.toString()
                if (code.isEmpty()) {
                    ToastUtil.show(activity, R.string.active_code_toast)
                    return
                }
                val viewModel = activity.viewModel
                // checkBindCard runs on the short thread pool, off the main thread.
                ThreadManager.getShortPool().execute {
                    viewModel.checkBindCard(code)
                }
            }
        }
    }
}
