/*
 * Shows a picker of alternative login methods (WeChat, DingTalk, QQ, phone), either as a bottom
 * sheet or as a centered dialog on landscape tablets or when forced. Callers set the companion
 * flags after create() and before showing; onCreateDialog copies them into instance fields, and
 * onCreateView reads those fields to hide entries, choose resources and mark the last-used method.
 * Every login click first checks the policy checkbox, whose state is kept in
 * AccountStartUtil.isBindPrivacyAffirmed. If it is unchecked, a PrivacyAffirmDialogFragment is
 * shown whose agree callback records consent, re-syncs the checkbox and then continues the same
 * login. Dismissal runs dismissCallback and may finish the host activity.
 */
package com.dratalor.accountui.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.login2.DingTalkLoginManager
import app.login2.QQLoginManager
import app.login2.WechatLoginManager
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratalor.account.main.databinding.WxaccountFragmentBottomOtherLoginBinding
import com.dratalor.accountui.AccountUIApplication
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.accountui.util.bindPhoneAfterAuthLogin
import app.login.LocaleResources
import app.login.TabletChecker
import app.login.state.LoginStateEvent.LoginSuccessEvent
import navigation.ActivityNavigator
import web.WebPageLauncher
import app.login.state.LastLoginMethod
import app.login.state.LoginStateBus

class OtherBottomFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateDialog from TabletChecker. Together with forceCenterDialog it picks the
     * dialog type there and decides whether onStart applies bottom-sheet sizing.
     */
    private var isPad = false

    //设备强制居中显示
    var forceCenterDialog = false

    //开启登录页面流程
    var useLoginActivity = false

    //是否启用主页面解绑
    var needPrimaryAccountUnbind = false

    //是否隐藏手机号登录
    var hidePhone = false

    //是否隐藏微信登录
    var hideWx = false

    //自定义语言
    var useCustomLocale = false

    /**
     * Assigned in onCreateView. onStart, checkPolicyAgreed, refreshCheckBox and the checkbox
     * listener all read it, so they must only run after the view exists.
     */
    lateinit var viewBinding: WxaccountFragmentBottomOtherLoginBinding

    /**
     * Invoked from onDismiss after the superclass handles the dismissal.
     */
    var dismissCallback: (() -> Unit)? = null

    /**
     * These flags are static, so they are shared by every instance. Each instance reads them only
     * once, in onCreateDialog. Changing them after that point does not affect a dialog that is
     * already created.
     */
    companion object {

        // 特殊参数
        var needPrimaryUnbind = false
        var hidePhoneEntry = false
        var hideWechatEntry = false
        var customLocaleFlag = false
        var startLoginActivityFlag = false

        /**
         * Resets all five flags to false before building the fragment. Callers must therefore set
         * any flags after calling create(), not before. forceCenterDialog is an instance field and
         * is not reset here.
         */
        fun create(): OtherBottomFragment {
            needPrimaryUnbind = false
            hidePhoneEntry = false
            hideWechatEntry = false
            customLocaleFlag = false
            startLoginActivityFlag = false
            return OtherBottomFragment()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context the default dialog is returned and no flags are copied, so every
        // instance option stays false.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        // 开始初始化参数
        isPad = TabletChecker.isTabletLandscape(requireContext())
        // Snapshots the static flags into this instance so that onCreateView and the click
        // handlers see stable values.
        useLoginActivity = startLoginActivityFlag
        needPrimaryAccountUnbind = needPrimaryUnbind
        hidePhone = hidePhoneEntry
        hideWx = hideWechatEntry
        useCustomLocale = customLocaleFlag

        val dialog: Dialog
        // Example: a landscape tablet gives isPad true, so a plain AppCompatDialog centered by
        // window gravity is used. A phone without forceCenterDialog gets a BottomSheetDialog
        // instead.
        if (isPad || forceCenterDialog) {
            dialog = AppCompatDialog(requireContext(), R.style.AccountTranslucent).apply {
                window?.attributes?.gravity = Gravity.CENTER
            }
        } else {
            dialog = BottomSheetDialog(requireContext(), R.style.AccountTranslucent).apply {
                // Only the bottom-sheet variant gets the slide animation style.
                window?.attributes?.windowAnimations = R.style.AccountBottomDialogAnim
            }
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent. The dialog attaches the root itself, and onStart later reads
        // that parent.
        viewBinding = WxaccountFragmentBottomOtherLoginBinding.inflate(inflater)

        // The subscription exists only in unbind mode. The handler force-unwraps the event, so it
        // expects a non-null payload.
        if (needPrimaryAccountUnbind) {
            LiveEventBus.get().with("account_primary_account_unbind", LoginSuccessEvent::class.java)
                .myObserve(this) { onAccountUnbound(it!!) }
        }
        // Any login-state event closes this picker.
        LoginStateBus.observe(this) { dismissAllowingStateLoss() }

        viewBinding.ivClose.setOnClickListener { dismissAllowingStateLoss() }

        viewBinding.ivCheckBox.setOnClickListener(checkBoxClickListener)

        viewBinding.layoutAccountAuth.ivDingtalk.setOnClickListener(dingTalkListener)

        viewBinding.layoutAccountAuth.ivWechat.setOnClickListener(wechatListener)

        viewBinding.layoutAccountAuth.ivQq.setOnClickListener(qqListener)

        viewBinding.layoutAccountAuth.ivPhone.setOnClickListener(phoneListener)

        // 判断是否隐藏
        viewBinding.layoutAccountAuth.rlWechat.visibility = if (!hideWx) View.VISIBLE else View.GONE
        // DingTalk is always shown. QQ appears only once AccountUIApplication.isPrivacyAccepted is
        // true. WeChat and phone follow the hide flags.
        viewBinding.layoutAccountAuth.rlDingtalk.visibility = View.VISIBLE
        viewBinding.layoutAccountAuth.rlQq.visibility = if (AccountUIApplication.isPrivacyAccepted) View.VISIBLE else View.GONE
        viewBinding.layoutAccountAuth.rlPhone.visibility = if (!hidePhone) View.VISIBLE else View.GONE

        // 自定义语言
        val resources = if (useCustomLocale && context != null) {
            LocaleResources.getChineseResources(requireContext())
        } else {
            this.resources
        }
        val policyText = resources.getString(R.string.account_policy)
        val lastTimeText = resources.getString(R.string.account_login_last_time)
        viewBinding.tvTitle.text = resources.getString(R.string.account_other_login)
        viewBinding.layoutAccountAuth.lttWechatTip.setLastTimeText(lastTimeText)
        viewBinding.layoutAccountAuth.lttDingtalkTip.setLastTimeText(lastTimeText)
        viewBinding.layoutAccountAuth.lttQqTip.setLastTimeText(lastTimeText)
        viewBinding.layoutAccountAuth.lttPhoneTip.setLastTimeText(lastTimeText)

        WebPageLauncher.setPolicyText(activity, viewBinding.tvPolicy, policyText, null, null)

        // Every tip is hidden first, so at most one "last time" tip ends up visible.
        viewBinding.layoutAccountAuth.lttWechatTip.visibility = View.INVISIBLE
        viewBinding.layoutAccountAuth.lttDingtalkTip.visibility = View.INVISIBLE
        viewBinding.layoutAccountAuth.lttQqTip.visibility = View.INVISIBLE
        viewBinding.layoutAccountAuth.lttPhoneTip.visibility = View.INVISIBLE

        // Example: "quicklogin" shows the phone tip only when useLoginActivity is false. With the
        // login activity flow it shows no tip. An unknown or other value leaves all tips hidden.
        when(LastLoginMethod.lastLoginMethod){
            "phonepassword" -> viewBinding.layoutAccountAuth.lttPhoneTip.visibility = View.VISIBLE
            "verificationcode" -> viewBinding.layoutAccountAuth.lttPhoneTip.visibility = View.VISIBLE
            "quicklogin" ->  {
                if (!useLoginActivity) {
                    viewBinding.layoutAccountAuth.lttPhoneTip.visibility = View.VISIBLE
                }
            }
            "qq" ->viewBinding.layoutAccountAuth.lttQqTip.visibility = View.VISIBLE
            "dingding" ->  viewBinding.layoutAccountAuth.lttDingtalkTip.visibility = View.VISIBLE
            "wechat" ->viewBinding.layoutAccountAuth.lttWechatTip.visibility = View.VISIBLE
            else->{}
        }

        // Syncs the checkbox with the shared consent flag, so consent given earlier is still
        // ticked.
        refreshCheckBox()


        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
        // In unbind mode, closing the picker also finishes the host activity, whatever the reason
        // for the dismissal.
        if (needPrimaryAccountUnbind && activity != null) {
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the bottom-sheet variant has a CoordinatorLayout parent to adjust. The centered
        // dialog skips this block.
        if (!isPad && !forceCenterDialog) {
            val parent = viewBinding.root.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            // Measuring with 0, 0 (unspecified) gives the content's natural height. That height
            // becomes the peek height, so the sheet opens showing all of its content at once.
            viewBinding.root.measure(0, 0)
            behavior.peekHeight = viewBinding.root.measuredHeight
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            // Gravity is set to top and horizontally centered inside the coordinator.
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            parent.layoutParams = params
        }
    }

    private fun onPhoneClick(view: View) {
        // Returns without acting whenever ActivityNavigator.shouldIgnoreClick reports true for
        // this context.
        if (ActivityNavigator.shouldIgnoreClick(view.context)) return
        if (!checkPolicyAgreed()) {
            // The static options of the privacy dialog are reset before constructing it, because
            // otherwise they would carry over from any earlier use.
            PrivacyAffirmDialogFragment.finishOnDismiss = false
            PrivacyAffirmDialogFragment.showTitle = false
            PrivacyAffirmDialogFragment.showOperatorPolicy = false
            PrivacyAffirmDialogFragment.useLocalizedResources = false
            val dialog = PrivacyAffirmDialogFragment().apply {
                this.forceCenterDialog = this@OtherBottomFragment.forceCenterDialog
                this.useCustomLocale = this@OtherBottomFragment.useCustomLocale
                // Overrides the false written above with this picker's locale choice. Only the
                // phone path passes the locale through; the other three paths leave it false.
                PrivacyAffirmDialogFragment.useLocalizedResources = this.useCustomLocale
                // On agreement the consent is stored, the checkbox is ticked, and the click
                // continues as if it had already been agreed.
                this.agreeCallback = {
                    AccountStartUtil.isBindPrivacyAffirmed = true
                    refreshCheckBox()
                    openLoginActivity()
                }
            }
            dialog.show(parentFragmentManager, "")
        } else {
            openLoginActivity()
        }
    }

    /**
     * Follows the same gate as onPhoneClick. After agreement, login is called without a second
     * argument, whereas the direct path passes null explicitly.
     */
    private fun onDingTalkClick(view: View) {
        if (ActivityNavigator.shouldIgnoreClick(view.context)) return
        if (!checkPolicyAgreed()) {
            PrivacyAffirmDialogFragment.finishOnDismiss = false
            PrivacyAffirmDialogFragment.showTitle = false
            PrivacyAffirmDialogFragment.showOperatorPolicy = false
            PrivacyAffirmDialogFragment.useLocalizedResources = false
            val dialog = PrivacyAffirmDialogFragment().apply {
                this.forceCenterDialog = this@OtherBottomFragment.forceCenterDialog
                this.agreeCallback = {
                    AccountStartUtil.isBindPrivacyAffirmed = true
                    // 刷新一下checkbox
                    refreshCheckBox()
                    this@OtherBottomFragment.activity?.let { DingTalkLoginManager.login(it) }
                }
            }
            dialog.show(parentFragmentManager, "")
        } else {
            activity?.let { DingTalkLoginManager.login(it, null) }
        }
    }

    /**
     * Uses the same consent gate, then starts WeChat login through the WechatLoginManager.instance
     * singleton.
     */
    private fun onWechatClick(view: View) {
        if (ActivityNavigator.shouldIgnoreClick(view.context)) return
        if (!checkPolicyAgreed()) {
            PrivacyAffirmDialogFragment.finishOnDismiss = false
            PrivacyAffirmDialogFragment.showTitle = false
            PrivacyAffirmDialogFragment.showOperatorPolicy = false
            PrivacyAffirmDialogFragment.useLocalizedResources = false
            val dialog: PrivacyAffirmDialogFragment = PrivacyAffirmDialogFragment().apply {
                this.forceCenterDialog = this@OtherBottomFragment.forceCenterDialog
                this.agreeCallback = {
                    AccountStartUtil.isBindPrivacyAffirmed = true
                    // 刷新一下checkbox
                    refreshCheckBox()
                    this@OtherBottomFragment.activity?.let { WechatLoginManager.instance.login(it) }
                }
            }
            dialog.show(parentFragmentManager, "")
        } else {
            activity?.let { WechatLoginManager.instance.login(it, null) }
        }
    }

    /**
     * Uses the same consent gate, then starts QQ login. As with DingTalk, the agree path omits the
     * second argument.
     */
    private fun onQqClick(view: View) {
        if (ActivityNavigator.shouldIgnoreClick(view.context)) return
        if (!checkPolicyAgreed()) {
            PrivacyAffirmDialogFragment.finishOnDismiss = false
            PrivacyAffirmDialogFragment.showTitle = false
            PrivacyAffirmDialogFragment.showOperatorPolicy = false
            PrivacyAffirmDialogFragment.useLocalizedResources = false
            val dialog = PrivacyAffirmDialogFragment().apply {
                this.forceCenterDialog = this@OtherBottomFragment.forceCenterDialog
                this.agreeCallback = {
                    AccountStartUtil.isBindPrivacyAffirmed = true
                    refreshCheckBox()
                    this@OtherBottomFragment.activity?.let { QQLoginManager.login(it) }
                }
            }
            dialog.show(parentFragmentManager, "")
        } else {
            activity?.let { QQLoginManager.login(it, null) }
        }
    }

    /**
     * Without an attached activity nothing happens, and the picker is not dismissed. Otherwise it
     * opens either the login activity home page or the one-key login flow, then closes itself.
     */
    private fun openLoginActivity() {
        activity?.run {
            if (useLoginActivity) {
                AccountLoginActivity.startHomePage(this)
            } else {
                AccountStartUtil.startOneKeyLogin(this)
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * Returns the checkbox's selected state. When the box is unchecked it also hides the soft
     * keyboard of the host window, so the privacy dialog is not covered by it.
     */
    private fun checkPolicyAgreed(): Boolean = if (!viewBinding.ivCheckBox.isSelected) {
        activity?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.window.decorView.windowToken, 0)
        }
        false
    } else true

    /**
     * The UI state follows the shared flag, never the other way around.
     */
    private fun refreshCheckBox() = viewBinding.ivCheckBox.setSelected(AccountStartUtil.isBindPrivacyAffirmed)

    /**
     * Toggling the checkbox writes straight to the shared flag, so other screens that read
     * AccountStartUtil see the same consent.
     */
    private val checkBoxClickListener = View.OnClickListener {
        viewBinding.ivCheckBox.isSelected = !viewBinding.ivCheckBox.isSelected
        AccountStartUtil.isBindPrivacyAffirmed = viewBinding.ivCheckBox.isSelected
    }

    private val dingTalkListener = View.OnClickListener { onDingTalkClick(it) }

    private val wechatListener = View.OnClickListener { onWechatClick(it) }

    private val qqListener = View.OnClickListener { onQqClick(it) }

    private val phoneListener = View.OnClickListener { onPhoneClick(it) }

    /**
     * Passes the event to bindPhoneAfterAuthLogin and closes the picker from its completion
     * callback.
     */
    fun onAccountUnbound(event: LoginSuccessEvent) {
        bindPhoneAfterAuthLogin(activity, event, true) { dismissAllowingStateLoss() }
    }

    /**
     * Returns this so the callback can be chained onto create().
     */
    fun setDismissCallback(callback: () -> Unit): OtherBottomFragment {
        dismissCallback = callback
        return this
    }


}
