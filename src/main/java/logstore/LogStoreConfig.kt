package logstore

/** The log store of the user behaviour records: project, log store and sender thread count. */
class LogStoreConfig(val project: String, val logStore: String, val sendThreadCount: Int)
