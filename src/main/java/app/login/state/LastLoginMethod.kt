package app.login.state

import com.pelnemex.common.SpUtils
import privacy.PrivacyManager

/**
 * The preference is read once, on first use. Assigning a value changes only the in-memory field.
 */
object LastLoginMethod {
    // Stored value is only exposed while the flag allows it; otherwise an empty string is returned.
    var lastLoginMethod: String? = SpUtils.getString(PrivacyManager.appContext, "last_time_login_method")
        get() {
            if (PrivacyManager.showLastLoginMethod) {
                return field
            } else {
                return ""
            }
        }
}
