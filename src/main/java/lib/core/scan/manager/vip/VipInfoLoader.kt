package lib.core.scan.manager.vip

import com.dratalor.commondata.LoginDataManager
import com.pelnemex.common.Thread.ThreadManager
import privacy.PrivacyManager

/** Reloads the signed-in user's VIP status from the VIP server in the background (saved in VipDataManager). */
object VipInfoLoader {
    @JvmStatic
    fun loadVipInfo() {
        val user = LoginDataManager.instance.currentData ?: return
        ThreadManager.getLongPool().execute { PrivacyManager.instance.loadVip(user) }
    }
}
