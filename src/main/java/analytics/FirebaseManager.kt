package analytics

/** The Firebase analytics holder under the name AppsflyerLogic uses. */
typealias FirebaseManager = app.analytics.firebase.FirebaseAnalyticsHolder
