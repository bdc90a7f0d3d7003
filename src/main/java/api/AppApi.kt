/*
 * Points the EncryptedApi base at the host URL that UrlConfig supplies.
 */
package api

import android.content.Context
import app.network.EncryptedApi
import config.UrlConfig

class AppApi(val context: Context):EncryptedApi() {
    override fun getHostUrl(): String  = UrlConfig.hostUrl()
}
