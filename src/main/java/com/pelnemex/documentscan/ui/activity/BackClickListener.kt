package com.pelnemex.documentscan.ui.activity

import android.content.Intent
import android.view.View

/**
 * Type 0: export of the selected documents (MainActivity's selection bar). Type 1: delete account
 * in SettingActivity opens the account deletion page.
 */
class BackClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 0) {
            (target as MainActivity).documentFragment.doExport()
        } else {
            val activity = target as SettingActivity
            activity.startActivity(Intent(activity, DeleteAccountActivity::class.java))
        }
    }
}
