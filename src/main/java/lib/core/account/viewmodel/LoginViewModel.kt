package lib.core.account.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import base.AppViewModel
import com.pelnemex.common.LocalEnvUtil
import lib.core.base.state.LoadState
import sdk.account.core.RegionCache
import sdk.account.core.RegionInfo
import sdk.account.core.fetchRegion

/** The old login start's region lookup. */
class LoginViewModel(application: Application) : AppViewModel(application) {
    val loadState: MutableLiveData<LoadState>? = MutableLiveData()
    /** One answer a lookup: a later start's observer does not get the previous start's answer again. */
    val regionResult: MutableLiveData<RegionInfo>? = SingleLiveEvent()

    /**
     * Loading, then the region in regionResult. The server's answer is stored for the next start;
     * when the lookup fails the device's locale answers, unstored, so the next start asks again.
     */
    fun requestRegion() {
        loadState?.postValue(LoadState.loading())
        fetchRegion { info ->
            info?.let { RegionCache.save(getApplication(), it) }
            regionResult?.postValue(info ?: RegionInfo(if (LocalEnvUtil.isCN()) "CN" else LocalEnvUtil.getCountry()))
        }
    }
}
