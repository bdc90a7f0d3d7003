/*
 * Builds the settings screen. It sizes a top spacer to the status bar height once, attaches click
 * handlers to the back, delete and logout views, and subscribes to the DeleteAccountSuc event on
 * the event bus. In initData it switches to a light status bar and sets the window to fullscreen.
 */
package com.pelnemex.documentscan.ui.activity

import android.content.res.Resources
import android.util.TypedValue
import android.view.WindowManager
import com.pelnemex.common.business.utils.shell.BuyNowClickListener
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivitySettingBinding
import helper.ClickActionListener
import observer.EventObserver
import util.StatusBarUtil

class SettingActivity : BaseViewBindingActivity<ActivitySettingBinding>() {

    private var paddingApplied = false

    companion object {
        private const val DEFAULT_STATE = 0
    }

    override fun initViewModel() {
        // The subscription is registered with this activity passed as the owner, and events are
        // handed to EventObserver.
        LiveEventBus.get()
            .with("DeleteAccountSuc", Boolean::class.java)
            .myObserve(this, EventObserver(this@SettingActivity, 4))
    }

    override fun initView() {
        viewBinding.apply {

            // Push the content below the status bar once
            if (!paddingApplied) {
                val layoutParams = vTopSpace.layoutParams
                // getIdentifier returns 0 when the platform dimen is absent, which selects the
                // fallback branch.
                val statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android")

                layoutParams.height = if (statusBarResId > 0) {

                    resources.getDimensionPixelSize(statusBarResId)
                } else {

                    // The fallback is 24dp converted with the system display metrics; for example,
                    // a density of 3.0 gives 72 pixels.
                    val systemDisplayMetrics = Resources.getSystem().displayMetrics
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        systemDisplayMetrics
                    ).toInt()
                }
                // Set after the first sizing so that later initView calls leave the height alone.
                paddingApplied = true
            }

            ivBack.setOnClickListener(ClickActionListener(this@SettingActivity, 2))
            tvDelete.setOnClickListener(BackClickListener(this@SettingActivity, 1))
            flLogout.setOnClickListener(BuyNowClickListener(this@SettingActivity, 1))
        }
    }

    override fun initData() {
        StatusBarUtil.setLightStatusBar(this, true)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }
}
