/*
 * An abstract base for API clients that builds GET, DELETE, PUT and POST requests (form, multipart
 * file, byte array and raw body) against the URL from getHostUrl, adding default parameters and
 * headers from overridable hooks. Each helper either blocks and returns the decoded value, or
 * posts a loading State and delivers the result through LiveDataCallback. Both paths end in parse,
 * which reads the body, lets handleResponse rewrite it, decodes a status/message/data envelope
 * with Gson and throws WXNetworkException on any failure. parse also consults the shared
 * interceptor list in SharedState under its lock. LiveDataCallback turns either outcome into the
 * data LiveData plus a success or error State.
 */
package com.zhy.http.okhttp.api

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import builder.FilePart
import builder.GetRequest
import callback.ApiCallback
import client.RequestFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.http.okhttp.model.ApiResponse
import com.zhy.http.okhttp.model.CommonPage
import com.zhy.http.okhttp.model.State
import app.network.SharedState
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import org.json.JSONObject
import request.HttpCall
import request.HttpRequest
import request.HttpRequest2
import request.MethodRequest
import java.io.File
import java.lang.reflect.Type

/**
 * Subclasses must supply the host, and may override the parameter, header and body hooks that
 * every helper below calls once per request.
 */
abstract class BaseApi {

    /**
     * The value is joined to apiPath with no separator, so a host ending in "api/" and the path
     * "users" give "api/users"; the slash must come from one side or the other.
     */
    abstract fun getHostUrl():String

    /**
     * combineParams merges these before the caller's own map, so a caller key with the same name
     * overrides the default. The base version returns a new empty map on each call.
     */
    open fun getDefaultParams():MutableMap<String, String>{
        return LinkedHashMap()
    }

    /**
     * Read again on every request, so a subclass can return headers that change between calls,
     * such as a token.
     */
    open fun getHeader():MutableMap<String, String>{
        return LinkedHashMap()
    }

    /** getHostUrl() and getHeader() in the property form some callers use. */
    val hostUrl: String @JvmName("hostUrlProperty") get() = getHostUrl()
    /**
     * Both getters carry JvmName because a Kotlin property named header or hostUrl would otherwise
     * get a JVM getter with the same name as the getHeader or getHostUrl method. Each read calls
     * the method again rather than caching the value.
     */
    val header: Map<String, String> @JvmName("headerProperty") get() = getHeader()


    /**
     * Only the raw-body helpers call this: httpPostBody, httpPostBodyLiveData, httpPutBodyLiveData
     * and httpOtherBodyLiveData. Its return value replaces the body that is sent, and a null
     * result is passed on as the body.
     */
    open fun handleRequest(url:String, method:String, body:String?):String?{
        return body
    }

    /**
     * parse calls this right after reading the body. A non-null result replaces the body before
     * decoding, and a null result keeps the body as it was read.
     */
    open fun handleResponse(response: Response?, body:String?):String?{
        return body
    }

    /**
     * Builds a new LinkedHashMap on each call, so the caller's map and the defaults are never
     * changed. Example: defaults {lang=en} and params {lang=zh, id=1} give {lang=zh, id=1}, with
     * lang first. A null params map yields only the defaults.
     */
    fun combineParams(params: Map<String, String>?):MutableMap<String, String> {
        val mParams: MutableMap<String, String> = LinkedHashMap()
        // 初始化默认参数
        mParams.putAll(getDefaultParams())
        if (params != null)mParams.putAll(params)
        return mParams
    }

    /**
     * 发送get请求获取Data(LiveData 监听)
     */
    inline fun <reified T> httpGetLiveData(apiPath:String, liveData: MutableLiveData<T>, state: MutableLiveData<State>, params:Map<String, String>? = null) {

        // postValue can be called from any thread. LiveData keeps only the latest pending value,
        // so if the result is posted before the main thread runs, observers may never see loading.
        state.postValue(State.loading())

        val url = "${getHostUrl()}$apiPath"
        val getData = GetRequest()
        getData.url = url
        getData.headParams = getHeader()
        getData.params = combineParams(params)
        // The anonymous TypeToken subclass records the full generic type of the reified T, so
        // parse receives for example List<User> rather than an erased class. The outcome reaches
        // liveData and state only through LiveDataCallback.
        getData.build().execute(LiveDataCallback(
                liveData,
                state,
                object : TypeToken<T>() {}.type
        ) { httpResponse, responseBody -> handleResponse(httpResponse, responseBody) })
    }

    /**
     * 发送Get请求获取Data
     */
    @WorkerThread
    inline fun <reified T> httpGetData(apiPath:String, params: Map<String, String>? = null): T {
        val url = "${getHostUrl()}$apiPath"
        val getData = GetRequest()
        getData.url = url
        getData.headParams = getHeader()
        getData.params = combineParams(params)
        // OkHttp's Call.execute blocks until the response arrives, which is why the method is
        // marked WorkerThread. I/O exceptions from it go to the caller, and parse throws
        // WXNetworkException for bad bodies.
        val response = getData.build().buildCall().execute()
        return parse(response, object : TypeToken<T>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }

    /**
     * 发送Get请求获取列表
     */
    @WorkerThread
    inline fun <reified T> httpGetListData(apiPath:String, params: Map<String, String>? = null): List<T> {
        val url = "${getHostUrl()}$apiPath"
        val getData = GetRequest()
        getData.url = url
        getData.headParams = getHeader()
        getData.params = combineParams(params)
        val response = getData.build().buildCall().execute()
        // The List<T> token makes parse decode the envelope's data field as a JSON array of T.
        return parse(response, object : TypeToken<List<T>>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }

    /**
     * 发送Get请求获取列表
     */
    @WorkerThread
    inline fun <reified T> httpGetPage(
            apiPath: String,
            page: Int = 1,
            pageSize: Int = 10,
            params: Map<String, String>? = null
    ): CommonPage<T> {
        val url = "${getHostUrl()}$apiPath"
        val getData = GetRequest()
        getData.url = url
        getData.headParams = getHeader()
        getData.params = combineParams(params)
        // Paging fields are added after the merged parameters. Example: page=2 and pageSize=20
        // send page=2 and per_page=20, and the defaults are page 1 and size 10.
        getData.addParam("page", "$page")
        getData.addParam("per_page", "$pageSize")
        val response = getData.build().buildCall().execute()
        // The CommonPage<T> token makes data decode into the page wrapper, with items of type T.
        return parse(response, object : TypeToken<CommonPage<T>>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }

    /**
     * 发送delete请求获取Data
     */
    inline fun <reified T> httpDeleteLiveData(
            apiPath: String, liveData: MutableLiveData<T>,
            state: MutableLiveData<State>,
            params: Map<String, String>? = null, isEscapeUrl:Boolean = true
    ) {
        state.postValue(State.loading())

        val url = "${getHostUrl()}$apiPath"
        // Unlike GET, the merged parameters travel in a form body on the DELETE request instead of
        // the query string.
        val buildDeleteForm = RequestFactory.delete()
        buildDeleteForm.url = url
        buildDeleteForm.headParams = getHeader()
        val formParams = combineParams(params)
        val formBuilder = FormBody.Builder()
        for ((key, value) in formParams) {
            // With add, OkHttp encodes the key and value, so a value containing & or = stays a
            // single field. addEncoded writes the text as given, so an already encoded value such
            // as a%26b is not encoded twice.
            if (isEscapeUrl) {
                formBuilder.add(key, value)
            } else {
                formBuilder.addEncoded(key, value)
            }
        }
        buildDeleteForm.requestBody = formBuilder.build()
        buildDeleteForm.build()
                .execute(LiveDataCallback(
                        liveData,
                        state,
                        object : TypeToken<T>() {}.type
                ) { httpResponse, responseBody -> handleResponse(httpResponse, responseBody) })
    }

    /**
     * 发送delete请求获取Data
     */
    @WorkerThread
    inline fun <reified T> httpDeleteData(
            apiPath: String,
            params: Map<String, String>? = null, isEscapeUrl:Boolean=true
    ):T {
        // Same request as httpDeleteLiveData, but it blocks and returns the decoded value or
        // throws.
        val url = "${getHostUrl()}$apiPath"
        val buildDeleteForm = RequestFactory.delete()
        buildDeleteForm.url = url
        buildDeleteForm.headParams = getHeader()
        val formParams = combineParams(params)
        val formBuilder = FormBody.Builder()
        for ((key, value) in formParams) {
            if (isEscapeUrl) {
                formBuilder.add(key, value)
            } else {
                formBuilder.addEncoded(key, value)
            }
        }
        buildDeleteForm.requestBody = formBuilder.build()
        val response = buildDeleteForm.build().buildCall().execute()
        return parse(response, object : TypeToken<T>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }


    /**
     * 多文件上传
     * @params apiPath 固定url 的后缀
     * @params key 上传文件的 key
     * @params files 文件数组
     */
    @WorkerThread
    inline fun <reified T> httpPostData(
            apiPath: String,
            params: Map<String, String>? = null,
            key: String? = null,
            files: List<String>? = null
    ): T {
        val url = "${getHostUrl()}$apiPath"
        val fileList: MutableList<FilePart> = mutableListOf()
        val headersParams = getHeader()
        val postParams = combineParams(params)

        // Files are attached only when both key and files are non-empty. Every part shares the
        // same key and uses the file's own name. Paths that do not exist on disk are skipped
        // without error, so the request can go out with fewer parts or none.
        if (!key.isNullOrEmpty() && !files.isNullOrEmpty()) {
            for (path in files) {
                val file = File(path)
                if (!file.exists()) {
                    continue
                }
                fileList.add(FilePart(key, file.name, file))
            }
        }

        // The first argument is the request tag; this overload passes null, and the tag overload
        // below passes its own value.
        val postFile = HttpRequest(null, url, postParams, headersParams, fileList)

        val response = HttpCall(postFile).buildCall().execute()
        return parse(response, object : TypeToken<T>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }


    /**
     * 发送Post请求获取列表
     */
    inline fun <reified T> httpPostListData(
            apiPath: String,
            params: Map<String, String>? = null,
            key: String? = null,
            files: List<String>? = null
    ): List<T> {
        // Builds the same request as httpPostData but decodes data as List<T>. It also blocks the
        // calling thread through execute.
        val url = "${getHostUrl()}$apiPath"
        val fileList: MutableList<FilePart> = mutableListOf()
        val headersParams = getHeader()
        val postParams = combineParams(params)

        if (!key.isNullOrEmpty() && !files.isNullOrEmpty()) {
            for (path in files) {
                val file = File(path)
                if (!file.exists()) {
                    continue
                }
                fileList.add(FilePart(key, file.name, file))
            }
        }

        val postFile = HttpRequest(null, url, postParams, headersParams, fileList)

        val response = HttpCall(postFile).buildCall().execute()
        return parse(response, object : TypeToken<List<T>>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }

    /**
     * 多文件上传
     * @params tag 传给请求的第一个参数
     * @params apiPath 固定url 的后缀
     * @params key 上传文件的 key
     * @params files 文件数组
     */
    @WorkerThread
    inline fun <reified T> httpPostData(
            tag: String?,
            apiPath: String,
            params: Map<String, String>? = null,
            key: String? = null,
            files: List<String>? = null
    ): T {
        // Identical to the overload above except that the caller's tag is passed as the first
        // HttpRequest argument.
        val url = "${getHostUrl()}$apiPath"
        val fileList: MutableList<FilePart> = mutableListOf()
        val headersParams = getHeader()
        val postParams = combineParams(params)

        if (!key.isNullOrEmpty() && !files.isNullOrEmpty()) {
            for (path in files) {
                val file = File(path)
                if (!file.exists()) {
                    continue
                }
                fileList.add(FilePart(key, file.name, file))
            }
        }

        val postFile = HttpRequest(tag, url, postParams, headersParams, fileList)

        val response = HttpCall(postFile).buildCall().execute()
        return parse(response, object : TypeToken<T>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }

    /**
     * 发送Post请求获取Page
     */
    @WorkerThread
    inline fun <reified T> httpPostPage(
            apiPath: String,
            page: Int = 1,
            pageSize: Int = 10,
            params: Map<String, String>? = null
    ): CommonPage<T> {
        val url = "${getHostUrl()}$apiPath"
        val fileList: MutableList<FilePart> = mutableListOf()
        val headersParams = getHeader()
        val postParams = combineParams(params)
        // Written into the map after the merge, so these override any page or per_page supplied in
        // params or the defaults. Example: params {page=5} with page=2 sends page=2.
        postParams["page"] = "$page"
        postParams["per_page"] = "$pageSize"

        val postPage = HttpRequest(null, url, postParams, headersParams, fileList)

        val response = HttpCall(postPage).buildCall().execute()
        return parse(response, object : TypeToken<CommonPage<T>>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }


    /**
     * 上传Byte
     */
    @WorkerThread
    inline fun <reified T> httpPostByteArrayData(
            apiPath: String,
            params: Map<String, String>? = null,
            key: String? = null,
            fileName: String? = null,
            mediaType: String,
            file: ByteArray? = null
    ): T {
        val url = "${getHostUrl()}$apiPath"
        val fileList: MutableList<FilePart> = mutableListOf()
        val headersParams = getHeader()
        val postParams = combineParams(params)
        // toMediaTypeOrNull returns null for a malformed type string. The byte part is then
        // dropped and the request is sent with only the parameters.
        val type = mediaType.toMediaTypeOrNull()

        // All four conditions must hold: non-empty key, non-null and non-empty bytes, and a parsed
        // media type. fileName may still be null.
        if (!key.isNullOrEmpty() && file != null && file.isNotEmpty() && type != null) {
            fileList.add(FilePart(key, fileName, type, file))
        }

        val postFile = HttpRequest(null, url, postParams, headersParams, fileList)

        val response = HttpCall(postFile).buildCall().execute()
        return parse(response, object : TypeToken<T>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }

    /**
     * 上传Byte
     * @params tag 传给请求的第一个参数
     */
    @WorkerThread
    inline fun <reified T> httpPostByteArrayData(
            tag: String?,
            apiPath: String,
            params: Map<String, String>? = null,
            key: String? = null,
            fileName: String? = null,
            mediaType: String,
            file: ByteArray? = null
    ): T {
        // Identical to the overload above except that the tag is passed to HttpRequest.
        val url = "${getHostUrl()}$apiPath"
        val fileList: MutableList<FilePart> = mutableListOf()
        val headersParams = getHeader()
        val postParams = combineParams(params)
        val type = mediaType.toMediaTypeOrNull()

        if (!key.isNullOrEmpty() && file != null && file.isNotEmpty() && type != null) {
            fileList.add(FilePart(key, fileName, type, file))
        }

        val postFile = HttpRequest(tag, url, postParams, headersParams, fileList)

        val response = HttpCall(postFile).buildCall().execute()
        return parse(response, object : TypeToken<T>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }


    /**
     * 发送Post请求获取Data
     */
    inline fun <reified T> httpPostLiveData(
            apiPath: String, liveData: MutableLiveData<T>,
            state: MutableLiveData<State>,
            params: Map<String, String>? = null
    ) {
        // The form parameters are sent through HttpRequest with an empty file list, and the result
        // is delivered to the LiveData pair.
        state.postValue(State.loading())

        val url = "${getHostUrl()}$apiPath"
        val fileList: MutableList<FilePart> = mutableListOf()
        val headersParams = getHeader()
        val postParams = combineParams(params)

        val requestBody = HttpRequest(null, url, postParams, headersParams, fileList)

        HttpCall(requestBody).execute(LiveDataCallback(
                liveData,
                state,
                object : TypeToken<T>() {}.type
        ) { httpResponse, responseBody -> handleResponse(httpResponse, responseBody) })
    }

    /**
     * 发送Post请求获取Data
     * @params apiPath 固定url 的后缀
     */
    inline fun <reified T> httpPostLiveData(
            tag: String?,
            apiPath: String,
            liveData: MutableLiveData<T>,
            state: MutableLiveData<State>,
            params: Map<String, String>? = null
    ) {
        // Same as the overload above, with the caller's tag passed to HttpRequest.
        state.postValue(State.loading())

        val url = "${getHostUrl()}$apiPath"
        val fileList: MutableList<FilePart> = mutableListOf()
        val headersParams = getHeader()
        val postParams = combineParams(params)

        val requestBody = HttpRequest(tag, url, postParams, headersParams, fileList)

        HttpCall(requestBody).execute(LiveDataCallback(
                liveData,
                state,
                object : TypeToken<T>() {}.type
        ) { httpResponse, responseBody -> handleResponse(httpResponse, responseBody) })
    }

    /**
     * 发送Post请求获取Data
     */
    @WorkerThread
    inline fun <reified T> httpPostBody(apiPath: String, body: String) :T {
        val method = "POST"
        val url = "${getHostUrl()}$apiPath"
        // handleRequest sees the URL, the method and the original body before sending, and its
        // result is the body actually posted.
        val bodyJson = handleRequest(url, method, body)

        // getDefaultParams is not consulted on this path; only the headers and the body are sent.
        val params: MutableMap<String, String> = HashMap()
        val headersParams = getHeader()
        // The body is labelled as UTF-8 JSON. Any other format must still be passed as a String.
        val jsonType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = HttpRequest2(url, params, headersParams, bodyJson, jsonType)

        val response = HttpCall(requestBody).buildCall().execute()
        return parse(response, object : TypeToken<T>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }

    /**
     * 发送Post请求获取Data
     */
    inline fun <reified T> httpPostBodyLiveData(
            apiPath: String,
            body: String,
            liveData:MutableLiveData<T>,
            state: MutableLiveData<State>
    ) {
        state.postValue(State.loading())

        val method = "POST"
        val url = "${getHostUrl()}$apiPath"
        // Same flow as httpPostBody, but the result goes to liveData and state instead of being
        // returned.
        val bodyJson = handleRequest(url, method, body)

        val params: MutableMap<String, String> = HashMap()
        val headersParams = getHeader()
        val jsonType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = HttpRequest2(url, params, headersParams, bodyJson, jsonType)

        HttpCall(requestBody).execute(LiveDataCallback(
                liveData,
                state,
                object : TypeToken<T>() {}.type
        ) { httpResponse, responseBody -> handleResponse(httpResponse, responseBody) })
    }


    /**
     * form 提交
     */
    @WorkerThread
    inline fun <reified T> httpPostFrom(apiPath: String, params: List<Pair<String, String>>? = null, isEscapeUrl:Boolean = true):T {
        // Taking a list of pairs keeps duplicate keys and their order, which a Map cannot do.
        // Default parameters are not merged here, and a null list produces an empty form body.
        val type = object : TypeToken<T>() {}.type
        val url = "${getHostUrl()}$apiPath"
        val formBuilder = FormBody.Builder()
        params?.forEach { (key, value) ->
            if (isEscapeUrl) {
                formBuilder.add(key, value)
            } else {
                formBuilder.addEncoded(key, value)
            }
        }
        // MethodRequest receives the built form body and a null string body, while
        // httpPutBodyLiveData uses the opposite arrangement.
        val requestBody = MethodRequest(formBuilder.build(), null, "POST", url, HashMap(), getHeader())
        val response = HttpCall(requestBody).buildCall().execute()
        return parse(response, type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }

    /**
     * 发送Put请求获取Data
     */
    @WorkerThread
    inline fun <reified T> httpPutData(apiPath: String, params: Map<String, String>? = null, isEscapeUrl: Boolean = true):T {
        val url = "${getHostUrl()}$apiPath"
        // Despite the variable name, RequestFactory.put() gives a PUT builder, and the merged
        // parameters are sent as a form body.
        val buildPostForm = RequestFactory.put()
        buildPostForm.url = url
        buildPostForm.headParams = getHeader()
        val formParams = combineParams(params)
        val formBuilder = FormBody.Builder()
        for ((key, value) in formParams) {
            if (isEscapeUrl) {
                formBuilder.add(key, value)
            } else {
                formBuilder.addEncoded(key, value)
            }
        }
        buildPostForm.requestBody = formBuilder.build()
        val response = buildPostForm.build().buildCall().execute()
        return parse(response, object : TypeToken<T>() {}.type) { httpResponse, responseBody ->
            handleResponse(httpResponse, responseBody)
        }
    }


    /**
     * 发送Put请求获取Data
     */
    inline fun <reified T> httpPutLiveData(
            apiPath: String,
            liveData: MutableLiveData<T>,
            state: MutableLiveData<State>,
            params: Map<String, String>? = null, isEscapeUrl: Boolean = true
    ) {
        state.postValue(State.loading())

        val url = "${getHostUrl()}$apiPath"
        // Same PUT form request as httpPutData, delivered through LiveDataCallback instead of
        // being returned.
        val buildPostForm = RequestFactory.put()
        buildPostForm.url = url
        buildPostForm.headParams = getHeader()
        val formParams = combineParams(params)
        val formBuilder = FormBody.Builder()
        for ((key, value) in formParams) {
            if (isEscapeUrl) {
                formBuilder.add(key, value)
            } else {
                formBuilder.addEncoded(key, value)
            }
        }
        buildPostForm.requestBody = formBuilder.build()
        buildPostForm.build()
                .execute(LiveDataCallback(
                        liveData,
                        state,
                        object : TypeToken<T>() {}.type
                ) { httpResponse, responseBody -> handleResponse(httpResponse, responseBody) })
    }

    /**
     * 发送Put请求获取Data
     */
    inline fun <reified T> httpPutBodyLiveData(
            apiPath: String,
            body: String,
            liveData: MutableLiveData<T>,
            state: MutableLiveData<State>
    ) {
        state.postValue(State.loading())

        val method = "PUT"
        val url = "${getHostUrl()}$apiPath"
        // The raw body passes through handleRequest with method PUT. No media type is given here,
        // unlike the JSON type in httpPostBody.
        val bodyJson = handleRequest(url, method, body)

        val params: MutableMap<String, String> = HashMap()
        val headersParams = getHeader()

        val requestBody = MethodRequest(null, bodyJson, method, url, params, headersParams)

        HttpCall(requestBody).execute(LiveDataCallback(
                liveData,
                state,
                object : TypeToken<T>() {}.type
        ) { httpResponse, responseBody -> handleResponse(httpResponse, responseBody) })
    }

    /**
     * 以指定的 method 发送请求获取Data
     */
    inline fun <reified T> httpOtherBodyLiveData(
            method: String,
            apiPath: String,
            body: String,
            liveData: MutableLiveData<T>,
            state: MutableLiveData<State>
    ) {
        // The method string goes unchanged to handleRequest and MethodRequest, so its case and
        // spelling must match what the server expects.
        state.postValue(State.loading())

        val url = "${getHostUrl()}$apiPath"
        val bodyJson = handleRequest(url, method, body)

        val params: MutableMap<String, String> = HashMap()
        val headersParams = getHeader()

        val requestBody = MethodRequest(null, bodyJson, method, url, params, headersParams)

        HttpCall(requestBody).execute(LiveDataCallback(
                liveData,
                state,
                object : TypeToken<T>() {}.type
        ) { httpResponse, responseBody -> handleResponse(httpResponse, responseBody) })
    }


    companion object {
        /**
         * Used as the State error code when onFailure receives a null exception.
         */
        const val RESPONSE_ERROR_EMPTY = -1
        /**
         * Used as the State error code for any exception that is not a WXNetworkException.
         */
        const val RESPONSE_ERROR_NOT_WX = -2
        /**
         * Reported as the status whenever no server status is known.
         */
        const val DEFAULT_STATUS_CODE = 0

        /** parse and LiveDataCallback under the short names other callers use. */
        fun <T> a(response: Response?, type: Class<T>, parser: ((Response?, String?) -> String?)?): T = parse(response, type, parser)
        /**
         * Both take a Class<T>, so they can only describe non-generic types. Targets such as
         * List<X> or CommonPage<X> need parse or LiveDataCallback with a TypeToken type.
         */
        fun <T> b_2(liveData: MutableLiveData<T>, state: MutableLiveData<State>, type: Class<T>, parser: (Response?, String?) -> String?) =
                LiveDataCallback(liveData, state, type, parser)

        /**
         * Reads and decodes one response and returns the data or throws WXNetworkException. The
         * checks run in this order: read and rewrite the body, reject an empty body, handle
         * Boolean, run interception, handle Void, check status 200, then require non-null data.
         */
        fun <T> parse(
                response: Response?,
                type: Type,
                parser: ((Response?, String?) -> String?)?):T {

            var body: String?
            try {
                // ResponseBody.string() reads the whole body into memory and can be called only
                // once. A null response or body leaves body null, which the empty check below
                // rejects.
                body = response?.body?.string()

                parser?.invoke(response, body)?.let {
                    body = it
                }

            }catch (e: OutOfMemoryError){
                throw WXNetworkException(
                        errorCode = -65280,
                        status = DEFAULT_STATUS_CODE,
                        errorMsg = "response error:".plus(e.message.toString()),
                        response = response
                )
            }

            // Catches null, and also an empty string returned by the parser hook, with code
            // -65280.
            if (body.isNullOrEmpty()) {
                throw WXNetworkException(
                        errorCode = -65280,
                        status = DEFAULT_STATUS_CODE,
                        errorMsg = "parse response body is null or empty",
                        response = response
                )
            }

            // A Boolean target compares the Type's text with the boxed Boolean class and skips
            // envelope decoding. The JSON must contain an integer status, or getInt throws
            // JSONException. Example: {"status":200} returns true, and
            // {"status":401,"message":"no"} throws with status 401 and message "no".
            if (type.toString() == "class java.lang.Boolean"){
                val jsonBody = JSONObject(body!!)
                val responseStatus = jsonBody.getInt("status")
                val responseMessage = jsonBody.optString("message")
                if (responseStatus != 200){
                    throw WXNetworkException(
                            errorCode = -65281,
                            status = responseStatus,
                            errorMsg = responseMessage,
                            response = response
                    )
                }
                //如果是只返回接口是否响应成功的（不解析Data）
                return true as T
            }

            // The target type is the only element of the array given to ApiResponseType. The body
            // is read as ApiResponse<T>, and its status and message drive the checks below.
            val apiResponse: ApiResponse<T> = Gson().fromJson(body!!, ApiResponseType(arrayOf(type)))

            val responseStatus = apiResponse.status
            val responseMessage = apiResponse.message

            // The shared pending list is read under SharedState.lock. If any entry's test accepts
            // the status, the response counts as handled elsewhere, even a status of 200. This
            // exception carries no response, so LiveDataCallback reports its errorCode.
            val code = synchronized(SharedState.lock) {
                SharedState.pending.any { it.test(responseStatus) }
            }
            if (code) {
                // 状态码已被拦截处理
                throw WXNetworkException(
                        errorCode = -65282,
                        status = DEFAULT_STATUS_CODE,
                        errorMsg = "response is intercept"
                )
            }

            // For a Void target the method returns null once the interception check passes, before
            // the status and data checks run.
            if (type == Void.TYPE || type == Void::class.java){
                return null as T
            }

            // A status other than 200 throws -65281 with the server status and message.
            // LiveDataCallback then prefers the HTTP code over that error code.
            if (200 != responseStatus){
                throw WXNetworkException(
                        errorCode = -65281,
                        status = responseStatus,
                        errorMsg = responseMessage,
                        response = response
                )
            }

            // With status 200, a missing or null data field still fails, with -65280 and status
            // 200. So a success that carries no payload needs a Boolean or Void target.
            apiResponse.data?.let {
                return it
            }?: kotlin.run {
                throw WXNetworkException(
                        errorCode = -65280,
                        status = responseStatus,
                        errorMsg = responseMessage,
                        response = response
                )
            }
        }
    }

    /**
     * Connects ApiCallback to a LiveData pair. Parsing goes through the same parse as the blocking
     * helpers, and results and errors become postValue calls on liveData and state.
     */
    class LiveDataCallback<T>(
            @JvmField val liveData: MutableLiveData<T>,
            @JvmField val state: MutableLiveData<State>,
            @JvmField val type: Type,
            @JvmField val parser: (Response?, String?) -> String?
    ) : ApiCallback<T>(){

        @Throws(WXNetworkException::class)
        override fun parseResponse(response: Response?): T {
            return parse(response, type, parser)
        }

        /**
         * Returns true for every response, so this callback never asks to skip parseResponse.
         */
        override fun shouldParse(response: Response?): Boolean {
            return true
        }


        override fun onSuccess(response: T) {
            // Data is posted before the success state, so an observer reacting to success can read
            // liveData after it.
            liveData.postValue(response)
            state.postValue(State.success())
        }

        override fun onFailure(call: Call?, e: Exception?) {
            // A null exception still produces an error state, using RESPONSE_ERROR_EMPTY and the
            // default status.
            if (e == null){
                state.postValue(State.error(
                        RESPONSE_ERROR_EMPTY,
                        DEFAULT_STATUS_CODE,
                        "net except is null")
                )
                return
            }

            if (e is WXNetworkException){
                // Errors coded -65280 (empty body, null data, out of memory) keep that code, so
                // observers can tell them apart from HTTP or status errors.
                if (e.errorCode == -65280){
                    state.postValue(State.error(
                            e.errorCode,
                            e.status,
                            e.errorMsg)
                    )
                }else{
                    // Otherwise the HTTP code of the attached response is used when one exists.
                    // Example: HTTP 200 carrying status 401 reports code 200 and status 401. An
                    // intercepted response has no response attached, so it reports -65282.
                    val code = e.response?.code?:e.errorCode
                    state.postValue(State.error(
                            code,
                            e.status,
                            e.errorMsg)
                    )
                }
            }else{
                // I/O, JSON and Gson failures all arrive here as RESPONSE_ERROR_NOT_WX, with the
                // exception message added after the prefix.
                state.postValue(State.error(
                        RESPONSE_ERROR_NOT_WX,
                        DEFAULT_STATUS_CODE,
                        "may be parse error! message:".plus(e.message)
                ))
            }
        }
    }

}
