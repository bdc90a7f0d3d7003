/*
 * Holds the activity, its application context and a log tag.
 */
package com.pelnemex.payment.logic

import android.app.Activity

class WeChatPayLogic constructor(val activity: Activity) {

    val tag = "WeChatPayLogic"
    val appContext = activity.applicationContext

}
