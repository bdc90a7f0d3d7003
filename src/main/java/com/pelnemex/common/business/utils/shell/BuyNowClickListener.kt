package com.pelnemex.common.business.utils.shell

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.util.AccountStartUtil
import com.pelnemex.documentscan.ui.fragment.HomeFragment
import util.CameraJump
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.pelnemex.common.event.LiveEventBus

/**
 * One click handler for many screens; [mode] says which view it serves and what [target] is.
 * Modes of the home screens: 3 the mine page's avatar (an Activity): sign-in when signed out,
 * else the account centre; 4 the mine page's QQ group row (a Fragment); 17 the XML home's Excel
 * OCR card (HomeFragment). 1 the settings screen's logout row (an Activity). Other screens add their modes here.
 */
class BuyNowClickListener(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            1 -> {
                // The settings screen's logout row: the stored user and VIP data are cleared and
                // the screens observing "exitLogin" close, as on the account page.
                LoginDataManager.instance.clearData()
                VipDataManager.instance.clearData()
                LiveEventBus.get().with("exitLogin").postValue(true)
                (target as Activity).finish()
            }
            3 -> {
                val activity = target as Activity
                if (account.AppConstants.UserSession.isLogin()) {
                    activity.startActivity(Intent(activity, AccountCenterActivity::class.java))
                } else {
                    AccountStartUtil.startLogin(activity)
                }
            }
            4 -> {
                // Fails quietly when no QQ client handles the link.
                try {
                    v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(QQ_GROUP_URL)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            17 -> {
                val fragment = target as HomeFragment
                fragment.cameraJump = CameraJump.EXCEL_OCR
                fragment.checkAndRequestPermissions()
            }
        }
    }

    companion object {
        private const val QQ_GROUP_URL =
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D0zoswDi8OiPnNX-yl46IIYB1FyF9td9X"
    }
}
