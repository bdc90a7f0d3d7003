package flyer

import android.app.Application
import com.pelnemex.common.business.flyer.AppsflyerLogic

/** Hands the application to the attribution module; it must be there before its init runs. */
object FlyerInitializer {
    @JvmStatic
    fun init(application: Application) {
        AppsflyerLogic.getInstance().attachApplication(application)
    }
}
