package sdk.common.ktx.view

import android.graphics.Typeface
import android.widget.EditText

/** Input fields use the default face (password fields otherwise turn monospace). */
fun EditText.setEditTypeface() {
    typeface = Typeface.DEFAULT
}
