package com.pelnemex.documentscan

import app.logging2.LogUploader
import com.pelnemex.common.business.flyer.FlyerCallback

/**
 * The app's attribution listener: when attribution names the install channel, the channel tag of every later log record follows it.
 */
object LogChannelAttribution {
    @JvmField
    val callback: FlyerCallback = object : FlyerCallback {
        override fun onAttributionFinish(channel: String?) {
            val uploader = LogUploader.Holder.instance
            uploader.globalTags = (uploader.globalTags ?: emptyMap()) + ("channel" to (channel ?: ""))
        }
    }
}
