/*
 * Observes a WebView's page loading. It logs navigation, page completion and each kind of error.
 * When a loaded resource's URL contains the editor output path, it posts true on the LiveEventBus
 * channel WordPreviewLoadOver. Other decisions, such as request interception, URL overriding and
 * SSL handling, are left to WebViewClient's defaults.
 */
package webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger

class WxWebViewClient: WebViewClient() {
    private val TAG = "WXWebViewClient"

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView, url: String) {
        Log.d(TAG, "onPageFinished")
    }

    override fun onLoadResource(view: WebView?, url: String) {
        Log.d(TAG, "onLoadResource url:$url")
        // Matches a substring anywhere in the URL, so each matching resource posts again, and
        // observers may see several true values in one load.
        if(url.contains("/tasks/output/editor/")){
            LiveEventBus.get().with("WordPreviewLoadOver").postValue(true)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // WebResourceError getters exist from API 23; this guard logs on level 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.d(TAG, "---------onReceivedError------>code:${error?.errorCode}description:${error?.description}")
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        Logger.d(TAG, "---------onReceivedHttpError------>requestUrl:${request?.url}errorResponse:${errorResponse?.reasonPhrase}")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base implementation cancels the load, so a page with a certificate error is not
        // shown; only its URL is logged.
        super.onReceivedSslError(view, handler, error)
        Logger.d(TAG, "---------onReceivedSslError------>${error?.url}")
    }
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Returning the base result, null, lets the WebView fetch the URL itself.
        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        Log.d(TAG, "shouldOverrideUrlLoading url:$url")
        // The base result, false, lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, url)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(webView:WebView?, webResourceRequest:WebResourceRequest?):WebResourceResponse? {
        return super.shouldInterceptRequest(webView, webResourceRequest)
    }

    /**
     * Older string-based error callback, logged next to the request-based overload above.
     */
    override fun onReceivedError(webView:WebView, errorCode:Int, description:String, failingUrl:String) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        Logger.d(TAG, "errorCode-->$errorCode\n" + "description-->$description\n" + "failingUrl-->$failingUrl")
    }
}
