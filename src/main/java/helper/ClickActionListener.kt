package helper

import android.app.Activity
import android.view.View
import com.pelnemex.documentscan.ui.activity.MainActivity

/** Type 1: delete the selected documents (MainActivity's selection bar). Type 2: back (closes the screen). */
class ClickActionListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 1) {
            (target as MainActivity).documentFragment.doDelete()
        } else {
            (target as Activity).finish()
        }
    }
}
