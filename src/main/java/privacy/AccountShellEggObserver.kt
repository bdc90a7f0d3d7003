package privacy

import android.os.Bundle
import androidx.lifecycle.Observer
import com.pelnemex.common.business.api.AppConfig

/**
 * The account debug hook ("AccountShellEgg" event): type 0 switches the account module to the test
 * server when the bundle says "isTest" (default: the build's debug flag).
 */
class AccountShellEggObserver(private val target: Any, private val type: Int) : Observer<Bundle> {
    override fun onChanged(value: Bundle) {
        if (type == 0) {
            (target as PrivacyManager).isDebugMode = value.getBoolean("isTest", AppConfig.meta().isDebug)
        }
    }
}
