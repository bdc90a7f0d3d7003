package network

import com.zhy.http.okhttp.custom.ExtraHeaderInterceptor
import okhttp3.Interceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import request.OtherRequestBuilder
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * The one OkHttp client of the app: every request of the HTTP stack (all its names: request.*,
 * http.*, client.*, app.http.*, ...) is sent through [client]. The app adds its interceptors with
 * [addInterceptor].
 */
object RequestFactory {

    /** System property naming a server that replaces scheme, host and port of every request. */
    const val SERVER_PROPERTY = "app.server"

    /** When [SERVER_PROPERTY] is set, sends the request there, keeping path and query. */
    private val serverOverride = Interceptor { chain ->
        val request = chain.request()
        val server = System.getProperty(SERVER_PROPERTY)?.toHttpUrlOrNull()
        if (server == null) chain.proceed(request) else chain.proceed(
            request.newBuilder()
                .url(request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build())
                .header("X-Original-Host", request.url.host)
                .build()
        )
    }

    @Volatile
    @JvmStatic
    var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(serverOverride)
        .addInterceptor(ExtraHeaderInterceptor)
        .build()
        private set

    val instance: RequestFactory
        @JvmName("instance") get() = this

    @JvmStatic
    fun getInstance(): RequestFactory = this

    /**
     * Adds an application interceptor after the ones added before it. One of the same class added
     * earlier (by an earlier start of the app in this process) is replaced.
     */
    @Synchronized
    fun addInterceptor(interceptor: Interceptor): RequestFactory {
        val builder = client.newBuilder()
        builder.interceptors().removeAll { it.javaClass == interceptor.javaClass }
        client = builder.addInterceptor(interceptor).build()
        return this
    }

    /**
     * Runs progress callbacks on the thread that reports them (the downloading one), so a listener
     * that throws stops the download.
     */
    val delivery = Delivery

    object Delivery {
        fun executor(): Executor = Executor { it.run() }
    }

    @JvmStatic
    fun get() = request.GetRequest()

    @JvmStatic
    fun put() = OtherRequestBuilder("PUT")

    @JvmStatic
    fun delete() = OtherRequestBuilder("DELETE")

    @JvmStatic
    fun createFormRequest() = OtherRequestBuilder("POST")
}
