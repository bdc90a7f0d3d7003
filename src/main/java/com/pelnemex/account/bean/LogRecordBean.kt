package com.pelnemex.account.bean

/** One analytics record of the old account pages, posted as JSON on the "LogRecord" bus. */
class LogRecordBean {
    var log_event_id: String? = null
    var log_content: List<LogContentBean>? = null

    class LogContentBean(val key: String?, val value: String?)
}
