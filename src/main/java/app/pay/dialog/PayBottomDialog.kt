/*
 * Builds the rows in code from the params that match isOverseas, so the caller must set isOverseas
 * and the matching params before the sheet is shown; if those params are null, the sheet has no
 * rows. A row click can first install payListener into PayCallbackHolder. It then starts that
 * channel's payment on the host activity and closes the sheet. Google Play starts on the calling
 * thread, while Alipay and WeChat Pay run on pools that ThreadManager looks up by name.
 */
package app.pay.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.model.ShareParams
import app.model.ShareResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.R
import com.pelnemex.payment.logic.AliPayLogic
import com.pelnemex.payment.logic.AliPayRunnable
import com.pelnemex.payment.logic.GooglePayLogic
import com.pelnemex.payment.logic.WeChatPayLogic
import com.pelnemex.payment.logic.WeChatPayRunnable
import pay.PayCallback
import paycallback.PayCallbackHolder

/**
 * The pay channel sheet of the VIP page: Google Play overseas ([overseasPayParams]: label token,
 * id goods, title user id, enabled subscription), Alipay or WeChat Pay on the mainland
 * ([chinaPayParams]: label token, id goods, title WeChat app id, subtitle payment account).
 */
class PayBottomDialog : BottomSheetDialogFragment() {
    /**
     * Read only in onCreateView, so changing it after the view exists does not rebuild the rows.
     */
    var isOverseas = false
    var overseasPayParams: ShareResult? = null
    var chinaPayParams: ShareParams? = null

    /** When set, it replaces the registered listener of the channel picked. */
    var payListener: PayCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        if (isOverseas) {
            // Overseas gets a single Google Play row and never shows the mainland channels.
            overseasPayParams?.let { p -> addRow(root, R.string.pay_channel_google) { payGoogle(p) } }
        } else {
            chinaPayParams?.let { p ->
                addRow(root, R.string.pay_channel_alipay) { payAli(p) }
                addRow(root, R.string.pay_channel_wechat) { payWeChat(p) }
            }
        }
        return root
    }

    private fun addRow(root: LinearLayout, text: Int, onClick: () -> Unit) {
        // Converts 16dp to pixels, so at density 2.5 this is 40 px on every side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.addView(TextView(root.context).apply {
            setText(text)
            setPadding(pad, pad, pad, pad)
            setOnClickListener {
                // The payment starts before the sheet closes, so requireActivity() in the pay
                // methods still finds the attached activity.
                onClick()
                dismissAllowingStateLoss()
            }
        })
    }

    private fun payGoogle(p: ShareResult) {
        // The holder keeps this listener after the sheet closes, so later Google payments report
        // to it as well.
        payListener?.let { PayCallbackHolder.Holder.instance.googlePayListener = it }
        GooglePayLogic(requireActivity()).startPay(p.label, p.id, p.title, p.enabled)
    }

    private fun payAli(p: ShareParams) {
        payListener?.let { PayCallbackHolder.Holder.instance.aliPayListener = it }
        // The Alipay call runs off the main thread, on the pool named AliPayLogic.
        ThreadManager.getSinglePool("AliPayLogic").execute(AliPayRunnable(AliPayLogic(requireActivity()), p.id, p.label))
    }

    private fun payWeChat(p: ShareParams) {
        payListener?.let { PayCallbackHolder.Holder.instance.wechatPayListener = it }
        ThreadManager.getSinglePool("WeChatPayLogic")
            .execute(WeChatPayRunnable(WeChatPayLogic(requireActivity()), p.id, p.label, p.title, p.subtitle))
    }
}
