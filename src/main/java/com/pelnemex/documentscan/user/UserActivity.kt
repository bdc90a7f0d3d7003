/*
 * Shows the account screen: a login header with nickname and membership expiry, plus rows for
 * login or logout, redeeming a code, a community link, feedback and about. Login state is a
 * Boolean that is true when LoginDataManager has a non-empty user id. initData computes it on a
 * short-task pool and posts it into the view model's loginState, and the observer registered in
 * initViewModel passes it to refreshUserData. A LoginSuccessEvent on LoginStateBus reruns
 * initData, while onResume recomputes the same Boolean on the main thread and refreshes directly.
 * Click handlers read LoginDataManager again at click time instead of using the LiveData value.
 */
package com.pelnemex.documentscan.user

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.login.state.LoginStateBus
import com.pelnemex.common.GooglePlayUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DsActivityUserBinding
import com.pelnemex.documentscan.ui.activity.about.AboutActivity
import com.pelnemex.documentscan.ui.activity.feedback.FeedbackActivity
import com.pelnemex.documentscan.ui.activity.vip.ActiveCodeActivity
import com.pelnemex.mvvmframework.BaseViewBindingActivity
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import app.login.state.LoginStateEvent.LoginSuccessEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserActivity : BaseViewBindingActivity<DsActivityUserBinding>() {
    private val viewModel by viewModels<UserViewModel>()
    /**
     * Formats the membership expiry as year/month/day in the device locale; it is only used from
     * refreshUserData on the main thread.
     */
    private val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    override fun initData() {
        viewModel.apply {
            // Resolve the login state off the main thread
            ThreadManager.getShortPool().execute {
                // postValue is used instead of setValue because this runs on a pool thread; a null
                // current user or an empty user_id yields false.
                loginState.postValue(!LoginDataManager.instance.currentData?.user_id.isNullOrEmpty())
            }
        }
    }

    override fun initView() {
        val statusBarColor = ContextCompat.getColor(this, R.color.ds__block_bg)
        window.statusBarColor = statusBarColor

        viewBinding.clLogin.setOnClickListener {
            val userData = LoginDataManager.instance.currentData
            // Null user data or an empty id opens the account flow; otherwise the logout screen is
            // started.
            if (userData?.user_id.isNullOrEmpty()) {
                AccountStartUtil.init(this@UserActivity, "document_scanner")
            } else {
                val intent = Intent(this@UserActivity, ExitLoginActivity::class.java)
                startActivity(intent)
            }
        }

        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        // Read once here, so the comment-row click handler below uses this captured value rather
        // than re-querying the distribution.
        val isMainland = AppConfig.distribution().isMainland
        viewBinding.tvQq.visibility = if (isMainland) View.VISIBLE else View.GONE

        viewBinding.llComment.visibility = if (isMainland) View.VISIBLE else View.GONE
        viewBinding.vCommentDivider.visibility = if (isMainland) View.VISIBLE else View.GONE

        viewBinding.llRedeemCode.setOnClickListener {
            val userData = LoginDataManager.instance.currentData
            if (userData?.user_id.isNullOrEmpty()) {
                AccountStartUtil.init(this@UserActivity, "documentScanner")
            } else {
                startActivity(Intent(this@UserActivity, ActiveCodeActivity::class.java))
            }
        }

        viewBinding.llComment.setOnClickListener {
            if (isMainland) {
                // The link is only attempted when at least one of the three listed packages is
                // installed; otherwise a centered toast is shown.
                if (GooglePlayUtil.isAppInstalled(
                        this, "com.tencent.mobileqq"
                    ) || GooglePlayUtil.isAppInstalled(this, "com.tencent.tim") || GooglePlayUtil.isAppInstalled(
                        this, "com.tencent.minihd.qq"
                    )
                ) {
                    // startActivity throws if no activity handles this custom scheme, so the
                    // exception is printed and swallowed instead of crashing.
                    try {
                        val intent = Intent()
                        intent.data =
                            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D0zoswDi8OiPnNX-yl46IIYB1FyF9td9X")
                        startActivity(intent)
                    } catch (e: Exception) { // 未安装手机QQ
                        e.printStackTrace()
                    }
                } else {
                    ToastUtil.showCenter(this, "未检测到QQ客户端")
                }
            } else {
                // Outside the mainland distribution the row opens a web page with ACTION_VIEW.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/307700073683541"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }

        viewBinding.llFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        viewBinding.llAbout.setOnClickListener(ActivityClickListener(this, 1))

    }

    override fun initViewModel() {
        viewModel.let {
            // vipState is the login Boolean from initData, not a membership flag.
            it.loginState.observe(this) { vipState ->
                refreshUserData(vipState)
            }
        }
        LoginStateBus.observe(this) {
            if (it is LoginSuccessEvent) {
                // Recomputing login state right after a successful login updates the header
                // without waiting for onResume.
                initData()
            }
        }
    }

    /**
     * Builds the header from the login Boolean, then reads LoginDataManager and VipDataManager
     * directly for the nickname and membership details.
     */
    private fun refreshUserData(vipState: Boolean){
        viewBinding.apply {
            if (!vipState){
                ivUser.isSelected = false
                tvName.setText(R.string.lightpdf__user_login)
                tvText.visibility = View.VISIBLE
                ivVip.visibility = View.GONE
                tvFree.visibility = View.GONE
                tvVipDeadLine.visibility = View.GONE
            }else{
                val userData = LoginDataManager.instance.currentData
                // Logged in but no cached user data: returns early and leaves the header exactly
                // as it was.
                if (userData == null) {
                    return
                }
                tvName.text = userData.nickname
                ivUser.isSelected = true
                // INVISIBLE keeps the hint's layout space, so the header does not shift when it is
                // hidden.
                tvText.visibility = View.INVISIBLE

                val vipInfo = VipDataManager.instance.currentData
                // Only status 1 shows the badge and expiry; missing info or any other status shows
                // the free label.
                if (vipInfo != null && vipInfo.status == 1) {
                    ivVip.visibility = View.VISIBLE
                    tvFree.visibility = View.GONE
                    tvVipDeadLine.visibility = View.VISIBLE
                    // expiredAt is multiplied by 1000 because Date takes milliseconds, so 86400
                    // becomes 86400000; the formatted date gets a leading colon before going into
                    // the string resource.
                    tvVipDeadLine.text =
                        getString(R.string.vip_coupon_date, (":" + format.format(Date(vipInfo.expiredAt * 1000))))
                }else{
                    ivVip.visibility = View.GONE
                    tvFree.visibility = View.VISIBLE
                    tvVipDeadLine.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /** The about row: opens the about page. */
        @JvmStatic
        fun onAboutClick(activity: UserActivity, v: View) {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()

        // Recomputed on every resume so login changes made while another screen was in front show
        // immediately.
        val loginState = !(LoginDataManager.instance.currentData?.user_id.isNullOrEmpty())
        refreshUserData(loginState)

    }
}
