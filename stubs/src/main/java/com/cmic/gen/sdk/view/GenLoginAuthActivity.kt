// Stand-in for the China Mobile one-key login SDK (com.cmic.gen.sdk), which is not served: its
// authorization page. It shows the app's page settings (UIConfig) plainly: the app's own views,
// the masked number, the agreement box and the login button (view id 17476). Login with the box
// ticked hands the app the token; unticked, it shows the app's toast and tells action 3.
package com.cmic.gen.sdk.view

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.cmic.gen.sdk.auth.GenAuthnHelper
import logincore.LoginRequester
import logincore.PhoneInfoRequester
import loginauth.AuthManager
import loginsdk.OneKeyLoginGlobals
import loginsdk.OneKeyLoginHelper
import uiconfig.UIConfig
import java.lang.ref.WeakReference

/**
 * The page is built from AuthManager's custom settings, or else the portrait or landscape ones,
 * and it registers itself in GenAuthnHelper.page so quitAuthActivity can finish it. Ticking the
 * agreement box reports action 2 with 1 or 0. A login click reads the box stored on AuthManager:
 * unticked, it shows the toast and reports action 3; ticked, it calls LoginRequester.login with
 * the config's timer. Back cancels the login, and creation and destruction are passed to the
 * activity listener.
 */
class GenLoginAuthActivity : Activity(), View.OnClickListener {
    private lateinit var config: UIConfig
    private lateinit var loading: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = AuthManager.getInstance()
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        config = manager.customConfig ?: (if (landscape) manager.landscapeConfig else manager.portraitConfig)!!
        val settings = config.builder
        GenAuthnHelper.page = WeakReference(this)
        val root = RelativeLayout(this)
        fun place(view: View, topDp: Int) = root.addView(view, RelativeLayout.LayoutParams(-2, -2).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            topMargin = (topDp * resources.displayMetrics.density).toInt()
        })
        place(TextView(this).apply {
            text = PhoneInfoRequester.getInstance().maskedNumber()
            setTextColor(settings.numberTextColor)
            visibility = if (settings.numberVisible) View.VISIBLE else View.GONE
        }, settings.numberMarginTop)
        place(Button(this).apply {
            id = LOGIN_ID
            text = settings.loginBtnText
            setTextColor(settings.loginBtnTextColor)
            settings.loginBtnBackground?.let { background = it }
            setOnClickListener(this@GenLoginAuthActivity)
        }, settings.loginBtnMarginTop)
        val box = CheckBox(this).apply {
            isChecked = settings.checkboxChecked
            isEnabled = settings.checkboxClickable
            text = settings.agreementLine()
            visibility = if (settings.checkboxVisible) View.VISIBLE else View.GONE
            setOnCheckedChangeListener { _, checked -> OneKeyLoginHelper.getInstance().onAction(2, if (checked) 1 else 0, null) }
        }
        place(box, settings.checkboxMarginTop)
        manager.privacyCheckBox = box
        for (custom in settings.customViews) {
            (custom.view.parent as? ViewGroup)?.removeView(custom.view)
            custom.view.setOnClickListener { custom.onClick(this, it) }
            root.addView(custom.view)
        }
        loading = ProgressBar(this).apply { visibility = View.GONE }
        root.addView(loading, RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
        setContentView(root)
        OneKeyLoginGlobals.authActivityListener?.onActivityCreated(this)
    }

    fun setLoading(visible: Boolean) {
        loading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        if (v.id != LOGIN_ID) return
        val settings = config.builder
        if (AuthManager.getInstance().privacyCheckBox?.isChecked != true) {
            if (settings.privacyToastEnabled) settings.privacyToast?.show()
            OneKeyLoginHelper.getInstance().onAction(3, 0, null)
            return
        }
        LoginRequester.getInstance().login(this, config.timer)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        LoginRequester.getInstance().cancel()
        super.onBackPressed()
    }

    override fun onDestroy() {
        OneKeyLoginGlobals.authActivityListener?.onActivityDestroyed(this)
        super.onDestroy()
    }

    private companion object {
        const val LOGIN_ID = 17476
    }
}
