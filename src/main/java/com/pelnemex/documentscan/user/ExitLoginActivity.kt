/*
 * Shows the signed-in user's ID, lets it be copied, and signs the user out. Signing out clears
 * login and VIP data and posts true on the "exitLogin" event. The screen also observes that same
 * event, so it closes when any sign-out is posted, including the one LogoutActivity sends after
 * deleting the account.
 */
package com.pelnemex.documentscan.user

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DsActivityExitLoginBinding
import com.pelnemex.documentscan.utils.ClipboardUtils
import com.pelnemex.mvvmframework.BaseViewBindingActivity
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager

class ExitLoginActivity : BaseViewBindingActivity<DsActivityExitLoginBinding>() {

    override fun initView() {
        val color = ContextCompat.getColor(this, R.color.ds__block_bg)
        window.setStatusBarColor(color)

        // With no current login data the ID is empty, so the label reads just "ID:" and tapping
        // the row copies an empty string.
        val userId = LoginDataManager.instance.currentData?.user_id ?: ""

        viewBinding.apply {
            ivBack.setOnClickListener { finish() }
            tvUserId.text = "ID:$userId"
            llUserId.setOnClickListener { ClipboardUtils.copyToClipboard(it.context,userId) }
            tvExit.setOnClickListener {
                // finish only schedules the close, so the clearing and the event post below still
                // run in this same click.
                finish()
                LoginDataManager.instance.clearData()
                VipDataManager.instance.clearData()
                LiveEventBus.get().with("exitLogin").postValue(true)
            }
            tvLogout.setOnClickListener(ActivityClickListener(this@ExitLoginActivity, 0))
        }
    }

    override fun initData() {
        // Any "exitLogin" post closes this screen, whether from its own exit button or from
        // another screen.
        LiveEventBus.get().with("exitLogin").myObserve(this) { finish() }
    }

    override fun initViewModel() {
    }

    companion object {
        /** The delete-account row: opens the account deletion page. */
        @JvmStatic
        fun openLogout(activity: ExitLoginActivity, v: View) {
            activity.startActivity(Intent(activity, LogoutActivity::class.java))
        }
    }
}
