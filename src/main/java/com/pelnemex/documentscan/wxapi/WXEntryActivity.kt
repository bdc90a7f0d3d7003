/*
 * Inherits all of its behaviour from WXEntryBaseActivity, adding nothing, placed in the app's
 * wxapi package.
 */
package com.pelnemex.documentscan.wxapi

import com.pelnemex.auth.ui.activity.WXEntryBaseActivity

class WXEntryActivity : WXEntryBaseActivity() {
}
