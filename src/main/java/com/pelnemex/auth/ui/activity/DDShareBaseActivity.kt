package com.pelnemex.auth.ui.activity

import android.app.Activity
import android.os.Bundle
import app.login2.DingTalkLoginManager

/**
 * DingTalk returns here after a sign-in request, with the code (extra_code_key) or the error
 * (extra_error_message_key) in the intent. The result goes to DingTalkLoginManager and the screen
 * closes; an intent without either counts as a cancel.
 */
open class DDShareBaseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val answered = intent.hasExtra("extra_code_key") || intent.hasExtra("extra_error_message_key")
        DingTalkLoginManager.onActivityResult(0, if (answered) RESULT_OK else RESULT_CANCELED, intent)
        finish()
    }
}
