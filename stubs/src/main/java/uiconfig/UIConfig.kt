// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: the settings
// of its authorization page. The app's four page builders use four spellings of the same settings,
// so the other spellings are delegates of one stored value. The stand-in page (GenLoginAuthActivity)
// shows the app's own views, the number, the login button and the agreement box from these; the
// other layout values are kept as given.
package uiconfig

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import logincore.LoginRequester

class UIConfig(val builder: UIConfigBuilder) {
    /** Fails a login that has no answer ten seconds after its button was pressed. */
    val timer = LoginTimer()

    class LoginTimer {
        private val handler = Handler(Looper.getMainLooper())
        private val timeout = Runnable { LoginRequester.getInstance().fail("login timed out") }
        fun start() = handler.postDelayed(timeout, 10_000)
        fun cancel() = handler.removeCallbacks(timeout)
    }

    class CustomView(val view: View, val inTitleBar: Boolean, val onClick: (Context, View) -> Unit)

    class UIConfigBuilder {
        val customViews = mutableListOf<CustomView>()
        var fullScreen = false
        var enableBackView = true
        var transparentBackground = false
        var logoDrawable: Drawable? = null
        var logoWidth = 0
        var logoHeight = 0
        var logoTopMargin = 0
        var sloganMarginTop = 0
        var sloganTextSize = 0
        var sloganBold = false
        var sloganTextColor = 0
        var numberVisible = true
        var numberMarginTop = 0
        var numberBold = false
        var numberTextSize = 0
        var numberTextColor = 0
        var showPhoneSwitch = false
        var loginEnabled = true
        var loginBtnVisible = true
        var loginBtnMarginTop = 0
        var loginBtnTextSize = 0
        var loginBtnText = ""
        var loginBtnWidth = 0
        var loginBtnHeight = 0
        var loginBtnTextColor = 0
        var loginBtnBackground: Drawable? = null
        var checkboxVisible = true
        var checkboxChecked = false
        var checkboxClickable = true
        var checkboxAutoCheck = false
        var checkboxSelected: Drawable? = null
        var checkboxUnselected: Drawable? = null
        var checkboxSize = 0
        var checkboxWidth = 0
        var checkboxHeight = 0
        var checkboxMarginTop = 0
        var checkboxTextMarginStart = 0
        var showCheckboxTip = false
        var privacyToast: Toast? = null
        var privacyToastEnabled = false
        var hasPrivacy = true
        var agreementVisible = true
        var agreementOnTop = false
        var agreementBold = false
        var agreementUnderline = false
        var agreementWrapped = false
        var agreementTextSize = 0
        var agreementTextColor = 0
        var agreementLinkColor = 0
        var agreementMarginTop = 0
        var agreementMarginBottom = 0
        var agreementMarginLeft = 0
        var agreementMarginRight = 0
        var agreementWidth = 0
        var agreementMargin = 0
        var agreementTopMarginEnabled = false
        val agreementPadding = IntArray(4)
        var serviceTerms: Pair<String, String>? = null
        var privacyPolicy: Pair<String, String>? = null
        var agreementText = arrayOf("", "", "")

        fun addCustomView(view: View, inTitleBar: Boolean, onClick: (Context, View) -> Unit) =
            apply { customViews.add(CustomView(view, inTitleBar, onClick)) }

        fun setAgreementPadding(left: Int, top: Int, right: Int, bottom: Int) =
            apply { intArrayOf(left, top, right, bottom).copyInto(agreementPadding) }

        fun setServiceTerms(name: String, url: String) = apply { serviceTerms = name to url }
        fun setPrivacyPolicy(name: String, url: String) = apply { privacyPolicy = name to url }

        /** The agreement line: [prefix], the terms, [separator], [and] and the privacy policy. */
        fun setAgreementText(prefix: String, separator: String, and: String) =
            apply { agreementText = arrayOf(prefix, separator, and) }

        /** The line as the page shows it. */
        fun agreementLine() = agreementText[0] + (serviceTerms?.first ?: "") + agreementText[1] +
            agreementText[2] + (privacyPolicy?.first ?: "")

        // the landscape login page's spellings
        fun addWidget(view: View, inTitleBar: Boolean, onClick: (Context, View) -> Unit) = addCustomView(view, inTitleBar, onClick)
        fun addTermsLink(name: String, url: String) = setServiceTerms(name, url)
        fun addPrivacyLink(name: String, url: String) = setPrivacyPolicy(name, url)
        fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = setAgreementPadding(left, top, right, bottom)
        fun setPrivacyText(prefix: String, separator: String, and: String) = setAgreementText(prefix, separator, and)
        var showBack by this::enableBackView
        var logoMarginTop by this::logoTopMargin
        var numberSize by this::numberTextSize
        var numberColor by this::numberTextColor
        var protocolMarginTop by this::sloganMarginTop
        var protocolTextSize by this::sloganTextSize
        var protocolColor by this::sloganTextColor
        var loginMarginTop by this::loginBtnMarginTop
        var loginTextSize by this::loginBtnTextSize
        var loginText by this::loginBtnText
        var loginWidth by this::loginBtnWidth
        var loginHeight by this::loginBtnHeight
        var loginTextColor by this::loginBtnTextColor
        var loginBackground by this::loginBtnBackground
        var checkboxCheckedImgDrawable by this::checkboxSelected
        var checkboxUncheckedImgDrawable by this::checkboxUnselected
        var checkboxEnabled by this::checkboxClickable
        var privacyOffsetY by this::checkboxMarginTop
        var toast by this::privacyToast
        var showToast by this::privacyToastEnabled
        var privacyTextSize by this::agreementTextSize
        var privacyTextColor by this::agreementTextColor
        var privacyLinkTextColor by this::agreementLinkColor
        var privacySymbol by this::agreementWrapped

        // the landscape binding page's spellings
        @set:JvmName("setIsFullScreen")
        var isFullScreen by this::fullScreen
        var isTitleVisible by this::numberVisible
        var isTitleBold by this::numberBold
        var titleTopMargin by this::numberMarginTop
        var titleTextSize by this::numberTextSize
        var titleTextColor by this::numberTextColor
        var isSubtitleVisible = true
        var subtitleTopMargin by this::sloganMarginTop
        var subtitleTextSize by this::sloganTextSize
        var subtitleTextColor by this::sloganTextColor
        var buttonTopMargin by this::loginBtnMarginTop
        var buttonTextSize by this::loginBtnTextSize
        var buttonText by this::loginBtnText
        var buttonWidth by this::loginBtnWidth
        var buttonHeight by this::loginBtnHeight
        var buttonTextColor by this::loginBtnTextColor
        var buttonBackground by this::loginBtnBackground
        var isLoginButtonVisible by this::loginBtnVisible
        var isCheckBoxVisible by this::checkboxVisible
        var isPrivacyChecked by this::checkboxChecked
        var isAutoCheck by this::checkboxAutoCheck
        var checkboxSelectedDrawable by this::checkboxSelected
        var checkboxUnselectedDrawable by this::checkboxUnselected
        var isBottomLayoutVisible = true
        var isPrivacyTextVisible by this::agreementVisible
        var isAgreementTextLink = true
        var privacyTextTopMargin by this::checkboxMarginTop
        var privacyLeftMargin by this::agreementMarginLeft
        var privacyRightMargin by this::agreementMarginRight
        var privacyTopMargin by this::agreementMarginTop
        var privacyBottomMargin by this::agreementMarginBottom
        var privacyLinkColor by this::agreementLinkColor
        var toastWindow by this::privacyToast

        // the portrait binding page's spellings
        fun addView(view: View, inTitleBar: Boolean, onClick: (Context, View) -> Unit) = addCustomView(view, inTitleBar, onClick)
        fun setFullScreen(value: Boolean) = apply { fullScreen = value }
        fun setNavigationVisible(value: Boolean) = apply { enableBackView = value }
        fun setTransparentBackground(value: Boolean) = apply { transparentBackground = value }
        fun setTitleVisible(value: Boolean) = apply { numberVisible = value }
        fun setTitleTopMargin(value: Int) = apply { numberMarginTop = value }
        fun setTitleTextSize(value: Int) = apply { numberTextSize = value }
        fun setTitleTextColor(value: Int) = apply { numberTextColor = value }
        fun setSubtitleTopMargin(value: Int) = apply { sloganMarginTop = value }
        fun setSubtitleBold(value: Boolean) = apply { sloganBold = value }
        fun setSubtitleTextSize(value: Int) = apply { sloganTextSize = value }
        fun setSubtitleTextColor(value: Int) = apply { sloganTextColor = value }
        fun setOnekeyButtonTopMargin(value: Int) = apply { loginBtnMarginTop = value }
        fun setOnekeyButtonTextSize(value: Int) = apply { loginBtnTextSize = value }
        fun setOnekeyButtonText(value: String) = apply { loginBtnText = value }
        fun setOnekeyButtonWidth(value: Int) = apply { loginBtnWidth = value }
        fun setOnekeyButtonHeight(value: Int) = apply { loginBtnHeight = value }
        fun setOnekeyButtonTextColor(value: Int) = apply { loginBtnTextColor = value }
        fun setOnekeyButtonBackground(value: Drawable?) = apply { loginBtnBackground = value }
        fun setCheckboxVisible(value: Boolean) = apply { checkboxVisible = value }
        fun setCheckboxChecked(value: Boolean) = apply { checkboxChecked = value }
        fun setCheckboxEnabled(value: Boolean) = apply { checkboxClickable = value }
        fun setCheckboxWidth(value: Int) = apply { checkboxWidth = value }
        fun setCheckboxHeight(value: Int) = apply { checkboxHeight = value }
        fun setCheckboxTextMarginStart(value: Int) = apply { checkboxTextMarginStart = value }
        fun setCheckboxSelectedDrawable(value: Drawable?) = apply { checkboxSelected = value }
        fun setCheckboxUnselectedDrawable(value: Drawable?) = apply { checkboxUnselected = value }
        fun setPrivacyWidth(value: Int) = apply { agreementWidth = value }
        fun setPrivacyMargin(value: Int) = apply { agreementMargin = value }
        fun setPrivacyTopMargin(value: Int) = apply { checkboxMarginTop = value }
        fun setPrivacyTopMarginEnabled(value: Boolean) = apply { agreementTopMarginEnabled = value }
        fun setToast(value: Toast?) = apply { privacyToast = value }
        fun setPrivacyEnabled(value: Boolean) = apply { hasPrivacy = value }
        fun setPrivacyTextSize(value: Int) = apply { agreementTextSize = value }
        fun setPrivacyTextColor(text: Int, link: Int) = apply { agreementTextColor = text; agreementLinkColor = link }
        fun setPrivacyUnderlined(value: Boolean) = apply { agreementUnderline = value }
    }
}
