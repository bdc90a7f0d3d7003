// Stand-in for the China Mobile one-key login SDK (com.cmic.gen.sdk), which is not served: the
// holder of its authorization page.
package com.cmic.gen.sdk.auth

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

class GenAuthnHelper(val context: Context) {
    fun quitAuthActivity() {
        page?.get()?.finish()
    }

    companion object {
        /** The authorization page that is open, if any. */
        var page: WeakReference<Activity>? = null
    }
}
