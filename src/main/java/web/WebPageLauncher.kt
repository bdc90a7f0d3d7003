package web

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.pelnemex.documentscan.R

/**
 * Opens web pages (terms, privacy, help) in the app's web page screen, and writes the "terms and
 * privacy" line of the account screens with its two links.
 */
object WebPageLauncher {
    /** The privacy policy and the user agreement, set by the application from its settings. */
    @JvmField
    var privacyUrl: String = ""

    @JvmField
    var agreementUrl: String = ""

    private const val WEB_PAGE = "com.pelnemex.account.ui.activity.AccountPolicyActivity"

    /** Shows [url] under [title]; a blank url opens nothing. */
    @JvmStatic
    @JvmOverloads
    fun open(context: Context?, title: String?, url: String?, newTask: Boolean = false) {
        if (context == null || url.isNullOrBlank()) return
        val intent = Intent().setClassName(context, WEB_PAGE)
            .putExtra("title_key", title.orEmpty())
            .putExtra("url_key", url)
        if (newTask || context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openWebPage(context: Context?, title: String?, url: String?, newTask: Boolean) = open(context, title, url, newTask)

    @JvmStatic
    fun startWebPage(context: Context?, title: String?, url: String?, newTask: Boolean) = open(context, title, url, newTask)

    /**
     * Writes [content] (the default policy sentence when null) into [textView] followed by the
     * terms and privacy links, and [extraTitle] linking to [extraUrl] when both are given.
     */
    @JvmStatic
    fun launch(context: Context?, textView: TextView, content: String?, extraTitle: String?, extraUrl: String?) {
        val ctx = context ?: textView.context
        val text = SpannableStringBuilder(content ?: ctx.getString(R.string.account_policy)).append(' ')
        link(text, ctx.getString(R.string.account_service_terms), agreementUrl)
        text.append(' ').append(ctx.getString(R.string.account_privacy_and)).append(' ')
        link(text, ctx.getString(R.string.account_privacy_policy), privacyUrl)
        if (!extraTitle.isNullOrEmpty() && !extraUrl.isNullOrEmpty()) {
            text.append(' ')
            link(text, extraTitle, extraUrl)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = android.graphics.Color.TRANSPARENT
    }

    @JvmStatic
    fun setPolicyText(context: Context?, textView: TextView, content: String?, extraTitle: String?, extraUrl: String?) =
        launch(context, textView, content, extraTitle, extraUrl)

    @JvmStatic
    fun launch(context: Context?, textView: TextView) = launch(context, textView, null, null, null)

    @JvmStatic
    fun bindPolicy(context: Context?, textView: TextView) = launch(context, textView)

    @JvmStatic
    fun bindPolicyLink(context: Context?, textView: TextView) = launch(context, textView)

    @JvmStatic
    fun initPolicyText(context: Context?, textView: TextView) = launch(context, textView)

    @JvmStatic
    fun launchWebOnClick(context: Context?, textView: TextView) = launch(context, textView)

    private fun link(text: SpannableStringBuilder, title: String, url: String) {
        val start = text.length
        text.append(title)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = open(widget.context, title, url)
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
