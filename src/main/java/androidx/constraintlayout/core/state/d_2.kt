package androidx.constraintlayout.core.state

import app.logging2.LogUploader
import com.pelnemex.common.business.flyer.FlyerCallback

/**
 * The maker's static holder that R8 placed in this package. c_3 is the app's attribution listener:
 * when attribution names the install channel, the channel tag of every later log record follows it.
 */
object d_2 {
    @JvmField
    val c_3: FlyerCallback = object : FlyerCallback {
        override fun onAttributionFinish(channel: String?) {
            val uploader = LogUploader.Holder.instance
            uploader.globalTags = (uploader.globalTags ?: emptyMap()) + ("channel" to (channel ?: ""))
        }
    }
}
