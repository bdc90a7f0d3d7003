/*
 * Hosts the account-binding screen. start packs an oauth id, user id, token, captcha scene and two
 * flags into the intent. initVariables reads them back into fields and closes at once if there is
 * neither an oauth id nor a user id with a token. initData then shows a phone-binding fragment in
 * mainland regions or an email-binding fragment elsewhere, passing the fields as arguments, so it
 * relies on initVariables having filled them. Every close path hides the keyboard and finishes,
 * and two of them first post an event on LiveEventBus.
 */
package com.dratalor.accountui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountActivityAccountBinderBinding
import com.dratalor.accountui.ui.fragment.BindEmailFragment
import com.dratalor.accountui.ui.fragment.BindPhoneFragment
import app.login.AccountValidator

class AccountBinderActivity :
    BaseAccountActivity<WxaccountActivityAccountBinderBinding>() {

    /**
     * These defaults stay only when an extra is absent; initVariables replaces the string and
     * boolean ones with empty or false.
     */
    private var oauthId = ""
    private var userId = ""
    private var token = ""
    private var scene = CaptchaApi.CaptchaScene.SCENE_BIND
    /**
     * Used only in initView: when true, the right close button stays hidden even for a login
     * launch.
     */
    private var force = false
    private var fromLogin = false

    /**
     * Read once when the activity object is built and fixed afterwards; it alone picks the phone
     * or the email branch in initData.
     */
    private val isMainland = AccountValidator.isMainland()

    private lateinit var bindEmailFragment: BindEmailFragment
    private lateinit var bindPhoneFragment: BindPhoneFragment

    override fun initData() {
        val transaction = supportFragmentManager.beginTransaction()
        if (isMainland) {
            (supportFragmentManager.findFragmentByTag("BindPhoneFragment") as BindPhoneFragment?).let {
                if (it != null) {
                    bindPhoneFragment = it
                } else {
                    // Arguments copy the field values as they stand when initData runs; keys match
                    // those written by start. The fragment has fields of the same names, hence
                    // the qualified reads.
                    bindPhoneFragment = BindPhoneFragment().apply {
                        arguments = Bundle().apply {
                            putString("extra_oauth_id", this@AccountBinderActivity.oauthId)
                            putString("extra_user_id", this@AccountBinderActivity.userId)
                            putString("extra_token", this@AccountBinderActivity.token)
                            putSerializable("extra_scene", scene)
                            putBoolean("extra_from", fromLogin)
                        }
                    }
                    transaction.add(
                        R.id.fl_content_layout,
                        bindPhoneFragment,
                        "BindPhoneFragment"
                    )
                }
            }
            // Runs in both cases; for a reused fragment the transaction holds only this show.
            // commitAllowingStateLoss lets it run even after state is saved, though the change may
            // then not survive a restore.
            transaction.show(bindPhoneFragment).commitAllowingStateLoss()
        } else {
            (supportFragmentManager.findFragmentByTag("BindEmailFragment") as BindEmailFragment?).let {
                if (it != null) {
                    bindEmailFragment = it
                } else {
                    // Unlike the phone fragment, this one receives no oauth id, only the user id,
                    // token, scene and login flag.
                    bindEmailFragment = BindEmailFragment().apply {
                        arguments = Bundle().apply {
                            putString("extra_user_id", this@AccountBinderActivity.userId)
                            putString("extra_token", this@AccountBinderActivity.token)
                            putSerializable("extra_scene", this@AccountBinderActivity.scene)
                            putBoolean("extra_from", fromLogin)
                        }
                    }
                    transaction.add(
                        R.id.fl_content_layout,
                        bindEmailFragment,
                        "BindEmailFragment"
                    )
                }
            }
            transaction.show(bindEmailFragment).commitAllowingStateLoss()
        }
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        oauthId = intent.getStringExtra("extra_oauth_id") ?: ""
        userId = intent.getStringExtra("extra_user_id") ?: ""
        token = intent.getStringExtra("extra_token") ?: ""
        // The non-null cast needs extra_scene to be present, which start always supplies; without
        // it this line throws before the emptiness check below.
        scene = intent.getSerializableExtra("extra_scene") as CaptchaApi.CaptchaScene
        force = intent.getBooleanExtra("extra_force", false)
        fromLogin = intent.getBooleanExtra("extra_from", false)

        // Nothing to bind without an oauth id or a user id with its token
        if (oauthId.isEmpty() && (userId.isEmpty() || token.isEmpty())) {
            // This is the override below, so the screen hides the keyboard and finishes instead of
            // showing a binder with nothing to bind.
            onBackPressed()
        }
    }

    override fun initViewModel() {

    }

    override fun initView() {
        viewBinding.ivClose.setOnClickListener {
            onCloseClicked()
            onBackPressed()
        }
        viewBinding.ivCloseRight.setOnClickListener { onCloseRightClicked() }
        // INVISIBLE keeps the button's space in the layout. For example, fromLogin true and force
        // false shows it; fromLogin true and force true, or any non-login launch, hides it.
        viewBinding.ivCloseRight.visibility =
            if (fromLogin && !force) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Every close path ends here, so the keyboard is always dismissed before finish.
     */
    override fun onBackPressed() {
        closeKeyBord()
        finish()
    }

    fun onCloseClicked() {

    }

    /**
     * Runs the onCloseClicked hook, posts true on account_confirm_login, then closes.
     */
    private fun onCloseRightClicked() {
        onCloseClicked()
        // send message
        LiveEventBus.get().with("account_confirm_login").postValue(true)
        onBackPressed()
    }

    fun onBindSuccess() {
        // The account_same_close event carries an empty string and goes out only for login
        // launches; the screen closes either way.
        if (fromLogin) {
            LiveEventBus.get().with("account_same_close").postValue("")
        }
        onBackPressed()
    }

    override fun isFitSystem(): Boolean {
        return true
    }

    companion object {

        /**
         * The keys written here must match those read in initVariables; renaming one side breaks
         * the hand-off.
         */
        fun start(
            context: Context,
            oauthId: String,
            userId: String,
            token: String,
            scene: CaptchaApi.CaptchaScene,
            force: Boolean,
            fromLogin: Boolean
        ) {
            val intent = Intent(context, AccountBinderActivity::class.java)
            intent.putExtra("extra_oauth_id", oauthId)
            intent.putExtra("extra_user_id", userId)
            intent.putExtra("extra_token", token)
            intent.putExtra("extra_scene", scene)
            intent.putExtra("extra_force", force)
            intent.putExtra("extra_from", fromLogin)
            context.safeStartActivity(intent)
        }
    }


}
