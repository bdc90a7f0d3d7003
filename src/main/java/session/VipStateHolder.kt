package session

import com.dratalor.commondata.VipDataManager

/** The stored VIP state of the signed-in user. */
object VipStateHolder {
    object VipStatusHolder {
        @JvmStatic
        val instance get() = this

        /** Forgets the stored VIP state (after the session ends). */
        fun clear() = VipDataManager.instance.clear()
    }
}
