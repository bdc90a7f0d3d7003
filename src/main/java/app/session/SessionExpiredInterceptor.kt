/*
 * OkHttp interceptor that passes every response through unchanged. On HTTP 401 it also logs the
 * url, clears stored login and VIP data, and shows a session-expired toast.
 */
package app.session

import android.content.Context
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class SessionExpiredInterceptor(@JvmField val context: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code == 401) {
            Logger.d(
                "SessionExpiredInterceptor",
                "response code 401.The token may have expired. url=" + request.url
            )
            // This runs for every 401 response, so several failing requests each clear the data
            // and show the toast again.
            LoginDataManager.instance.clearData()
            VipDataManager.instance.clearData()
            ToastUtil.showSafe(context, R.string.account_login_session_expired)
        }
        return response
    }
}
