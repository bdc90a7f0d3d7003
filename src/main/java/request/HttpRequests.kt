package request

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * One request of the app's HTTP stack: url, tag, params and headers, turned into an OkHttp
 * [Request] by [generateRequest] and sent by [HttpCall].
 */
abstract class BaseRequest(
    @JvmField val url: String,
    @JvmField val tag: Any?,
    @JvmField val params: Map<String, String>?,
    @JvmField val headers: Map<String, String>?
) {
    protected abstract val method: String
    protected abstract fun buildBody(): RequestBody?

    /** Whether [params] go into the query string (all but form posts, which send them as fields). */
    protected open val paramsInQuery = true

    fun generateRequest(): Request {
        val httpUrl = url.toHttpUrl().newBuilder()
        if (paramsInQuery) params?.forEach { (k, v) -> httpUrl.addQueryParameter(k, v) }
        val builder = Request.Builder().url(httpUrl.build()).tag(tag)
        headers?.forEach { (k, v) -> builder.addHeader(k, v) }
        return builder.method(method, buildBody()).build()
    }

    fun headerMediaType(fallback: String): MediaType? =
        (headers?.entries?.firstOrNull { it.key.equals("Content-Type", true) }?.value ?: fallback).toMediaTypeOrNull()
}

/** A file (or bytes) sent as one part of a multipart form. */
class FilePart(
    @JvmField val name: String,
    @JvmField val fileName: String?,
    @JvmField val file: File?,
    @JvmField val mediaType: MediaType? = null,
    @JvmField val bytes: ByteArray? = null
) {
    constructor(name: String, fileName: String?, mediaType: MediaType, bytes: ByteArray) :
            this(name, fileName, null, mediaType, bytes)

    fun body(): RequestBody = bytes?.toRequestBody(mediaType)
        ?: file!!.asRequestBody(mediaType ?: "application/octet-stream".toMediaTypeOrNull())
}

/** Form post: params are the fields; with files it is sent as multipart/form-data. */
open class HttpRequest(
    post: String?,
    strURL: String,
    form: Map<String, String>?,
    header: Map<String, String>?,
    filePartList: List<FilePart>?
) : BaseRequest(strURL, post, form, header) {
    @JvmField
    val files: List<FilePart> = filePartList ?: emptyList()
    override val method = "POST"
    override val paramsInQuery = false

    override fun buildBody(): RequestBody {
        if (files.isEmpty()) {
            val form = FormBody.Builder()
            params?.forEach { (k, v) -> form.add(k, v) }
            return form.build()
        }
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        params?.forEach { (k, v) -> multipart.addFormDataPart(k, v) }
        files.forEach { multipart.addFormDataPart(it.name, it.fileName ?: it.file?.name, it.body()) }
        return multipart.build()
    }
}

/** Post of a string body (JSON and the like) of the given media type; params go in the query. */
open class HttpRequest2(
    url: String,
    params: Map<String, String>?,
    headers: Map<String, String>?,
    body: String?,
    mediaType: MediaType?
) : BaseRequest(url, null, params, headers) {
    @JvmField
    val content: String = body ?: ""
    @JvmField
    val mediaType: MediaType? = mediaType ?: "text/plain;charset=utf-8".toMediaTypeOrNull()
    override val method = "POST"
    override fun buildBody() = content.toRequestBody(mediaType)
}

/** A request of any method, with a ready body or a string body. */
open class MethodRequest(
    @JvmField val requestBody: RequestBody?,
    @JvmField val content: String?,
    override val method: String,
    url: String,
    params: Map<String, String>?,
    headers: Map<String, String>?
) : BaseRequest(url, null, params, headers) {
    override fun buildBody(): RequestBody? =
        requestBody ?: content?.toRequestBody(headerMediaType("text/plain;charset=utf-8"))
}

/** A GET request; params go in the query. */
class GetHttpRequest(url: String, params: Map<String, String>?, headers: Map<String, String>?) :
    BaseRequest(url, null, params, headers) {
    override val method = "GET"
    override fun buildBody(): RequestBody? = null
}
