/*
 * A centered confirmation dialog shows a title, an optional prefix line, content text and cancel
 * and confirm buttons. The text is staged in companion-level defaults: create() clears them,
 * callers fill them directly or through the alias properties, and onCreateDialog copies them into
 * the instance fields that onCreateView then writes into the inflated binding. Because the
 * defaults are shared statics, they must be set after create() and before the dialog window is
 * built, and another create() in between wipes them. Button clicks go to listener objects built
 * from this fragment and a code, and dismissListener runs after each dismissal.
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
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.camera.ClickRouter
import com.pelnemex.documentscan.scanner.MultiActionClickListener
import com.dratalor.account.main.databinding.WxaccountFragmentDialogBinding

class AccountConfirmDialog : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: WxaccountFragmentDialogBinding

    // Values copied into a new dialog when its window is created
    companion object AccountConfirmDialogFactory {
        var titleDefault = ""
        var prefixDefault = ""
        var contentDefault = ""
        var cancelDefault = ""
        var confirmDefault = ""

        /**
         * Clearing every default first stops text from an earlier dialog carrying over, so a title
         * set for one dialog does not show up in the next one.
         */
        fun create(): AccountConfirmDialog {
            titleDefault = ""
            prefixDefault = ""
            contentDefault = ""
            cancelDefault = ""
            confirmDefault = ""
            return AccountConfirmDialog()
        }

        fun newInstance() = create()

        // The names the account screens use for the shared defaults.
        var savedTitle by this::titleDefault
        /**
         * savedPrefix and savedSubTitle both write prefixDefault, so whichever is assigned last is
         * the one shown.
         */
        var savedPrefix by this::prefixDefault
        var savedSubTitle by this::prefixDefault
        /**
         * savedContent and savedMessage share contentDefault in the same way.
         */
        var savedContent by this::contentDefault
        var savedMessage by this::contentDefault
        var savedCancelText by this::cancelDefault
        var savedConfirmText by this::confirmDefault
    }

    /**
     * onCreateDialog overwrites these from the defaults, so a value assigned here before showing
     * is replaced unless it was also written to the matching default.
     */
    var title = ""
    var prefix = ""
    var content = ""
    var cancelText = ""
    var confirmText = ""

    var confirmListener: (() -> Unit)? = null
    var dismissListener: (() -> Unit)? = null

    /**
     * These delegate to this instance's fields, not to the companion defaults.
     */
    var message by this::content
    var onConfirm by this::confirmListener

    fun setOnConfirmListener(runnable: () -> Unit) = setConfirmListener(runnable)

    /**
     * Writes the default as well, so the text survives the copy in onCreateDialog; returns this
     * for chaining.
     */
    fun setContent(content: String): AccountConfirmDialog {
        this.content = content
        contentDefault = content
        return this
    }

    fun setConfirmListener(runnable: () -> Unit): AccountConfirmDialog {
        confirmListener = runnable
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the base dialog is returned, and the defaults are not copied and the
        // window is not styled.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        title = titleDefault
        prefix = prefixDefault
        content = contentDefault
        cancelText = cancelDefault
        confirmText = confirmDefault

        // Replaces the bottom-sheet dialog the base class would build with a plain dialog themed
        // AccountTranslucent.
        val dialog = AppCompatDialog(requireContext(), R.style.AccountTranslucent)

        // If the window is null, the gravity change is skipped.
        dialog.window?.attributes?.let { attributes ->
            attributes.gravity = Gravity.CENTER
        }

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = WxaccountFragmentDialogBinding.inflate(inflater)


        // What each click does depends on the listener class and the code given with this
        // fragment.
        viewBinding.tvCancel.setOnClickListener(MultiActionClickListener(this, 16))


        viewBinding.tvConfirm.setOnClickListener(ClickRouter(this, 21))

        // An empty value leaves the layout's own text; for example, confirmText "" keeps the label
        // from the layout.
        if (title.isNotEmpty()) {
            viewBinding.tvTitle.text = title
        }

        // GONE rather than INVISIBLE, so an empty prefix takes no space.
        viewBinding.tvContentPrefix.visibility = if (prefix.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.tvContentPrefix.text = prefix

        if (content.isNotEmpty()) {
            viewBinding.tvContent.text = content
        }

        if (cancelText.isNotEmpty()) {
            viewBinding.tvCancel.text = cancelText
        }

        if (confirmText.isNotEmpty()) {
            viewBinding.tvConfirm.text = confirmText
        }

        return viewBinding.root
    }


    /**
     * Runs the callback after the fragment's own dismissal handling; a null listener is skipped.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.let {
            it()
        }
    }

}
