package api

import androidx.lifecycle.MutableLiveData
import com.pelnemex.documentscan.api.UserCenterApi
import com.pelnemex.documentscan.bean.ProductData
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State

/** The older VIP page's goods: GET {VIP host}/client/products, with the user centre's host, params and header. */
class VipProductApi : BaseApi() {
    private val userCenter = UserCenterApi()

    override fun getHostUrl(): String = userCenter.getHostUrl()

    override fun getDefaultParams(): MutableMap<String, String> = userCenter.getDefaultParams()

    override fun getHeader(): MutableMap<String, String> = userCenter.getHeader()

    /** Loads the goods into [liveData] in the background; [state] follows the request. */
    fun getVipProduct(liveData: MutableLiveData<ProductData>, state: MutableLiveData<State>) =
        httpGetLiveData("/client/products", liveData, state)
}
