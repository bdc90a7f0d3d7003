package update

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.flyer.DispatchingObserver
import com.pelnemex.common.business.flyer.RoutingObserver
import com.pelnemex.support.data.PostData
import com.pelnemex.support.data.UpdateData
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import config.UrlConfig

/**
 * Asks the support server whether a newer version exists. The answer goes to DispatchingObserver
 * type 4 (the update dialog), a failure to RoutingObserver type 1 ("already the newest" on a manual
 * check), both bound to [activity]'s lifecycle. A [themeColor] of 0 or less keeps the dialog's own.
 */
class UpdateChecker(@JvmField val activity: Activity?, @JvmField val themeColor: Int) {
    @JvmField
    val context: Context = activity!!.applicationContext

    /** False for a check the user asked for. */
    @JvmField
    var autoCheck = true

    fun checkUpdate(autoCheck: Boolean) {
        this.autoCheck = autoCheck
        val owner = activity as LifecycleOwner
        val updateData = MutableLiveData<UpdateData>()
        val state = MutableLiveData<State>()
        updateData.observe(owner, DispatchingObserver(this, 4))
        state.observe(owner, RoutingObserver(this, 1))
        ThreadManager.getShortPool().execute { UpdateApi().check(updateData, state) }
    }

    private class UpdateApi : BaseApi() {
        override fun getHostUrl(): String = UrlConfig.getHostUrl()

        fun check(updateData: MutableLiveData<UpdateData>, state: MutableLiveData<State>) =
            httpGetLiveData("/v2/updates", updateData, state, PostData.getUpdateData())
    }
}
