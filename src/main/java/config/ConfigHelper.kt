package config

import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.VipRefresh

/**
 * Reloads the signed-in user's VIP information from the server in the background (the start-up
 * task VipRefresh.task); once saved, the VIP observers (mine page) recompute their state.
 */
object ConfigHelper {
    @JvmStatic
    fun load() {
        ThreadManager.getShortPool().execute(VipRefresh.task)
    }
}
