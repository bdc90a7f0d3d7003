/*
 * Adds token to the DefaultParamsApi headers and logs a warning first when token is null or empty.
 * The request still proceeds after the warning.
 */
package app.account.api

import android.util.Log
import params.CommonParams

class UserInfoApi : DefaultParamsApi() {

    var token:String? = null

    override fun getHeader(): MutableMap<String, String> {
        if (token.isNullOrEmpty()){
            Log.w("UserInfoApi","token未设置，请检查参数或者自己设置拦截器")
        }
        val header = super.getHeader()
        CommonParams.addToken(header, token)
        return header
    }
}
