package androidx.activity

import account.VipStateHolder
import com.pelnemex.documentscan.ui.fragment.HomeFragment

/**
 * The app's own Runnable under an R8-given name. Type 8: the VIP state changed (on any thread);
 * run on the main thread, it hands the new state to the XML home page.
 */
class c(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        val fragment = target as HomeFragment
        fragment.getViewModel().vipStateLiveData.value = VipStateHolder.instance.isVip()
    }
}
