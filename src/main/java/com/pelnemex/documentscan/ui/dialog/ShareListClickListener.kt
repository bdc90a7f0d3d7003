/*
 * Click handler with no VIP check. It hands the export dialog, the page paths, the filters and the
 * clicked view to a LoginTask on the short thread pool, with 2 as the last argument.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import app.login.LoginTask
import com.pelnemex.common.Thread.ThreadManager

class ShareListClickListener(
    private val dialog: ExportPdfDialog,
    private val picList: List<String>,
    private val filterList: List<Int>,
) : View.OnClickListener {

    override fun onClick(view: View) {
        ThreadManager.getShortPool().execute(
            LoginTask(
                dialog,
                picList,
                filterList,
                view,
                2
            )
        )
    }
}
