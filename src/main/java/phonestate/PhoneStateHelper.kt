package phonestate

import com.pelnemex.common.DeviceUtil
import com.pelnemex.tracker.myflyer.MyFlyerHelper

/** The phone's device id (IMEI) for the tracker; empty while it can't be read. */
object PhoneStateHelper {
    @JvmStatic
    val deviceId: String?
        get() = MyFlyerHelper.Holder.INSTANCE.context?.let { DeviceUtil.getIMEI(it) }
}
