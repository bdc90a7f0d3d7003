/*
 * Shows the activation code screen and reacts to the two LiveData streams of StateViewModel.
 * stateLiveData drives the loading dialog and maps error status codes to toasts. flagLiveData
 * signals success, after which membership data is reloaded on a background pool, and the screen
 * closes only if that reload returns true. viewModel is created lazily on first use, so its late
 * declaration does not affect initViewModel.
 */
package com.pelnemex.documentscan.ui.activity.vip

import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivityActiveCodeBinding
import com.pelnemex.documentscan.scanner.ClickDispatcher
import com.pelnemex.documentscan.ui.viewmodel.StateViewModel
import com.dratalor.commondata.LoginDataManager
import com.zhy.http.okhttp.model.State

import privacy.PrivacyManager

/**
 * 激活码界面
 */
class ActiveCodeActivity : BaseViewBindingActivity<ActivityActiveCodeBinding>() {
    override fun initView() {
        viewBinding.run {
            ivBack.setOnClickListener {
                finish()
            }
            tvActive.setOnClickListener(ClickDispatcher(this, this@ActiveCodeActivity, 2))
        }
    }

    override fun initViewModel() {
        viewModel.run {
            this.stateLiveData.observe(this@ActiveCodeActivity, Observer({
                // Loading opens the dialog; Error and every other state close it.
                when (it) {
                    is State.Loading -> showLoadingDialog("", false)
                    is State.Error -> {
                        hideLoadingDialog()
                        Log.d("111", "initViewModel: ${it.status}")
                        // The listed codes choose the message: 13400 gives
                        // active_code_error_invalid, 13204 gives active_code_error_more, and any
                        // unlisted status, such as 500, gives network_error.
                        when (it.status) {
                            13024, 13040, 13400, 13201, 13202 -> {
                                ToastUtil.show(
                                    this@ActiveCodeActivity,
                                    R.string.active_code_error_invalid
                                )
                            }
                            13203, 13204,
                            13205 -> {
                                ToastUtil.show(
                                    this@ActiveCodeActivity,
                                    R.string.active_code_error_more
                                )
                            }
                            else ->
                                ToastUtil.show(
                                    this@ActiveCodeActivity,
                                    R.string.network_error
                                )
                        }
                    }
                    else -> hideLoadingDialog()
                }
            }))
            // The emitted value is ignored; each emission counts as a successful activation.
            this.flagLiveData.observe(this@ActiveCodeActivity, Observer({
                ToastUtil.show(
                    this@ActiveCodeActivity,
                    R.string.active_code_success
                )
                // loadVip runs off the main thread, so finish is posted back with runOnUiThread;
                // with no current user or a false result, the screen stays open.
                ThreadManager.getShortPool().execute {
                    //检验成功后同步后同步会员信息
                    val loginUserBean = LoginDataManager.currentData
                    if (loginUserBean == null) {
                        return@execute
                    }
                    val loadVip = PrivacyManager.SingletonHolder.instance.loadVip(loginUserBean)
                    if (loadVip) {
                        runOnUiThread {
                            finish()
                        }
                    }
                }
            }))
        }
    }

    override fun initData() {
    }

    override fun isStatusBarDark(): Boolean {
        return false
    }

    val viewModel: StateViewModel by viewModels()

}
