/*
 * Each click toggles a password field between masked and plain text. The field is looked up in the
 * fragment's current view, so a missing view or field does nothing.
 */
package lib.common.account.ui.listener

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.pelnemex.documentscan.R

/** Shows or hides the password of a register form (its field [fieldId]); the icon is selected while shown. */
open class PasswordVisibleClickListener @JvmOverloads constructor(private val fragment: Fragment, private val fieldId: Int = R.id.et_password) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val field = fragment.view?.findViewById<EditText>(fieldId) ?: return
        // Any other method, including none, counts as hidden, so a click then shows the text; the
        // cursor position is saved before the swap and restored after.
        val visible = field.transformationMethod is HideReturnsTransformationMethod
        val start = field.selectionStart
        field.transformationMethod = if (visible) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        v.isSelected = !visible
        field.setSelection(start)
    }
}
