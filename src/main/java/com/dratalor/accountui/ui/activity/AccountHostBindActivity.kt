/*
 * Shows a bind-result dialog as soon as the activity is created and finishes the activity when
 * that dialog is dismissed. start() passes a solution URL, and a missing or empty one marks the
 * result as failed. The dialog's cancel action opens that URL in a web page titled with the
 * how-to-bind string, and its confirm action shows the bind-failure toast.
 */
package com.dratalor.accountui.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.account.ui.BindResultDialog
import web.WebPageLauncher
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import privacy.PrivacyManager

class AccountHostBindActivity : AppCompatActivity() {
    private var solutionUrl: String? = null
    private var displayText: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null extras become empty text, so start(ctx, null) ends with bindFailed true below.
        solutionUrl = intent.getStringExtra("EXTRA_SOLUTION_URL") ?: ""
        displayText = intent.getStringExtra("EXTRA_DISPLAY_TEXT") ?: ""

        BindResultDialog.create().apply {
            // The failure flag and content are set on both the instance and the class's companion
            // fields.
            val failed = solutionUrl.isNullOrEmpty()
            this.bindFailed = failed
            BindResultDialog.sBindFailed = failed
            val text = displayText ?: ""
            this.content = text
            BindResultDialog.sContent = text
            this.confirmListener = {
                ToastUtil.showSafe(this@AccountHostBindActivity, R.string.account_bind_fail)
            }
            this.cancelListener = {
                WebPageLauncher.open(
                    this@AccountHostBindActivity,
                    this@AccountHostBindActivity.getString(R.string.account_binding_howBind),
                    solutionUrl,
                    PrivacyManager.instance.webFlag
                )
            }
            // Dismissal ends the host, so this activity lives only as long as its dialog.
            this.dismissListener = {
                finish()
            }
        }.apply {
            show(supportFragmentManager, "")
        }
    }

    companion object {
        fun start(context: Context, solutionUrl: String?) {
            val intent = Intent(context, AccountHostBindActivity::class.java)
            intent.putExtra("EXTRA_SOLUTION_URL", solutionUrl)
            // The display text is always empty when launched through here.
            intent.putExtra("EXTRA_DISPLAY_TEXT", "")

            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
