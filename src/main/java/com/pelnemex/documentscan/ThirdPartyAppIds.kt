package com.pelnemex.documentscan

/**
 * The third-party app ids, filled by MyApplication from the manifest meta-data: WeChat, DingTalk,
 * QQ, Google server client and Facebook.
 */
object ThirdPartyAppIds {
    @JvmField var wechatId: String? = null
    @JvmField var dingTalkId: String? = null
    @JvmField var qqId: String? = null
    @JvmField var googleId: String? = null
    @JvmField var facebookId: String? = null
}
