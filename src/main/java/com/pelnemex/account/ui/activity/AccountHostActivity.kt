/*
 * Shows no UI of its own; it picks a login screen by region and then finishes. viewModel must be
 * set in initViewModel before initData runs. A cached region record is used unless caching is
 * skipped or the record is missing or too old. In those cases the view model fetches the region,
 * and the regionInfo observer saves it and jumps. isStartNextPage lets only the first jump
 * through, even when several callbacks fire.
 */
package com.pelnemex.account.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.EmptyLayoutBinding
import com.pelnemex.auth.util.AccountStartUtil
import com.pelnemex.common.LocalEnvUtil
import sdk.account.core.RegionCache
import sdk.account.core.config.AppConfig
import sdk.account.core.viewmodel.AccountHostViewModel
import sdk.account.shared.state.LoginState

/**
 * 方便界面跳转的中间页
 */
class AccountHostActivity : BaseAccountActivity<EmptyLayoutBinding>() {
    private lateinit var viewModel: AccountHostViewModel
    private var isStartNextPage = false


    override fun initData() {
        checkCacheAndJump()
    }

    override fun initView() {

    }


    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AccountHostViewModel::class.java)


        viewModel.loginState.observe(this) {
            if (isFinishing || isDestroyed) {
                return@observe
            }
            when (it) {
                is LoginState.Loading -> {
                    showLoadingDialog("", false)
                }

                is LoginState.Finished -> {
                    hideLoadingDialog()
                }

                else -> {
                    // This branch also catches the idle state posted in jumpLoginByLocal. That
                    // value arrives later, when isStartNextPage already blocks a second jump.
                    hideLoadingDialog()
                    jumpLoginByLocal(LocalEnvUtil.isCN())
                }
            }
        }

        viewModel.regionInfo.observe(this) {
            RegionCache.save(this, it)
            // The region counts as CN only when iso_code is exactly "CN".
            jumpLoginByLocal(it.iso_code == "CN")
        }

    }

    /**
     * 先从缓存中获取登录区域信息，如果没有缓存或者已过期再去请求实现信息，最终要根据区域信息跳转到不同的登录界面
     */
    private fun checkCacheAndJump() {
        if (!AppConfig.skipCache) {
            val info = RegionCache.read(this)
            // Example: a record cached 13 hours ago exceeds the 12-hour limit of 43,200,000 ms and
            // triggers a fetch. A record cached 2 hours ago is used as is.
            if (info == null || (System.currentTimeMillis() - info.cacheTime > MAX_CACHE_TIME)) {
                viewModel.fetchRegionInfo()
                return
            }
        }
        // When skipCache is true, the region comes straight from the cache through isCnRegion,
        // with no fetch or age check.
        jumpLoginByLocal(RegionCache.isCnRegion(this))
    }


    private fun jumpLoginByLocal(isCN: Boolean) {
        if (isStartNextPage) {
            return
        }
        viewModel.loginState.postValue(LoginState.idle())
        isStartNextPage = true
        if (isCN) {
            // When tryOneKeyLogin returns false, the normal login screen opens instead. Both
            // callbacks finish this activity and mark the state finished.
            if (!AccountStartUtil.instance.tryOneKeyLogin(this, {
                    finish()
                    viewModel.loginState.postValue(LoginState.finished())
                }) {
                    finish()
                    viewModel.loginState.postValue(LoginState.finished())
                }) {
                AccountLoginActivity.start(this, "", "")
                finish()
                viewModel.loginState.postValue(LoginState.finished())
            }
        } else {
            AccountLoginActivity.start(this, "", "")
            finish()
            // Outside CN the dialog is hidden directly rather than by posting a finished state.
            hideLoadingDialog()
        }
    }

    companion object {
        private const val MAX_CACHE_TIME = 12 * 60 * 60 * 1000L //12小时
    }
}
