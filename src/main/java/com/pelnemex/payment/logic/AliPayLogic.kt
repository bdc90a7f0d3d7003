/*
 * Bundles the paying activity with its application context and a log tag.
 */
package com.pelnemex.payment.logic

import android.app.Activity
import android.content.Context

class AliPayLogic(val activity: Activity) {
    val tag = "AliPayLogic"
    val appContext: Context = activity.applicationContext
}
