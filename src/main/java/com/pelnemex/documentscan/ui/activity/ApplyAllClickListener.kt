package com.pelnemex.documentscan.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pelnemex.documentscan.ui.activity.feedback.FeedbackActivity

/** Type 1: the feedback row of the mine page (fragment, activity) opens FeedbackActivity. */
class ApplyAllClickListener(private val target: Any, private val other: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = other as Activity
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }
}
