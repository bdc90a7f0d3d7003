package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.ui.StateListener
import app.ui.TitledStateListener
import com.pelnemex.documentscan.R
import com.pelnemex.mvvmframework.databinding.MvvmLoadingDialogBinding

/**
 * The app's small centred dialog. As a loading dialog (a screen's [TitledStateListener]) it shows
 * the progress bar, a title in tv and an optional cancel button; as a confirm dialog it shows a
 * message in tv with a confirm (tvContent) and a cancel (tvCancel) button.
 */
class ConfirmDialog(context: Context) : Dialog(context, R.style.PDFDocScan_LoadingDialog), TitledStateListener {

    /** Confirm and cancel of a confirm dialog; the dialog is already closed when they run. */
    interface ActionListener {
        fun onConfirm(dialog: ConfirmDialog)
        fun onCancel(dialog: ConfirmDialog)
    }

    interface ConfirmDialogListener {
        fun onSureClick(dialog: ConfirmDialog)
        fun onCancelClick(dialog: ConfirmDialog)
    }

    val binding: MvvmLoadingDialogBinding = MvvmLoadingDialogBinding.inflate(LayoutInflater.from(context))

    /** Called when the user cancels a loading dialog. */
    var cancelListener: StateListener.CancelListener? = null

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.tvCancel.setOnClickListener {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    fun show(message: String, confirmText: String, cancelText: String, listener: ActionListener) =
        showConfirm(message, confirmText, cancelText, { listener.onConfirm(this) }, { listener.onCancel(this) })

    fun show(message: String, confirmText: String, cancelText: String, listener: ConfirmDialogListener) =
        showDialog(message, confirmText, cancelText, listener)

    fun showDialog(message: String, confirmText: String, cancelText: String, listener: ActionListener) =
        show(message, confirmText, cancelText, listener)

    fun showDialog(message: String, confirmText: String, cancelText: String, listener: ConfirmDialogListener) =
        showConfirm(message, confirmText, cancelText, { listener.onSureClick(this) }, { listener.onCancelClick(this) })

    private fun showConfirm(message: String, confirmText: String, cancelText: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        binding.progressBar.visibility = View.GONE
        binding.tv.visibility = View.VISIBLE
        binding.tv.text = message
        binding.tvContent.visibility = View.VISIBLE
        binding.tvContent.text = confirmText
        binding.tvCancel.visibility = View.VISIBLE
        binding.tvCancel.text = cancelText
        binding.tvContent.setOnClickListener {
            dismiss()
            onConfirm()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
            onCancel()
        }
        show()
    }

    override fun start() = show()

    override fun isReady(): Boolean = isShowing

    override fun stop() = dismiss()

    override fun setEnabled(enabled: Boolean) = setCancelable(enabled)

    override fun setTitle(title: String) {
        binding.tv.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        binding.tv.text = title
    }

    /** A confirm dialog set up view by view: the message, the confirm and the cancel button. */
    val titleView: TextView get() = binding.tv
    val sureView: TextView get() = binding.tvContent
    val cancelView: TextView get() = binding.tvCancel

    /** Set before show(): shows the three confirm views; a button closes the dialog, then tells it. */
    var listener: ConfirmDialogListener? = null
        set(value) {
            field = value
            binding.progressBar.visibility = View.GONE
            binding.tv.visibility = View.VISIBLE
            binding.tvContent.visibility = View.VISIBLE
            binding.tvCancel.visibility = View.VISIBLE
            binding.tvContent.setOnClickListener {
                dismiss()
                value?.onSureClick(this)
            }
            binding.tvCancel.setOnClickListener {
                dismiss()
                value?.onCancelClick(this)
            }
        }
}
