/*
 * A centered result dialog after an account bind shows a title, content, an acknowledge button and
 * a second text button, with a close icon. Text and a failure flag are staged in companion
 * defaults, reset by create() and copied into instance fields in onCreateDialog. onCreateView
 * writes them into the binding. The failure flag is applied last and overrides the title and
 * button text. Clicks on the close icon and the two text buttons are routed to listener objects
 * built from this fragment and a code.
 */
package app.account.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import app.click.ActivityClickListener
import app.click.ClickDispatcher
import app.click.DispatchingClickListener
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountFragmentDialogBindBinding

class BindResultDialog : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    lateinit var viewBinding: WxaccountFragmentDialogBindBinding

    // Values copied into a new dialog when its window is created
    companion object BindResultDialogFactory {
        /**
         * Shared statics, so only one staged dialog's values are held at a time.
         */
        var bindFailedDefault = false
        var titleDefault = ""
        var contentDefault = ""
        var confirmDefault = ""
        var howDefault = ""

        /**
         * Resets the failure flag to false as well, so a new dialog shows the normal layout unless
         * it is set again.
         */
        fun create(): BindResultDialog {
            bindFailedDefault = false
            titleDefault = ""
            contentDefault = ""
            confirmDefault = ""
            howDefault = ""
            return BindResultDialog()
        }

        fun newInstance() = create()

        // The names the account screens use for the shared defaults.
        var savedBindFailed by this::bindFailedDefault
        /**
         * savedBindFailed and sBindFailed are the same flag.
         */
        var sBindFailed by this::bindFailedDefault
        var savedTitle by this::titleDefault
        /**
         * savedContent, savedMessage and sContent all write contentDefault, so the last assignment
         * wins.
         */
        var savedContent by this::contentDefault
        var savedMessage by this::contentDefault
        var sContent by this::contentDefault
        var savedConfirmText by this::confirmDefault
        /**
         * Despite the name, this sets howDefault, which becomes the text of tvHow.
         */
        var savedCancelText by this::howDefault
    }

    var bindFailed = false
    var title = ""
    var content = ""
    var confirmText = ""
    var howText = ""

    var confirmListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null
    var dismissListener: (() -> Unit)? = null

    var message by this::content
    var onConfirm by this::confirmListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        // Any instance value assigned before showing is replaced here by its default.
        bindFailed = bindFailedDefault
        title = titleDefault
        content = contentDefault
        confirmText = confirmDefault
        howText = howDefault

        val dialog = AppCompatDialog(requireContext(), R.style.AccountTranslucent)

        dialog.window?.attributes?.let { attributes ->
            attributes.gravity = Gravity.CENTER
        }

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = WxaccountFragmentDialogBindBinding.inflate(inflater)

        // What each click does depends on the listener class and code passed with this fragment.
        viewBinding.ivClose.setOnClickListener(ClickDispatcher(this, 14))

        viewBinding.tvKnow.setOnClickListener(ActivityClickListener(this, 18))

        viewBinding.tvHow.setOnClickListener(DispatchingClickListener(this, 12))

        // Empty strings keep the layout's own text.
        if (title.isNotEmpty()) {
            viewBinding.tvTitle.text = title
        }

        if (content.isNotEmpty()) {
            viewBinding.tvContent.text = content
        }

        if (confirmText.isNotEmpty()) {
            viewBinding.tvKnow.text = confirmText
        }

        if (howText.isNotEmpty()) {
            viewBinding.tvHow.text = howText
        }

        // The failure flag is checked after the text above, so it wins. For example, with
        // confirmText "OK" and bindFailed true, tvKnow shows account_center_confirm, and the close
        // icon and tvHow are removed.
        if (bindFailed) {
            viewBinding.tvTitle.text = getString(R.string.account_bind_fail)
            viewBinding.ivClose.visibility = View.GONE
            viewBinding.tvHow.visibility = View.GONE
            viewBinding.tvKnow.text = getString(R.string.account_center_confirm)
        }

        return viewBinding.root
    }


    /**
     * Calls dismissListener after the fragment's dismissal handling, if one is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.let {
            it()
        }
    }

}
