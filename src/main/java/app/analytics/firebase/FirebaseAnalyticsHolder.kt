package app.analytics.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

internal object FirebaseAnalyticsHolder {
    /**
     * Null when Firebase cannot initialize from the app's configuration; isFirebaseReady reflects
     * this.
     */
    var firebaseApp: FirebaseApp? = FirebaseApp.initializeApp(TrackerSdk.appContext)

    val isFirebaseReady: Boolean
        get() = firebaseApp != null

    var analytics: FirebaseAnalytics = Firebase.analytics
}
