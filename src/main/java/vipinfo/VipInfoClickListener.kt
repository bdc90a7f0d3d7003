package vipinfo

import android.view.View
import com.pelnemex.documentscan.ui.activity.vip.VipActivity

/** The VIP info bar of the XML home: opens the VIP page. */
class VipInfoClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) = VipActivity.start(v.context)

    companion object {
        @JvmField
        val INSTANCE = VipInfoClickListener()
    }
}
