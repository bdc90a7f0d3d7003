package com.pelnemex.documentscan.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pelnemex.documentscan.databinding.ActivityMainBinding
import com.pelnemex.documentscan.ui.activity.about.AboutActivity

/**
 * Type 0: the mine tab of MainActivity (MainActivity, its binding). Type 1: the about row of the
 * mine page (fragment, activity) opens AboutActivity.
 */
class AboutClickListener(private val target: Any, private val other: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 0) {
            showMainTab(target as MainActivity, other as ActivityMainBinding, 2)
        } else {
            val activity = other as Activity
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }
}
