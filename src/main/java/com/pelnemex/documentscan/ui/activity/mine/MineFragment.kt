/*
 * Shows the user-center screen: it inflates the layout, attaches click handlers to its rows and
 * displays a VIP state number kept in the view model's vipState. The fragment registers itself
 * with the VIP-status and user-session observables when its view is created and removes itself in
 * onDestroyView. Each notification from either one recomputes the state and posts it to vipState,
 * which a SelectionObserver watches for the lifetime of the view.
 */
package com.pelnemex.documentscan.ui.activity.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.viewModels
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.business.utils.shell.BuyNowClickListener
import com.pelnemex.documentscan.base.BaseFragment
import com.pelnemex.documentscan.databinding.ActivityUserCenterBinding
import com.pelnemex.documentscan.ui.activity.AboutClickListener
import com.pelnemex.documentscan.ui.activity.ActiveClickListener
import com.pelnemex.documentscan.ui.activity.ApplyAllClickListener
import com.pelnemex.documentscan.ui.viewmodel.UserCenterViewModel
import account.AppConstants
import account.VipStateHolder
import listener.ActivityClickListener
import observer.SelectionObserver
import click.ClickListener
import config.ConfigHelper
import java.util.Observable
import java.util.Observer

/**
 * @Description: 我的界面
 */
class MineFragment : BaseFragment(), Observer {

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityUserCenterBinding
    private val viewModel by viewModels<UserCenterViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ActivityUserCenterBinding.inflate(inflater, container, false)
        ConfigHelper.load()
        // If the host is not a ComponentActivity, no click listeners are attached and the QQ row
        // keeps its inflated visibility.
        val activity = activity as? ComponentActivity
        if (activity != null) {
            viewBinding.apply {
                llVipInfo.setOnClickListener(ActivityClickListener(activity, 0))
                ivUser.setOnClickListener(BuyNowClickListener(activity, 3))
                llSetting.setOnClickListener(ClickListener(this@MineFragment, 3))
                llBuyVip.setOnClickListener(ActivityClickListener(activity, 1))
                llAbout.setOnClickListener(AboutClickListener(this@MineFragment, activity, 1))
                llFeedback.setOnClickListener(ApplyAllClickListener(this@MineFragment, activity, 1))
                llActive.setOnClickListener(ActiveClickListener(activity, this@MineFragment, 1))
                // The QQ row is shown only when LocalEnvUtil.isCN() returns true.
                llQq.visibility = if (!LocalEnvUtil.isCN()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                llQq.setOnClickListener(BuyNowClickListener(this@MineFragment, 4))
            }
        }

        // Tied to viewLifecycleOwner, so this observation ends with the view, just as the
        // observers removed in onDestroyView do.
        viewModel.vipState.observe(viewLifecycleOwner, SelectionObserver(this@MineFragment, 5))
        VipStateHolder.VipStatusHolder.statusObservable.addObserver(this)
        AppConstants.UserSession.sessionObservable.addObserver(this)
        return viewBinding.root
    }

    override fun initData() {
        ConfigHelper.load()

    }

    override fun onDestroyView() {
        // Removing these keeps a destroyed view from still receiving update calls.
        VipStateHolder.VipStatusHolder.statusObservable.deleteObserver(this)
        AppConstants.UserSession.sessionObservable.deleteObserver(this)
        super.onDestroyView()
    }

    /**
     * Ignores which observable fired and its argument and reads both sources again. Logged out
     * gives 0, logged in with VIP gives 2, logged in without VIP gives 1. postValue can be called
     * from any thread.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (!AppConstants.UserSession.sessionObservable.isLoggedIn()) {
            //非登录状态
            viewModel.vipState.postValue(0)
        } else {
            val state = if (VipStateHolder.VipStatusHolder.statusObservable.isVip()) {
                2
            } else {
                1
            }
            viewModel.vipState.postValue(state)
        }
    }
}
