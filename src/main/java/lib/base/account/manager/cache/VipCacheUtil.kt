package lib.base.account.manager.cache

import com.dratalor.commondata.VipDataManager
import lib.core.scan.manager.vip.VipInfoLoader

/** The stored VIP status of the signed-in user. */
object VipCacheUtil {
    /** Drops the stored status (it may be stale after a purchase) and loads it again from the VIP server. */
    @JvmStatic
    fun clear() {
        VipDataManager.instance.clear()
        VipInfoLoader.loadVipInfo()
    }
}
