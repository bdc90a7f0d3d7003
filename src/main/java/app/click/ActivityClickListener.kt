package app.click

import android.text.InputType
import android.view.View
import androidx.fragment.app.DialogFragment
import com.pelnemex.documentscan.databinding.DsDialogCommonEditorBinding

/**
 * Type 0: the eye of the password editor (target its DsDialogCommonEditorBinding) shows or hides
 * the typed text. Type 18: "got it" of the bind result sheet closes it. Type 20 is the login
 * button of the account's PwdCNFragment (written with that screen).
 */
class ActivityClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val binding = target as DsDialogCommonEditorBinding
                val show = !binding.ivEyes.isSelected
                binding.ivEyes.isSelected = show
                binding.etText.inputType = InputType.TYPE_CLASS_TEXT or
                    if (show) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.etText.setSelection(binding.etText.text.length)
            }
            18 -> (target as DialogFragment).dismissAllowingStateLoss()
        }
    }
}
