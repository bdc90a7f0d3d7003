package lib.base.account.manager

/** The signed-in user's VIP state as the older VIP screens observe it (account.VipStateHolder). */
object VipManager {
    @JvmStatic
    fun getInstance() = account.VipStateHolder.instance
}
