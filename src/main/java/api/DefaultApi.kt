/*
 * Points the OkHttp BaseApi base at the host URL that UrlConfig supplies.
 */
package api

import com.zhy.http.okhttp.api.BaseApi
import config.UrlConfig

class DefaultApi :BaseApi(){
    override fun getHostUrl(): String  = UrlConfig.hostUrl()
}
