package config

import androidx.camera.camera2.internal.g_2
import com.pelnemex.common.Thread.ThreadManager

/**
 * Reloads the signed-in user's VIP information from the server in the background (the start-up
 * task g_2.d); once saved, the VIP observers (mine page) recompute their state.
 */
object ConfigHelper {
    @JvmStatic
    fun load() {
        ThreadManager.getShortPool().execute(g_2.d)
    }
}
