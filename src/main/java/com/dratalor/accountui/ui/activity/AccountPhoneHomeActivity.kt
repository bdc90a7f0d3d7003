/*
 * Shows the account entry screen with a privacy checkbox, a phone-login button and a sheet of
 * other login methods, and closes itself on bus events. The checkbox mirrors
 * AccountStartUtil.isPrivacyAffirmed: ticking it writes the flag, and refreshView reads the flag
 * back after a dialog or sheet closes. Phone login goes ahead only once the flag is set, either
 * from the checkbox or through the affirm dialog's agree callback. isHomePage is read from the
 * launch intent in initVariables and must be set before initView, because it decides whether the
 * close button, and with it back navigation, is available.
 */
package com.dratalor.accountui.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.safeStartActivity
import com.dratalor.account.main.databinding.WxaccountActivityAccountPhoneHomeBinding
import com.dratalor.accountui.AccountUIApplication
import com.dratalor.accountui.ui.fragment.OtherBottomFragment
import com.dratalor.accountui.ui.fragment.PrivacyAffirmDialogFragment
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.accountui.util.bindPhoneAfterAuthLogin
import app.login.state.LoginStateEvent.LoginSuccessEvent
import app.login2.LoginActivityResult
import app.login.state.LastLoginMethod
import navigation.ActivityNavigator
import privacy.PrivacyManager
import app.login.ui.SystemUiHelper
import web.WebPageLauncher

class AccountPhoneHomeActivity : BaseAccountActivity<WxaccountActivityAccountPhoneHomeBinding>() {
    /**
     * True only when started through launch; together with
     * PrivacyManager.instance.homePageClosable it decides whether the close button is hidden.
     */
    private var isHomePage = false

    companion object {

        private const val EXTRA_HOME_PAGE = "extra_home_page"

        fun launch(context: Context) {
            val intent = Intent(context, AccountPhoneHomeActivity::class.java)
            intent.putExtra(EXTRA_HOME_PAGE, true)
            context.safeStartActivity(intent)
        }

    }


    override fun initViewModel() {

    }

    override fun initData() {

        // Any post on this key, including the one from this screen's own close button, makes the
        // screen finish.
        LiveEventBus.get().with("account_same_close").myObserve(this) {
            finishWithAnimation()
        }

        LiveEventBus.get().with("account_primary_account_unbind", LoginSuccessEvent::class.java)
            .myObserve(this) {
                // Email-password logins are ignored here; every other login method goes through
                // the phone binding flow, which finishes the screen when its callback runs.
                if (it.loginMethod == "emailpassword") return@myObserve
                bindPhoneAfterAuthLogin(this, it, false) {
                    // 结束当前页面即可
                    finishWithAnimation()
                }
            }


    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // A missing extra defaults to false, so a screen opened without launch always shows the
        // close button.
        isHomePage = intent.getBooleanExtra(EXTRA_HOME_PAGE, false)
    }

    override fun initView() {

        SystemUiHelper.setFullscreen(this)

        viewBinding.ivClose.setOnClickListener {
            // Broadcasts the close event before finishing, so every observer of this key is told
            // to close, not only this screen.
            LiveEventBus.get().with("account_same_close").postValue("")
            finishWithAnimation()
        }
        // Hidden only on the home page when the privacy manager forbids closing; INVISIBLE keeps
        // its layout space, and because onBackPressed checks this visibility, back is ignored as
        // well.
        if ((isHomePage && !PrivacyManager.instance.homePageClosable)) {
            // 是首页的情况下
            viewBinding.ivClose.visibility = View.INVISIBLE
        } else {
            viewBinding.ivClose.visibility = View.VISIBLE
        }

        viewBinding.tvLoginPhone.setOnClickListener {
            // Quick repeated taps are dropped before any dialog or navigation starts.
            if (ActivityNavigator.isFastClick(it.context)) {
                return@setOnClickListener
            }
            if (checkBoxChecked()) {

                AccountLoginActivity.startHomePage(it.context)
            } else {
                // 弹出是否同意用户协议的弹窗
                val dialog = PrivacyAffirmDialogFragment.create()
                // Agreeing sets the shared flag first, then refreshView ticks the checkbox from
                // it, then login opens.
                dialog.agreeCallback = {

                    AccountStartUtil.isPrivacyAffirmed = true
                    refreshView()
                    AccountLoginActivity.startHomePage(it.context)

                }
                dialog.show(supportFragmentManager, "")

            }
        }

        viewBinding.tvLoginOther.setOnClickListener {
            if (ActivityNavigator.isRepeatClick()) {
                return@setOnClickListener
            }
            // hidePhone is set on the instance and hidePhoneEntry on the companion; the dismiss
            // callback re-syncs the checkbox from the shared flag when the sheet closes.
            val fragment = OtherBottomFragment.create().also {
                it.hidePhone = true
                OtherBottomFragment.hidePhoneEntry = true
                it.dismissCallback = {
                    refreshView()
                }
            }

            fragment.show(supportFragmentManager, "")
        }

        WebPageLauncher.bindPolicyLink(this, viewBinding.tvPolicy)

        viewBinding.ivCheckBox.setOnClickListener {
            // Toggles the checkbox and writes its new state to isPrivacyAffirmed; unticking also
            // clears the two related consent flags, while ticking leaves them unchanged.
            viewBinding.ivCheckBox.setSelected(!viewBinding.ivCheckBox.isSelected())
            AccountStartUtil.isPrivacyAffirmed = viewBinding.ivCheckBox.isSelected
            if (!AccountStartUtil.isPrivacyAffirmed) {
                AccountStartUtil.isBindPrivacyAffirmed = false
                AccountStartUtil.isPrivacyAgreed = false
            }
        }


        // Posted so the measuring runs after layout, when the logo and button widths are known
        // rather than zero.
        viewBinding.tvSlogan.post {
            initLogoSlogan()
        }

        // Syncs the checkbox with the shared flag before the last-login tips are set.
        refreshView()
        val lastLoginMethod = LastLoginMethod.lastLoginMethod
        // The phone tip appears for either phone-based method, and the other tip only when the
        // remembered provider is still enabled; otherwise it is GONE.
        if (lastLoginMethod == "verificationcode" || lastLoginMethod == "phonepassword") {
            viewBinding.lttPhoneTip.visibility = View.VISIBLE
        }
        viewBinding.lttOtherTip.visibility = when (LastLoginMethod.lastLoginMethod) {
            "qq" -> {
                if (PrivacyManager.instance.qqLoginEnabled) View.VISIBLE else View.GONE
            }
            "dingding" -> {
                if (PrivacyManager.instance.dingdingLoginEnabled) View.VISIBLE else View.GONE
            }
            "wechat" -> {
                if (PrivacyManager.instance.wechatLoginEnabled) View.VISIBLE else View.GONE
            }
            else -> View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands the result to the login result dispatcher before the default handling.
        LoginActivityResult.dispatchActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun initLogoSlogan() {
        // Any exception in this method is swallowed, leaving the logo and slogan as the layout set
        // them.
        try {
            // A zero resource id means there is no custom logo, so the app icon is used; a nonzero
            // logoVersion is passed to setText as a string resource id.
            val res = AccountUIApplication.getLogoResourceId()
            if (res != 0)
                viewBinding.ivLogo.setImageResource(res)
            else
                viewBinding.ivLogo.setImageResource(applicationInfo.icon)

            val logoVersion = AccountUIApplication.logoVersion
            if (logoVersion != 0) {
                viewBinding.tvSlogan.setText(logoVersion)
            }

            val logoViewSize = viewBinding.ivLogo.width
            val logoViewSrcSize = viewBinding.ivLogo.drawable.intrinsicWidth

            val sloganSize = viewBinding.tvLoginPhone.width

            // range is the smaller of the logo view width and its drawable's intrinsic width; for
            // example, a 300px view with a 240px drawable gives 240.
            var range = when {
                logoViewSize > logoViewSrcSize -> logoViewSrcSize
                else -> logoViewSize
            }
            val paint = TextPaint()
            paint.textSize = viewBinding.tvSlogan.textSize
            val dp2px = paint.measureText(viewBinding.tvSlogan.text as String)

            // If the slogan, measured at its text size, is wider than range (for example 260px
            // against 240), justification is turned off and the width becomes the login button's;
            // otherwise the slogan is justified within range.
            if (dp2px > range) {
                viewBinding.tvSlogan.setTextJustifyAlign(false)
                range = sloganSize

                // 字太多，转非对齐方式，宽度改为登录按钮宽度
            } else {
                viewBinding.tvSlogan.setTextJustifyAlign(true)
            }

            viewBinding.tvSlogan.layoutParams.width = range

        } catch (e: Exception) {
        }
    }

    /**
     * 检查协议是否勾选
     */
    private fun checkBoxChecked(): Boolean {
        return if (viewBinding.ivCheckBox.isSelected) {
            true
        } else {
            // When the box is unticked, the soft keyboard is hidden before false is returned.
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            //隐藏软键盘
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)

            false
        }
    }

    /**
     * Called from the affirm dialog and sheet callbacks to reapply isPrivacyAffirmed to the
     * checkbox.
     */
    fun refreshView() {
        viewBinding.ivCheckBox.isSelected = AccountStartUtil.isPrivacyAffirmed
    }

    override fun onBackPressed() {
        // Back finishes only when the close button is visible; on a home page that can't be closed
        // it does nothing, and super is not called.
        if (viewBinding.ivClose.visibility == View.VISIBLE) {
            finishWithAnimation()
        }
    }

    fun finishWithAnimation() {
        // A plain finish with no custom transition.
        finish()
    }

}
