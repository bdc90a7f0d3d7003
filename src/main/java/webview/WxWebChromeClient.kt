/*
 * Supplies a WebView's browser-side callbacks. It logs load progress, titles, file chooser
 * requests and JavaScript console output, and otherwise defers to WebChromeClient's default
 * handling. Full-screen video and page permission requests have empty bodies, so those callbacks
 * do nothing here.
 */
package webview

import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.annotation.RequiresApi

class WxWebChromeClient: WebChromeClient() {
    private val TAG = "WXWebChromeClient"
    //播放网络视频时全屏会被调用的方法
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
    }

    //视频播放退出全屏会被调用的
    override fun onHideCustomView() {
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Called repeatedly during a load with values from 0 to 100.
        Log.d(TAG, "onProgressChanged newProgress:$newProgress")
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        Log.d(TAG, "onReceivedTitle title:$title")
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        // Logs only; the chooser decision is the base class result.
        Log.d(TAG, "onShowFileChooser")
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Log.d(TAG, "onConsoleMessage level:${consoleMessage?.messageLevel()?.name} message:${consoleMessage?.message()}")
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult
    ): Boolean {
        // Returning the base result, false, lets the WebView show its own default dialog.
        return super.onJsAlert(view,  url, message, result)
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult
    ): Boolean {
        // As with onJsAlert, the confirm dialog is left to the WebView's default handling.
        return super.onJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean {
        // The prompt dialog and its default text are likewise left to the base class.
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    /**
     * An empty body neither grants nor denies the request, whereas the base class denies it.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest) {
    }
}
