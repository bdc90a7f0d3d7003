/*
 * Collects a feedback message and an email address, checks them, and submits them in the
 * background through FeedbackUploadEmitter while a loading dialog is shown. The checks run in a
 * fixed order: empty content first, then an email without "@", then no network. The upload starts
 * only when all three pass. The result is delivered on the main thread: success shows a toast and
 * closes the screen with a slide animation, and failure shows a toast and keeps the screen open.
 */
package com.pelnemex.documentscan.ui.activity.feedback

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivityFeedbackBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import toast.ToastUtil

/**
 * 反馈页面
 */
class FeedbackActivity : BaseViewBindingActivity<ActivityFeedbackBinding>(), View.OnClickListener {

    override fun initStatusBar() {
        val color = ContextCompat.getColor(this, R.color.white)
        window.statusBarColor = color
    }

    override fun isFitSystem(): Boolean = true

    override fun isStatusBarTranslucent(): Boolean = false

    override fun isStatusBarDark(): Boolean = true

    override fun initData() {
    }

    override fun initView() {
        // Both clicks go to onClick below, which picks the action by view id.
        viewBinding.ivBack.setOnClickListener(this)
        viewBinding.tvSend.setOnClickListener(this)
    }

    override fun initViewModel() {
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tvSend -> {
                // Both fields are trimmed, so input that is only whitespace counts as empty and is
                // rejected.
                val content = viewBinding.etContent.text.toString().trim()
                val email = viewBinding.etEmail.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, getString(R.string.feedback_toast_content_null))
                } else if (TextUtils.isEmpty(email) || !email.contains("@")) {
                    ToastUtil.showToast(this, getString(R.string.feedback_toast_email_error))
                } else if (!NetWorkUtil.isConnectNet(this)) {
                    ToastUtil.showToast(this, getString(R.string.current_no_net))
                } else {
                    // The dialog is shown before subscribing and is dismissed in doFinally.
                    showLoadingDialog(getString(R.string.feedback_toast_uploading), false)
                    //发送数据
                    Observable.create(FeedbackUploadEmitter(this, email, content))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            // doFinally runs after completion, error or disposal, so the dialog is
                            // hidden on every outcome.
                            hideLoadingDialog()
                        }
                        .subscribe({
                            // observeOn puts this on the main thread. The emitter sends one value
                            // and then completes, so this runs at most once.
                            ToastUtil.showToast(this, getString(R.string.feedback_toast_success))
                            finish()
                            //滑入动画
                            overridePendingTransition(R.anim.translate_left_in, R.anim.translate_right_out)
                        }, {
                            // A false result from the API and any exception thrown inside the
                            // emitter's subscribe both end here, and the user can edit the fields
                            // and send again.
                            ToastUtil.showToast(this, getString(R.string.feedback_toast_upload_fail))
                        })
                }
            }
        }
    }
}
