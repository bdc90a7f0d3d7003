package com.pelnemex.documentscan

import com.dratalor.commondata.LoginDataManager
import privacy.PrivacyManager

/**
 * task runs once at start on a worker thread: for a signed-in user it refreshes the stored VIP state from the server.
 */
object VipRefresh {
    @JvmField
    val task = Runnable {
        val user = LoginDataManager.instance.currentData
        if (!user?.user_id.isNullOrEmpty()) {
            PrivacyManager.SingletonHolder.instance.loadVip(user)
        }
    }
}
