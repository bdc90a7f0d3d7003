/*
 * Runnable that runs only when the network is connected. It fetches report data for a range taken
 * from cacheTime and POSTs it as JSON to the collections endpoint. The response is then handed to
 * BaseApi with the Boolean type and a parser bound to the AppApi.
 */
package app.collection

import android.content.Context
import api.AppApi
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.support.api.CollectionPostRuntimeDataLambda as PostRuntimeDataParser
import com.pelnemex.support.data.PostData
import com.zhy.http.okhttp.api.BaseApi
import config.UrlConfig
import http.HttpCall
import http.HttpRequest2
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class RuntimeDataUploader(val context:Context, val cacheTime:LongArray?) :Runnable{
    override fun run() {
        if(!NetWorkUtil.isConnectNet(context)){
            return;
        }
        val appApi = AppApi(context)
        // This line is outside the try, so a null cacheTime throws from run, while an array
        // shorter than two entries fails inside the try.
        val args = cacheTime!!
        try {
            // The range ends at args[0] + args[1], so the array [1000, 500] gives 1000 to 1500. A
            // null result throws NullPointerException, which is caught and printed below.
            val reportData = PostData.getReportData(appApi.context, args[0], args[0] + args[1])!!
            val url = UrlConfig.getBaseUrl() + "/v2/client/collections"
            val body = appApi.handleRequest(url, "POST", reportData)
            val headers = appApi.getHeader()
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val response = HttpCall(
                HttpRequest2(url, HashMap<String, String>(), headers, body, mediaType)
            ).execute()
            BaseApi.Companion.a(response, Boolean::class.javaObjectType, PostRuntimeDataParser(appApi))
        } catch (e:Exception){
            e.printStackTrace()
        }
    }
}
