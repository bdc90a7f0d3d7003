/*
 * Calls FirebaseApp.initializeApp when the object is first used, reports whether that returned an
 * app, and creates the analytics instance lazily.
 */
package app.analytics.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import tracker.TrackerSdk

object FirebaseAnalyticsHolder {
    var firebaseApp: FirebaseApp? = FirebaseApp.initializeApp(TrackerSdk.appContext)

    val isFirebaseReady: Boolean
        get() = firebaseApp != null

    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(TrackerSdk.appContext) }
}
