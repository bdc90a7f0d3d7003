/*
 * Shows a dialog with one text field whose entry is checked by a caller-supplied InputListener
 * when the confirm button is pressed. onCreate inflates the layout and wires the buttons to shared
 * click listener classes; the confirm button goes through ActionClickListener action 0, which
 * calls validate and then either dismiss or showError. onStart runs after onCreate on each show,
 * sizing the window and forcing the soft keyboard up, while dismiss hides the keyboard before
 * closing. viewBinding is set only in onCreate, so calling showError or dismiss before the dialog
 * has been shown throws UninitializedPropertyAccessException.
 */
package app.click

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DsDialogCommonEditorBinding
import com.dratalor.accountui.util.ClearIconFocusListener
import com.dratalor.accountui.util.ClearIconTextWatcher

class PasswordEditorDialog(
    val ctx: Context,
    val listener: InputListener?,
    val title: String?
) :
    AlertDialog(ctx) {

    private val text = ""
    private val hint: String? = null
    private val eyesVisible: Boolean = true
    private lateinit var viewBinding: DsDialogCommonEditorBinding


    companion object {
        private const val TAG = "PasswordEditorDialog"
    }


    /**
     * The dialog never judges the text itself; what counts as valid is decided entirely by the
     * caller's validate.
     */
    interface InputListener {
        /**
         * 验证输入框内容是否合法
         */
        fun validate(dialog: PasswordEditorDialog, text: String): String?

        /**
         * 取消
         */
        fun onCancel()
    }

    /**
     * The dialog stays open; the message appears under the field and the whole entry is selected,
     * so the next keystroke replaces it.
     */
    fun showError(text: String) {
        viewBinding.tvError.text = text
        viewBinding.tvError.visibility = View.VISIBLE
        viewBinding.etText.selectAll()
    }

    /**
     * 关闭软键盘
     */
    override fun dismiss() {
        val editEt: EditText = viewBinding.etText
        val context = editEt.context
        Log.d(TAG, "closeKeyBord")
        // Focusability is switched off here and switched back on in onStart, so a dialog shown
        // again has a focusable field.
        editEt.isFocusable=false
        editEt.isFocusableInTouchMode=false
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The field's window token tells the input method which window's keyboard to hide; flag 0
        // adds no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(editEt.windowToken, 0)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated with the constructor's context and set as the whole dialog
        // content, in place of AlertDialog's default layout.
        viewBinding = DsDialogCommonEditorBinding.inflate(LayoutInflater.from(ctx))
        setContentView(viewBinding.root)
        if (!eyesVisible){
            //点击✖号取消所有已输入内容
            viewBinding.ivClear.setOnClickListener(
                    ClickDispatcher(
                    viewBinding.etText,
                    22
                ))

            //为输入框添加✖结束监听
            viewBinding.etText.addTextChangedListener(
                ClearIconTextWatcher(
                    viewBinding.ivClear,
                    viewBinding.etText
                )
            )

            //为输入框添加一个焦点监听
            viewBinding.etText.onFocusChangeListener =
                ClearIconFocusListener(viewBinding.etText, viewBinding.ivClear)
        }

        if (hint != null) {
            viewBinding.etText.hint = hint
        }
        viewBinding.etText.setText(text)
        if (!eyesVisible){
            viewBinding.etText.inputType = InputType.TYPE_CLASS_TEXT
        }

        viewBinding.ivEyes.visibility =
            if (eyesVisible) View.VISIBLE else View.GONE

        viewBinding.ivClear.visibility =
            if (!eyesVisible) View.VISIBLE else View.GONE

        viewBinding.ivEyes.setOnClickListener(ActivityClickListener(viewBinding, 0))
        viewBinding.tvCancel.setOnClickListener(
            DispatchingClickListener(
                this,
                0
            )
        )
        // The binding and this dialog are passed so that ActionClickListener can read etText and
        // then call validate, dismiss or showError.
        viewBinding.tvSure.setOnClickListener(ActionClickListener(viewBinding, this, 0))
        if (text.isNotEmpty()) {
            HandlerUtil.getMainHandler().post {
                viewBinding.etText.requestFocus()
                viewBinding.etText.selectAll()
            }
        }
        // A null or empty title leaves whatever tvTitle text the layout defines.
        if (!title.isNullOrEmpty()) {
            viewBinding.tvTitle.text = title
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the text field in this dialog window take keyboard
        // input.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        window?.decorView?.setBackgroundResource(R.drawable.ds__white_bg_6dp)
        // With no window attributes, the rest of onStart, including the keyboard request, is
        // skipped.
        val lp = window?.attributes
            ?: return
        // The width is 80% of the screen width, truncated to an integer; for example, a
        // 1080-pixel-wide screen gives 864.
        lp.width = ((AppConfig.screen().screenWidth * 0.80f).toInt())
        window?.attributes = lp
        // Removing the decor view's padding lets the content span the full width set above.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val inputMethodService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        viewBinding.etText.isFocusable=true;
        viewBinding.etText.isFocusableInTouchMode=true;
        viewBinding.etText.requestFocus();
        viewBinding.etText.findFocus()
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which dismiss does.
        inputMethodService.showSoftInput(viewBinding.etText,InputMethodManager.SHOW_FORCED);
    }
}
