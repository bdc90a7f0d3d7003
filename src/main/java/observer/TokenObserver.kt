package observer

import androidx.lifecycle.Observer
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.payment.api.manager.ApiSessionManager

/** Keeps the purchase API's token in step with the signed-in user (none after sign-out). */
class TokenObserver : Observer<BaseUserInfo?> {
    override fun onChanged(value: BaseUserInfo?) {
        ApiSessionManager.purchaseApi.token = value?.api_token
    }

    companion object {
        @JvmField
        val INSTANCE = TokenObserver()
    }
}
