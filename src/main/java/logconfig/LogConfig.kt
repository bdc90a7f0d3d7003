package logconfig

/** Where the code log records go in the log service (empty: not configured in this build). */
class LogConfig(val project: String = "", val logStore: String = "")
