package app.behavior

/** The behaviour log store's configuration (logstore.LogStoreConfig). */
typealias BehaviorConfig = logstore.LogStoreConfig
