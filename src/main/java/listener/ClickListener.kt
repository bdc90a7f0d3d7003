package listener

import android.view.View
import com.pelnemex.documentscan.ui.activity.vip.VipActivity

/** Clicks of the older VIP page (target the activity). 8: the error page's retry loads the goods again. */
class ClickListener(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            8 -> (target as VipActivity).initData()
        }
    }
}
