package com.pelnemex.documentscan.utils

/**
 * 统一存放轻量功能开关。
 */
object FeatureFlags {

    /**
     * This is mutable at runtime, and a write changes the flag for the whole process.
     */
    var ENABLE_CLOUD_SYNC_UPCOMING: Boolean = true

    /**
     * True on the first launch after install (set at start from "sp_is_new_key").
     */
    var isEnabled: Boolean = false
}
