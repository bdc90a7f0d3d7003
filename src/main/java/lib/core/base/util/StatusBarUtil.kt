package lib.core.base.util

/** The status bar helpers (util.StatusBarUtil). */
typealias StatusBarUtil = util.StatusBarUtil
