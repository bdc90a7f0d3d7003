package lib.common.widget.text

import android.widget.EditText
import com.pelnemex.common.logger.Logger

/** Input fields of the old pages show their cursor at the end of the text. */
object TextFieldHelper {
    @JvmStatic
    fun applyCursor(editText: EditText, name: String) {
        editText.isCursorVisible = true
        editText.setSelection(editText.text.length)
        Logger.d("TextFieldHelper", "cursor on $name")
    }
}
