/*
 * Assembles a behaviour event record and hands it to LogUploader. Caller parameters are gathered
 * first. They are then merged into a map that starts with id, VIP status, user id and login state.
 */
package app.tracking

import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.utils.ContextUtils
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import app.logging2.LogUploader

object UserBehaviorTracker {

    @JvmStatic
    fun trackEvent(
        event: String,
        sourceType: String? = null,
        mainType: String? = null,
        secondType: String? = null,
        map: Map<String, String>? = null
    ) {
        val parameters = LinkedHashMap<String, String>()
        // Null or empty type values are dropped instead of being sent as empty strings.
        if (!sourceType.isNullOrEmpty())
            parameters["sourceType"] = sourceType
        if (!mainType.isNullOrEmpty())
            parameters["mainType"] = mainType
        if (!secondType.isNullOrEmpty())
            parameters["secondType"] = secondType
        if (map != null) {
            parameters.putAll(map)
        }
        Logger.d("uploadUserBehavior event = $event parameters:$parameters")


        // This local map shadows the map parameter from here on.
        val map: LinkedHashMap<String, String> = LinkedHashMap()
        map["id"] = event
        val vipData = VipDataManager.instance.currentData
        map["is_vip"] =
            ContextUtils.booleanToString(vipData != null && vipData.status == 1)

        val userInfo = LoginDataManager.instance.currentData
        // Logged-out users report user_id "0". is_login is false when the id is null or empty.
        map["user_id"] = userInfo?.user_id ?: "0"
        map["is_login"] =
            ContextUtils.booleanToString(!userInfo?.user_id.isNullOrEmpty())
        // These are merged last, so caller parameters with the same key override id, is_vip,
        // user_id or is_login.
        map.putAll(parameters)
        LogUploader.Holder.INSTANCE.uploadLogRecord(event, map)
    }
}
