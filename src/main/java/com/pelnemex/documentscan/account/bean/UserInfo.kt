package com.pelnemex.documentscan.account.bean

/** The signed-in user as the recommend VIP page reads it (tokens and user record). */
typealias UserInfo = com.pelnemex.account.bean.BaseUserInfo
