/*
 * Shows a login landing screen with WeChat login, a bottom sheet of other methods and a privacy
 * checkbox. The checkbox mirrors AccountStartUtil.isPrivacyAffirmed and is re-read in onStart.
 * Tapping WeChat while the box is unticked opens an affirm dialog whose agree callback ticks it
 * and starts login. Activity results go to LoginActivityResult before normal handling. The screen
 * listens on LiveEventBus for "account_same_close", which it also posts when closed, and for a
 * primary-account-unbind event that leads to phone binding before finishing. After layout, it
 * sizes the slogan against the logo and the WeChat button.
 */
package com.dratalor.accountui.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.pelnemex.common.event.LiveEventBus
import com.dratalor.account.main.databinding.WxaccountActivityAccountWechatHomeBinding
import com.dratalor.accountui.AccountUIApplication
import com.dratalor.accountui.ui.fragment.OtherBottomFragment
import com.dratalor.accountui.ui.fragment.PrivacyAffirmDialogFragment
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.accountui.util.bindPhoneAfterAuthLogin
import app.login.state.LoginStateEvent.LoginSuccessEvent
import app.login2.LoginActivityResult
import app.login2.WechatLoginManager
import app.login.state.LastLoginMethod
import navigation.ActivityNavigator
import app.login.OneKeyHelper
import web.WebPageLauncher
import privacy.PrivacyManager
import app.login.ui.SystemUiHelper

class AccountWechatHomeActivity : BaseAccountActivity<WxaccountActivityAccountWechatHomeBinding>() {

    /**
     * When true, the close icon can be hidden, and back then does nothing.
     */
    private var isHomePage = false

    fun refreshView() {
        viewBinding.ivCheckBox.isSelected = AccountStartUtil.isPrivacyAffirmed
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        isHomePage = intent.getBooleanExtra(EXTRA_HOME_PAGE, false)
    }

    override fun initView() {
        SystemUiHelper.setFullscreen(this)
        viewBinding.ivClose.setOnClickListener(this::onCloseClicked)

        // The icon is INVISIBLE, keeping its space, only on the home page when homePageClosable is
        // off. Otherwise it is VISIBLE.
        viewBinding.ivClose.visibility = if (isHomePage && !PrivacyManager.instance.homePageClosable) View.INVISIBLE else View.VISIBLE

        viewBinding.llLoginWechat.setOnClickListener(this::onWechatLoginClicked)
        viewBinding.tvLoginOther.setOnClickListener(this::onOtherLoginClicked)

        WebPageLauncher.launchWebOnClick(this, viewBinding.tvPolicy)
        viewBinding.ivCheckBox.setOnClickListener(this::onCheckBoxClicked)
        // Posting to the view defers slogan sizing until the hierarchy is laid out, because
        // initLogoSlogan reads measured widths.
        viewBinding.tvSlogan.post(this::onLogoLayoutReady)

        // There is no else branch, so for any other last method the WeChat tip keeps the
        // visibility set in the layout.
        if (LastLoginMethod.lastLoginMethod == "wechat")
            viewBinding.lttWechatTip.visibility = View.VISIBLE
        val oneKeyPrepared = OneKeyHelper.isPrepared()
        // For quick login, DingTalk and QQ, the tip shows only if that method is usable now. For
        // example, last method "qq" with qqLoginEnabled false gives GONE.
        viewBinding.lttOtherTip.visibility = when (LastLoginMethod.lastLoginMethod) {
            "quicklogin" -> if (oneKeyPrepared) View.VISIBLE else View.GONE
            "phonepassword" -> View.VISIBLE
            "dingding" -> if (PrivacyManager.instance.dingdingLoginEnabled) View.VISIBLE else View.GONE
            "qq" -> if (PrivacyManager.instance.qqLoginEnabled) View.VISIBLE else View.GONE
            "verificationcode" -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun initViewModel() {
    }

    override fun initData() {
        // myObserve ties both subscriptions to this activity's lifecycle.
        LiveEventBus
                .get()
                .with("account_same_close")
                .myObserve(this, this::onAccountSameClosed)

        LiveEventBus
                .get()
                .with("account_primary_account_unbind", LoginSuccessEvent::class.java)
                .myObserve(this, this::onPrimaryAccountUnbound)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded before super, so login results reach LoginActivityResult whatever
        // the base class does.
        LoginActivityResult.dispatchActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // While the close icon is hidden, back is ignored and the user stays on the page.
        if (viewBinding.ivClose.visibility == View.VISIBLE) {
            finishWithAnimation()
        }
    }

    private fun checkBoxChecked(): Boolean {
        if (!viewBinding.ivCheckBox.isSelected) {
            // When the box is unticked, the soft keyboard is hidden before returning false.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            return false
        }
        return true
    }

    // Limits the slogan to the logo width, or widens it to the wechat button when the text does not fit
    private fun initLogoSlogan() {
        // Any exception during sizing, including the String cast of the slogan text, is swallowed
        // and leaves the views as set so far.
        try {
            val viewBinding = viewBinding
            val logoResId = AccountUIApplication.getLogoResourceId()
            // A resource id of 0 means no logo is configured, so the app icon is used.
            if (logoResId != 0) {
                viewBinding.ivLogo.setImageResource(logoResId)
            } else {
                viewBinding.ivLogo.setImageResource(applicationInfo.icon)
            }
            val sloganResId = AccountUIApplication.logoVersion
            if (sloganResId != 0) {
                viewBinding.tvSlogan.setText(sloganResId)
            }
            // The width is capped at the drawable's natural width. For example, an ImageView 300
            // px wide with a 200 px drawable gives 200.
            var width = viewBinding.ivLogo.width
            val intrinsicWidth = viewBinding.ivLogo.drawable.intrinsicWidth
            if (width > intrinsicWidth) {
                width = intrinsicWidth
            }
            val wechatWidth = viewBinding.llLoginWechat.width
            val paint: Paint = TextPaint()
            paint.textSize = viewBinding.tvSlogan.textSize
            // If the slogan measures 250 px against that 200 px, justification is turned off and
            // the width grows to the WeChat button's width. Otherwise the text is justified within
            // the logo width.
            if (paint.measureText(viewBinding.tvSlogan.text as String) > width) {
                viewBinding.tvSlogan.setTextJustifyAlign(false)
                width = wechatWidth
            } else {
                viewBinding.tvSlogan.setTextJustifyAlign(true)
            }
            viewBinding.tvSlogan.layoutParams.width = width
        } catch (e: Exception) {
        }
    }

    fun finishWithAnimation() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        refreshView()
    }

    fun onCloseClicked(view: View) {
        // Every observer of "account_same_close" receives this post, including this activity's own
        // observer.
        LiveEventBus.get().with("account_same_close").postValue("")
        finishWithAnimation()
    }

    fun onWechatLoginClicked(view: View) {
        // When login is blocked, the tap does nothing, not even the privacy check.
        if (ActivityNavigator.isLoginBlocked(view.context)) return

        if (!checkBoxChecked()) {
            val fm = PrivacyAffirmDialogFragment.create()
            // Agreeing stores the affirmation, updates the checkbox and starts WeChat login in one
            // step.
            fm.agreeCallback = {
                AccountStartUtil.isPrivacyAffirmed = true
                refreshView()
                WechatLoginManager.instance.login(this)
            }
            fm.show(supportFragmentManager, "")
            return
        }
        WechatLoginManager.instance.login(this, null)
    }

    private fun onOtherLoginClicked(view: View) {
        if (ActivityNavigator.isFastClick()) return

        val fragment = OtherBottomFragment.create()
        // Each instance setting is also copied into a companion static field, so both hold the
        // same values. The login activity is used only when one-key login is not prepared.
        fragment.hideWx = true
        OtherBottomFragment.hideWechatEntry = fragment.hideWx
        fragment.useLoginActivity = !OneKeyHelper.isPrepared()
        OtherBottomFragment.startLoginActivityFlag = fragment.useLoginActivity
        // On dismiss, the affirmation is read back into the checkbox.
        fragment.dismissCallback = {
            refreshView()
        }
        fragment.show(supportFragmentManager, "")
    }

    private fun onCheckBoxClicked(view: View) {
        // Unticking also clears the bind and agreed flags. Ticking sets only isPrivacyAffirmed.
        viewBinding.ivCheckBox.isSelected = !viewBinding.ivCheckBox.isSelected
        AccountStartUtil.isPrivacyAffirmed = viewBinding.ivCheckBox.isSelected
        if (!AccountStartUtil.isPrivacyAffirmed) {
            AccountStartUtil.isBindPrivacyAffirmed = false
            AccountStartUtil.isPrivacyAgreed = false
        }
    }

    private fun onLogoLayoutReady() {
        initLogoSlogan()
    }

    private fun onAccountSameClosed(content: Any?) {
        finishWithAnimation()
    }

    private fun onPrimaryAccountUnbound(event: LoginSuccessEvent) {
        // Email-password logins skip phone binding, and the screen stays open.
        if (event.loginMethod == "emailpassword")
            return
        // The activity finishes only from the callback passed to bindPhoneAfterAuthLogin.
        bindPhoneAfterAuthLogin(this, event, false) {
            finishWithAnimation()
        }
    }

    companion object {
        private const val EXTRA_HOME_PAGE = "extra_home_page"
    }
}
