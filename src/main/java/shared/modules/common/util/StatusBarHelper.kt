package shared.modules.common.util

/** The status bar helpers (util.StatusBarUtil). */
typealias StatusBarHelper = util.StatusBarUtil
