/*
 * Envelope pairing an optional ExperienceProductStatus with a message and integer status.
 */
package com.pelnemex.payment.bean

data class ExperienceProductBean(
    val data: ExperienceProductStatus? = null,
    val message: String? = "",
    val status: Int = 0
)
