package com.pelnemex.documentscan.ui.fragment

import account.VipStateHolder

/**
 * The home page's VIP-state Runnable. Type 8: the VIP state changed (on any thread);
 * run on the main thread, it hands the new state to the XML home page.
 */
class HomeVipStateRunnable(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        val fragment = target as HomeFragment
        fragment.getViewModel().vipStateLiveData.value = VipStateHolder.instance.isVip()
    }
}
