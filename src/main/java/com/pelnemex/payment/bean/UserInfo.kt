/*
 * Carries a user's ids and contact details as nullable strings that default to empty.
 */
package com.pelnemex.payment.bean

data class UserInfo(
    val user_id: String? = "",
    val device_id: String? = "",
    val email: String? = "",
    val telephone: String? = ""
)
