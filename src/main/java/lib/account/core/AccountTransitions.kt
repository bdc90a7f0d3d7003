package lib.account.core

import android.app.Activity

/** Closes an old account page. */
object AccountTransitions {
    @JvmStatic
    fun finishActivity(activity: Activity) {
        activity.finish()
    }
}
