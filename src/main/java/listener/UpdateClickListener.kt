package listener

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelnemex.support.data.UpdateData
import update.UpdateChecker
import update.UpdateDialog

/**
 * The update dialog's "update" button (type 2): opens the new version's page (update url, else
 * url, else open url) and closes the dialog unless the update is forced.
 */
class UpdateClickListener(
    private val checker: UpdateChecker,
    private val data: UpdateData,
    private val dialog: UpdateDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val link = listOf(data.updateUrl, data.url, data.openUrl).firstOrNull { !it.isNullOrEmpty() }
        if (link != null) {
            try {
                (checker.activity ?: v.context).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } catch (e: Exception) {
                // no app handles the link
                e.printStackTrace()
            }
        }
        if (!data.isEnforcement()) {
            dialog.dismiss()
        }
    }
}
