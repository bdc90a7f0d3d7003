package lib.account.core.api

import androidx.lifecycle.MutableLiveData
import app.account.api.DefaultParamsApi
import callback.ApiCallback
import com.google.gson.Gson
import lib.account.base.state.RequestState
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import request.HttpCall
import request.HttpRequest

/** A request of the older account API. */
interface ApiRequest {
    /** Posts [params] to [path]; the reply's data goes to [liveData] as [type], the outcome to [state]. */
    fun <T> request(path: String, params: Map<String, String>, type: Class<T>, liveData: MutableLiveData<T>, state: MutableLiveData<RequestState>)
}

class ApiRequestImpl : ApiRequest {
    override fun <T> request(path: String, params: Map<String, String>, type: Class<T>, liveData: MutableLiveData<T>, state: MutableLiveData<RequestState>) {
        state.postValue(RequestState.Loading)
        OldAccountApi.post(path, params) { http, status, message, data ->
            val result = OldAccountApi.parse(data, type)
            if (http == 200 && status == 200 && result != null) {
                liveData.postValue(result)
                state.postValue(RequestState.Success)
            } else {
                state.postValue(RequestState.Error(http, status, message))
            }
        }
    }
}

/**
 * The older account endpoints (/api/...) on the account host: form posts with the default params,
 * answered as {status, message, data} where status 200 is success.
 */
object OldAccountApi : DefaultParamsApi() {

    /** [onResult] gets the HTTP code (-1 without a reply), the body status, the message and the raw data JSON; it runs on the network thread. */
    fun post(path: String, params: Map<String, String>, onResult: (http: Int, status: Int, message: String?, data: String?) -> Unit) {
        HttpCall(HttpRequest(null, getHostUrl() + path, combineParams(params), getHeader(), emptyList()))
            .enqueue(object : ApiCallback<Pair<Int, String>>() {
                override fun shouldParse(response: Response?) = true

                override fun parseResponse(response: Response?) = Pair(response?.code ?: -1, response?.body?.string().orEmpty())

                override fun onSuccess(response: Pair<Int, String>) {
                    val json = try {
                        JSONObject(response.second)
                    } catch (e: Exception) {
                        null
                    }
                    if (json == null) {
                        onResult(response.first, -1, "response is not json", null)
                    } else {
                        val data = if (json.isNull("data")) null else json.get("data").toString()
                        onResult(response.first, json.optInt("status", -1), json.optString("message"), data)
                    }
                }

                override fun onFailure(call: Call?, e: Exception?) = onResult(-1, -1, e?.message, null)
            })
    }

    /** The data JSON as [type]: the text itself for String, else Gson's reading of it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> parse(data: String?, type: Class<T>): T? {
        if (data == null) return null
        return if (type == String::class.java) data as T else try {
            Gson().fromJson(data, type)
        } catch (e: Exception) {
            null
        }
    }
}
