package lib.core.login.observer

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import com.pelnemex.auth.util.AccountStartUtil
import com.pelnemex.mvvmframework.BaseActivity
import lib.core.base.state.LoadState
import sdk.account.core.RegionInfo

/** Shows the starting screen's loading dialog while the old login start works. */
class LoadStateObserver(private val activity: ComponentActivity) : Observer<LoadState> {
    override fun onChanged(value: LoadState) {
        val page = activity as? BaseActivity ?: return
        if (value is LoadState.Loading) page.showLoadingDialog("", false) else page.hideLoadingDialog()
    }
}

/** A region answer decides the login route: mainland China or elsewhere. */
class RegionResultObserver(private val activity: ComponentActivity) : Observer<RegionInfo> {
    override fun onChanged(value: RegionInfo) {
        if (activity.isFinishing || activity.isDestroyed) return
        AccountStartUtil.jumpLogin(value.iso_code.equals("CN", true))
    }
}
