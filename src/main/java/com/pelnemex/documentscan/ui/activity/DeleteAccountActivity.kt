/*
 * Shows the account settings web page inside a single fragment container, so the user can manage
 * or delete the account there. initView makes the title bar's back action close the screen. It
 * then builds the page address for the user's region with the session token attached and commits
 * the web fragment synchronously. initData afterwards posts a delayed reset of pendingState.
 */
package com.pelnemex.documentscan.ui.activity

import com.pelnemex.common.HandlerUtil
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivitySingleFragmentBinding
import com.pelnemex.documentscan.ui.fragment.WXWebViewFragment
import com.pelnemex.documentscan.view.widget.NormalTitleBar
import helper.RegionUtil
import session.AppConstants

class DeleteAccountActivity : BaseViewBindingActivity<ActivitySingleFragmentBinding>() {

    private lateinit var webFragment: WXWebViewFragment

    private var pendingState = DEFAULT_STATE
    private val retryLimit = 5
    private lateinit var url: String

    companion object {
        private const val DEFAULT_STATE = 0
    }

    override fun initViewModel() {
    }

    override fun initView() {
        viewBinding.titleBar.setOnActionClick(object : NormalTitleBar.NormalActionListener {
            override fun onRightClick() {}
            override fun onBack() {
                finish()
            }
        })
        // RegionUtil.isChina() picks the host. If userInfo is null, Kotlin string concatenation
        // inserts the literal text null as the token value.
        url = (if (RegionUtil.isChina()) "https://account-cn.example/settings" else "https://account.example/settings") +
                "?identity_token=" + AppConstants.UserSession.instance.userInfo?.identity_token + "&isapp=1&nocache=1"
        webFragment = WXWebViewFragment.newInstance(url)
        supportFragmentManager.beginTransaction()
            .replace(viewBinding.flFragment.id, webFragment)
            .commitNowAllowingStateLoss()
    }

    override fun initData() {
        HandlerUtil.getMainHandler().postDelayed(
            {
                pendingState = DEFAULT_STATE
            },
            500
        )
    }
}
