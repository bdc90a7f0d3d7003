/*
 * Hosts a web-page text editor in a WebView and links it to three activity-scoped view models.
 * onCreateView sets up the WebView, registers JSBridge as wxJSBridge, loads url and watches
 * PageCountViewModel.count. A count of 1 copies the editor text into TextViewModel; 2 or 3 asks
 * the page to run editorExport(). The page answers through JSBridge: an export writes the text to
 * a .txt file and posts an ExportResult, an edit flags unsaved work, and an account deletion
 * clears stored user data. binding exists only from onCreateView on, so loadUrl and
 * fetchEditorText must not be called before it.
 */
package com.pelnemex.documentscan.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.alibaba.fastjson.JSON
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.databinding.FragmentWordPreviewBinding
import com.pelnemex.documentscan.ui.viewmodel.PageCountViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextExportViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextViewModel
import com.pelnemex.documentscan.utils.FileUtil
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import webview.WxWebChromeClient
import webview.WxWebViewClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

//webview文档编辑
class WXWebViewFragment : Fragment() {

    private lateinit var binding: FragmentWordPreviewBinding

    /**
     * Becomes true at the end of onCreateView and is never reset here, so it stays true after
     * onDestroyView.
     */
    var viewCreated: Boolean = false

    /**
     * Read only in onCreateView; changing it afterwards does not reload the page, which needs
     * loadUrl.
     */
    var url = ""

    companion object {
        /** A web page fragment that opens [url] once its view is created. */
        fun newInstance(url: String) = WXWebViewFragment().also { it.url = url }
    }

    /**
     * Throws if called before onCreateView, because binding is lateinit.
     */
    fun loadUrl(url: String) {
        Logger.d("PreviewWordFragment", "loadUrl data:$url")
        binding.webView.loadUrl(url)
    }

    /**
     * Activity-scoped, so other fragments of the same activity share it; its count drives
     * routeExport.
     */
    private val exportViewModel: PageCountViewModel by activityViewModels()

    private val contentViewModel: TextViewModel by activityViewModels()

    private val previewViewModel: TextExportViewModel by activityViewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        Logger.d("PreviewWordFragment", "data:$url")

        binding =
            FragmentWordPreviewBinding.bind(
                inflater.inflate(
                    R.layout.fragment_word_preview,
                    container,
                    false
                )
            )
        // JavaScript must be on for the evaluateJavascript calls and for the page to reach
        // wxJSBridge.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.setGeolocationEnabled(true)
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.useWideViewPort = true // 适应html的宽度
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.textZoom = 100
        binding.webView.settings.displayZoomControls = false
        try {
            binding.webView.settings.domStorageEnabled = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // An https page may not load http subresources.
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        //允许无需用户手势即可播放音视频
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false

        try {
            //移除系统注入的js接口，防止WebView远程命令执行漏洞
            //そうしないと、Webview のリモートコード実行の脆弱性につながる
            binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            binding.webView.removeJavascriptInterface("accessibility");
            binding.webView.removeJavascriptInterface("accessibilityTraversal");

            //禁止访问本地文件
            binding.webView.settings.allowFileAccess = false
        } catch (e: Exception) {
            e.printStackTrace();
        }

        // Page script calls the JSBridge methods as wxJSBridge.methodName(...); only methods
        // marked @JavascriptInterface are reachable.
        binding.webView.addJavascriptInterface(
            JSBridge(), "wxJSBridge"
        )
        //这里设置不让跳用户默认浏览器打开
        binding.webView.webViewClient = WxWebViewClient()
        binding.webView.webChromeClient = WxWebChromeClient()
        binding.webView.loadUrl(url)
        // LiveData hands its current value to a new observer, so a count set earlier triggers
        // routeExport again whenever the view is recreated.
        exportViewModel.count.observe(viewLifecycleOwner) { routeExport(it) }
        viewCreated = true
        return binding.root
    }

    /**
     * For example, count 1 fetches the text, 2 or 3 starts a page export that ends in
     * exportCompleteCallback, and null or any other value does nothing.
     */
    private fun routeExport(confirmTimes: Int?) {
        when (confirmTimes) {
            // The value posted to filePath is the editor's text itself, not a path.
            1 -> fetchEditorText { html -> contentViewModel.filePath.postValue(html) }
            2, 3 ->
                binding.webView.evaluateJavascript("javascript:editorExport()", null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.webView.destroy()
    }

    fun fetchEditorText(callback: (String) -> Unit) {
        // The result comes back JSON-encoded, such as "\"abc\"", which fastjson turns into abc; a
        // JavaScript null gives null here, so the callback then receives "".
        binding.webView.evaluateJavascript("javascript:editorGetText()") {
            callback(JSON.parseObject(it, String::class.java) ?: "")
        }
    }

    /**
     * The WebView calls these methods off the main thread, which is why they use postValue and the
     * main handler.
     */
    inner class JSBridge {
        @SuppressLint("JavascriptInterface", "Assert")
        @JavascriptInterface
        fun exportCompleteCallback(data: String) {
            Log.d("PreviewWordFragment", "exportCompleteCallback $data")

            // acFunc is read when the callback arrives: 1 if count is then 2, otherwise 0, so an
            // export started with 3 reports 0.
            val acFunc = if (exportViewModel.count.value == 2) {
                1
            } else {
                0
            }
            val resultInfo =
                JSON.parseObject(data, OcrTaskProgressInfo.WordEditorExportResult::class.java)

            // Data that parses to null ends the export with a toast and no ExportResult.
            if (resultInfo == null) {
                ToastUtil.showSafe(activity, R.string.network_error)
                return
            }

            // evaluateJavascript must run on the UI thread, so the text fetch is posted there.
            HandlerUtil.getMainHandler().post {
                fetchEditorText { text ->
                    val filePath =
                        FileUtil.newDownloadFilePath(".txt")
                    val file = File(filePath)
                    try {
                        // use closes the stream even when write throws; toByteArray encodes the
                        // text as UTF-8.
                        FileOutputStream(file).use { stream ->
                            stream.write(text.toByteArray())
                            stream.flush()
                        }
                    } catch (e: IOException) {
                        Log.e("PreviewWordFragment", "write export file failed", e)
                        // On a write failure nothing is posted, so observers of exportResults get
                        // no result for this export.
                        return@fetchEditorText
                    }
                    previewViewModel.exportResults.postValue(
                        TextExportViewModel.ExportResult(acFunc, resultInfo, filePath)
                    )
                }
            }
        }

        @SuppressLint("JavascriptInterface", "Assert")
        @JavascriptInterface
        fun contentChangedCallbackNative(
        ) {
            Log.d("PreviewWordFragment", "contentChangedCallbackNative")
            // Marks that the edited text has not yet been exported and tells observers through
            // saved.
            previewViewModel.hasPendingExport = true
            previewViewModel.saved.postValue(true)
        }

        @SuppressLint("JavascriptInterface", "Assert")
        @JavascriptInterface
        fun deleteAccountCallback(
        ) {
            Log.d("PreviewWordFragment", "deleteAccountCallback")

            // Stored login and VIP data are cleared before the DeleteAccountSuc event goes out.
            LoginDataManager.clearData()
            VipDataManager.clearData()
            LiveEventBus.get().with("DeleteAccountSuc").postValue(true)
            // If the fragment is no longer attached, there is no activity and nothing is finished.
            val activity = activity ?: return
            if (!activity.isDestroyed && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

}
