/*
 * Holds the activity, its application context and a log tag.
 */
package com.pelnemex.payment.logic

import android.app.Activity

class PayPalPayLogic constructor(val activity: Activity) {

    val tag = "PayPalPayLogic"
    val appContext = activity.applicationContext
}
