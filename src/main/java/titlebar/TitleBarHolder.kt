package titlebar

import android.view.View
import android.widget.TextView
import com.pelnemex.documentscan.R

/** The views of a title bar: back, action and title. */
class TitleBarHolder(root: View) {
    val backView: View = root.requireViewById<View>(R.id.iv_back)
    val actionView: View = root.requireViewById<View>(R.id.tv_right)
    val titleView: TextView = root.requireViewById<TextView>(R.id.tv_title)
}
