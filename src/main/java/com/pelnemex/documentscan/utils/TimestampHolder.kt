/*
 * Holds one process-wide timestamp, which stays 0 until a caller assigns it.
 */
package com.pelnemex.documentscan.utils

/**
 * 临时保存一份时间戳缓存。
 */
object TimestampHolder {
    var timestamp : Long = 0L
}
