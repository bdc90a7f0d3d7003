package lib.core.scan.manager

/** The signed-in user (lib.base.account.manager.LoginManager). */
object LoginManager {
    @JvmStatic
    fun getInstance(): lib.base.account.manager.LoginManager = lib.base.account.manager.LoginManager.getInstance()
}

/** The signed-in user's VIP state (lib.base.account.manager.VipManager). */
typealias VipManager = lib.base.account.manager.VipManager
