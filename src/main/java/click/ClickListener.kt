package click

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.pelnemex.documentscan.ui.activity.SettingActivity

/** Type 3: the settings row of the mine page (target the fragment) opens SettingActivity. */
class ClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = target as Fragment
        fragment.startActivity(Intent(fragment.requireContext(), SettingActivity::class.java))
    }
}
