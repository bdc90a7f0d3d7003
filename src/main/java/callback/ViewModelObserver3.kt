package callback

import android.view.View
import androidx.lifecycle.Observer
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import com.zhy.http.okhttp.model.State

/**
 * Observers of the older VIP page's view model. Index 0: the goods request; a loading dialog
 * while it runs, the error page (with its retry) when it fails. Index 1: a purchase that could
 * not start shows the pay-fail message.
 */
class ViewModelObserver3(private val activity: VipActivity, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val error = activity.viewBinding.includeErrorLayout.root
                when (value) {
                    is State.Loading -> activity.showLoadingDialog("", false)
                    is State.Error -> {
                        activity.hideLoadingDialog()
                        error.visibility = View.VISIBLE
                    }
                    else -> {
                        activity.hideLoadingDialog()
                        error.visibility = View.GONE
                    }
                }
            }
            else -> if (value == false) ToastUtil.showSafe(activity, activity.getString(R.string.key_payFail))
        }
    }
}
