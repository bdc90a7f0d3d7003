/*
 * Talks to the user-centre service by supplying the host, default parameters and headers that the
 * BaseApi calls combine, plus the endpoints built on them. getHeader reads the signed-in user's
 * token from AppConstants on every call, so a request made before sign-in carries no
 * authorization. getVipInfo and both getUserCenterInfo overloads use the same authorizations path.
 * They differ only in the bean the reply is read into, and in whether the caller waits for it or
 * receives it through LiveData.
 */
package com.pelnemex.documentscan.api

import android.os.Build
import auth.AuthHelper
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.business.utils.shell.ShellEggConfig
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.account.bean.VipInfo
import com.pelnemex.documentscan.bean.UserCenterInfo
import com.pelnemex.documentscan.bean.FreeTimeInfo
import androidx.lifecycle.MutableLiveData
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import com.zhy.http.okhttp.api.BaseApi
import n9.f
import n9.h_2
import session.AppConstants

class UserCenterApi : BaseApi() {

    @JvmField
    val debugUrl = "https://gwdev.aoscdn.com/base/vip"
    @JvmField
    val releaseUrl = "https://gw.aoscdn.com/base/vip"

    /**
     * The debug flag is read on every call, so changing it moves later requests to the other host
     * without building a new object.
     */
    override fun getHostUrl(): String {
        return if (ShellEggConfig.isDebugModel) {
            debugUrl
        } else {
            releaseUrl
        }
    }

    override fun getDefaultParams(): MutableMap<String, String> {
        // LinkedHashMap keeps insertion order, so the parameters keep the order in which they are
        // written here.
        val map = LinkedHashMap<String, String>()
        map["product_id"] =
            "447"
        map["platform"] = "android"
        map["product_name"] = "Android Pelnemex Scanner"
        map["app_type"] = AppConfig.meta().appType

        map["device_hash"] = DeviceUtil.getNewDeviceId(MyApplication.context)
        // os_name carries the release codename rather than a number, while the SDK level goes into
        // os_version, for example "Android 33".
        map["os_name"] = "${Build.VERSION.CODENAME}"
        map["os_version"] = "Android ${Build.VERSION.SDK_INT}"
        return map
    }

    override fun getHeader(): MutableMap<String, String> {
        val header = LinkedHashMap<String, String>()
        val userInfo =  AppConstants.getInstance().userInfo
        if (null != userInfo) {
            // The authorization header is added only when both the user info and its api_token are
            // non-null; otherwise the request is sent without it.
            userInfo.api_token?.let {
                header["authorization"] = AuthHelper.addBearer(it)
            }
        }
        header["Content-Type"] = "application/json"
        return header
    }

    /**
     * 查询vip信息
     */
    fun getVipInfo(): VipInfo {
        val url = getHostUrl() + "/client/authorizations"
        val headers = getHeader()
        val params = combineParams(null)
        val response = h_2(f(url, params, headers, arrayListOf())).b()
        // The result is cast with as, so a result of any other type throws ClassCastException.
        return BaseApi.a(response, VipInfo::class.java) { r, b -> handleResponse(r, b) } as VipInfo
    }

    /**
     * The user-centre info the OCR trial gate reads (is_activated, durations): the same
     * authorizations record as getVipInfo, read as UserCenterInfo.
     */
    fun getUserCenterInfo(): UserCenterInfo {
        val url = getHostUrl() + "/client/authorizations"
        val response = h_2(f(url, combineParams(null), getHeader(), arrayListOf())).b()
        return BaseApi.a(response, UserCenterInfo::class.java) { r, b -> handleResponse(r, b) }
    }

    /**
     * The user-centre record of the signed-in user, delivered into [liveData] (its status gates the
     * OCR tools: 1 lets them run); [state] follows the request.
     */
    fun getUserCenterInfo(liveData: MutableLiveData<BaseUserInfo>, state: MutableLiveData<State>) {
        // The loading state is posted before the request is built, and postValue allows this to be
        // called from a background thread.
        state.postValue(State.loading())
        val url = getHostUrl() + "/client/authorizations"
        h_2(f(url, combineParams(null), getHeader(), arrayListOf()))
            .c(BaseApi.b_2(liveData, state, BaseUserInfo::class.java) { r, b -> handleResponse(r, b) })
    }

    /** Records one trial use of OCR with the user centre, which answers the remaining free time. */
    fun costFreeTime(): FreeTimeInfo {
        val url = getHostUrl() + "/client/free-times"
        val response = h_2(f(url, combineParams(null), getHeader(), arrayListOf())).b()
        return BaseApi.a(response, FreeTimeInfo::class.java) { r, b -> handleResponse(r, b) }
    }
}
