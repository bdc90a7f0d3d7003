/*
 * Holds a settable check on a user and a string; it stays null until assigned.
 */
package app.login.state

import com.dratalor.commondata.bean.BaseUserInfo

object LoginValidatorHolder {
    var validator: ((BaseUserInfo, String) -> Boolean)? = null
}
