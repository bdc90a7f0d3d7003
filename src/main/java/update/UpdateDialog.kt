/*
 * Builds the layout in code when the dialog is created: a white vertical column with the title,
 * the change log, then a right-aligned button row. Set the fields before the first show, because
 * onCreate reads them then. A forced update shows only the update button and ignores back; an
 * outside touch never closes the dialog.
 */
package update

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnemex.documentscan.R

/**
 * The "new version" dialog: [title], the change log [content], "later" ([cancelListener]) and
 * "update" ([updateListener]). A forced update has no "later" and cannot be cancelled.
 */
class UpdateDialog(activity: Activity?) : Dialog(activity!!) {
    var themeColor = Color.parseColor("#579CFF")
    var title: String = ""
    var content: String = ""
    var isForce = false
    var cancelListener: View.OnClickListener? = null
    var updateListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(!isForce)
        setCanceledOnTouchOutside(false)
        // 20dp in pixels: at density 2.0 that is 40 px, with half of it, 20 px, under the title.
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
        }
        root.addView(TextView(context).apply { text = title; textSize = 18f; setPadding(0, 0, 0, pad / 2) })
        root.addView(TextView(context).apply { text = content; textSize = 14f; setPadding(0, 0, 0, pad) })
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        if (!isForce) {
            buttons.addView(button(R.string.update_dialog_later, Color.GRAY, cancelListener))
        }
        buttons.addView(button(R.string.update_dialog_now, themeColor, updateListener))
        root.addView(buttons)
        setContentView(root)
    }

    private fun button(textRes: Int, color: Int, listener: View.OnClickListener?) = TextView(context).apply {
        setText(textRes)
        setTextColor(color)
        textSize = 15f
        // 12dp at the sides and 6dp above and below: 24 px by 12 px at density 2.0.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        // Without a listener the button just closes the dialog; a given listener replaces that and
        // must dismiss the dialog itself.
        setOnClickListener(listener ?: View.OnClickListener { dismiss() })
    }
}
