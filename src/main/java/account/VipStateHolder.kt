package account

import com.dratalor.commondata.VipDataManager

/** The signed-in user's VIP state (VipInfo.status 1 is VIP), as stored by VipDataManager. */
object VipStateHolder {
    class VipObservable : LiveDataObservable(VipDataManager.liveData) {
        fun isVip() = VipDataManager.instance.currentData?.status == 1

        fun isVipActive() = isVip()
    }

    object VipStatusHolder {
        val statusObservable = VipObservable()
    }

    /** The VIP state as the VIP page waits for it after a purchase: the same stored state. */
    val playServerStatus get() = VipStatusHolder.statusObservable

    @JvmStatic
    val instance get() = VipStatusHolder.statusObservable
}
