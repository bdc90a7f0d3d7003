/*
 * Shows a PayPal checkout page in a WebView and turns its final redirect into calls on the
 * registered PayPal callback. onCreate reads the title and address extras, fills the title bar and
 * loads the page through WebClient, which drives the progress bar and watches each navigation. A
 * navigation containing the jumper path is consumed, and its status and transaction_id query
 * values choose between cancel, fail and a transaction check. The back key reports a cancel and
 * raises cancelFlag, the boolean holder shared with any running check, and each exit goes through
 * finishWithAnimation.
 */
package com.pelnemex.payment.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.pelnemex.common.business.utils.shell.ClickDispatcher
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.widget.FixedWebView
import com.pelnemex.documentscan.R
import com.pelnemex.payment.logic.TransactionCheckLogic

import payment.PayCallbacks
import pay.PaymentState

import billing.BillingErrorFormatter

import titlebar.TitleBarHolder

import kotlin.jvm.internal.Ref

/**
 * paypal支付activity
 */
class PayPalH5Activity : AppCompatActivity() {
    /**
     * Set to this in onCreate and used by WebClient as the dialog context; it is null before
     * onCreate runs.
     */
    private var hostActivity: PayPalH5Activity? = null

    /**
     * titlebar view
     */
    private var titleBar: TitleBarHolder? = null

    /**
     * webview
     */
    private var webView: FixedWebView? = null

    /**
     * progressbar
     */
    private var progressBar: ProgressBar? = null

    /**
     * 标题
     */
    private var title: String? = null

    /**
     * TAG
     */
    private val tag = "PayPalActivity"

    /**
     * url
     */
    private var url: String = ""

    /**
     * 按返回键退出时是否回调取消，默认是
     */
    private var cancelable = true

    /**
     * 返回键取消标记，传给交易结果查询
     */
    private val cancelFlag: Ref.BooleanRef = Ref.BooleanRef()
    /**
     * Receives clicks on the title bar's back view, attached in onCreate.
     */
    private val navigationClickListener = ClickDispatcher(this, 16)

    /**
     * Finishes only when not already finishing, so the back key, a jumper result and a check
     * completion can each call it.
     */
    private fun finishWithAnimation() {
        if (!this.isFinishing) {
            finish()
        }
    }

    /**
     * With cancelable at its default true, a back press counts as a user cancel: the flag is
     * raised and a registered PayPal callback gets onCancel before the page closes.
     */
    override fun onBackPressed() {
        if (cancelable) {
            // This holder is the same object given to TransactionCheckLogic.checkTransaction, so
            // pressing back while a check runs changes the value that check holds.
            cancelFlag.element = true
            val payCallback = PayCallbacks.PayCallbackHolder.instance.payPalCallback
            payCallback?.onCancel()
        }
        finishWithAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payment_paypal)

        val intent: Intent? = intent
        intent?.let {
            title = it.getStringExtra("title_key")
            // The template always yields a non-null String for the non-null url field; a missing
            // extra becomes the text "null".
            url = "${it.getStringExtra("url_key")}"
        }

        // 获取对象
        hostActivity = this
        // requireViewById throws if the layout lacks this id, while the findViewById results below
        // may be null and are only reached through ?. calls.
        val titleView: View = requireViewById(R.id.rl_title_layout)
        titleBar = TitleBarHolder(titleView)
        webView = findViewById(R.id.fwv_webView)
        progressBar = findViewById(R.id.pb_progressBar)

        // 浅色状态栏
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        titleBar?.let {
            it.backView.setOnClickListener(navigationClickListener)
            it.actionView.visibility = View.INVISIBLE
            it.titleView.visibility = View.VISIBLE
            it.titleView.text = title
        }

        // The client is installed before loadUrl so the first page already gets progress updates
        // and jumper interception.
        webView?.webViewClient = WebClient()
        webView?.loadUrl(url)
    }

    private inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }

        /**
         * The dialog's continue and cancel buttons and its back-key listener all wrap the same
         * handler, each choosing proceed or cancel for this error.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            val build = AlertDialog.Builder(hostActivity)
            build.setMessage(R.string.payment_ssl_alert)
            build.setPositiveButton(
                R.string.payment_continue,
                ContinueClickListener(handler)
            )
            build.setNegativeButton(R.string.payment_cancel, CancelClickListener(handler))
            build.setOnKeyListener(SslAlertKeyListener(handler))
            val dialog = build.create()
            dialog.show()
            handler.cancel()
        }

        /**
         * Returns true only for jumper addresses, so the WebView never loads them; an empty or any
         * other address returns false and loads as usual.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val result = view.hitTestResult

            Logger.d(tag, "shouldOverrideUrlLoading url=$url")
            val ret = if (TextUtils.isEmpty(url)) false else run {
                Logger.d(tag, "shouldOverrideUrlLoading: type=" + result.type + ",extra=" + result.extra)
                TextUtils.isEmpty(result.extra)
                if (url.contains("/providers/paypal/jumper?")) {
                    // Stays true when no PayPal callback is registered, so the page still closes;
                    // only the branch with a usable id clears it and leaves closing to the check.
                    var needFinish = true
                    val callback = PayCallbacks.PayCallbackHolder.instance.payPalCallback
                    if (callback != null) {
                        needFinish = false
                        val uri = Uri.parse(url)
                        val transactionID: String? = uri.getQueryParameter("transaction_id")
                        val status: String? = uri.getQueryParameter("status")
                        // Example: status=1 with transaction_id=abc starts a check, status=0
                        // cancels, and status=2 or a missing status (null, reported as "status is
                        // null") fails.
                        if ("1" == status) {
                            if (transactionID.isNullOrEmpty()) {
                                val error = BillingErrorFormatter.formatStatusError(
                                    "sdk paying error.",
                                    status,
                                    "transaction id is null!"
                                )
                                callback.onFail(transactionID, error)
                                needFinish = true
                            } else {
                                // Clears the shared flag before the check starts; a back press
                                // afterwards sets it back to true.
                                cancelFlag.element = false
                                // The completion gets the check's boolean result: true also
                                // broadcasts payment success, and either way the page then closes.
                                TransactionCheckLogic.checkTransaction(transactionID, callback, cancelFlag) {
                                    if (it) {
                                        PaymentState.notifyPaySucceeded()
                                    }
                                    finishWithAnimation()
                                }
                            }
                        } else if ("0" == status) {
                            callback.onCancel()
                            needFinish = true
                        } else {
                            val error = BillingErrorFormatter.formatStatusError(
                                "sdk paying error.",
                                status,
                                "status is $status"
                            )
                            callback.onFail(transactionID, error)
                            needFinish = true
                        }
                    }

                    if (needFinish) {
                        finishWithAnimation()
                    }
                    return@run true
                } else {
                    return@run false
                }
            }

            return ret
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
