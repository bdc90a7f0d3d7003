package com.pelnemex.support.api

/**
 * value is the numeric code of each ticket category, from 1 to 9.
 */
enum class TicketType(val value: Int) {
    PURCHASE_SECURITY(1),//购买安全和购买选项
    REGISTRATION_ACTIVATION(2),//注册与账户激活
    SOFTWARE_USAGE(3),//安装或使用软件
    TECHNOLOGY_CONSULTING(4),//技术咨询
    REFUND(5),//订单与退款
    ADVICE_CONSULTATION(6),//建议与咨询
    BUSINESS_COOPERATION(7),//商务合作
    OTHER(8),//其他
    BATCH_AUTHORIZATION(9)//批量授权
}
