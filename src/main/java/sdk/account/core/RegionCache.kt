package sdk.account.core

import android.content.Context
import com.google.gson.Gson

/** The server's answer to "where is this user": its ISO country code, and when it was stored. */
class RegionInfo(@JvmField val iso_code: String = "") {
    @JvmField
    var cacheTime: Long = 0
}

/** The last region answer, kept in SharedPreferences "account_region". */
object RegionCache {
    private const val PREFS = "account_region"
    private const val KEY = "region_info"

    @JvmStatic
    fun save(context: Context, info: RegionInfo) {
        info.cacheTime = System.currentTimeMillis()
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, Gson().toJson(info)).apply()
    }

    @JvmStatic
    fun read(context: Context): RegionInfo? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return null
        return try {
            Gson().fromJson(json, RegionInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Mainland China by the stored answer; without one, by the device's locale. */
    @JvmStatic
    fun isCnRegion(context: Context): Boolean =
        read(context)?.let { it.iso_code.equals("CN", true) } ?: com.pelnemex.common.LocalEnvUtil.isCN()
}

/** Asks the old API where this user is; [onResult] gets the answer, or null when it failed (network thread). */
fun fetchRegion(onResult: (RegionInfo?) -> Unit) {
    lib.account.core.api.OldAccountApi.post("/api/region", emptyMap()) { http, status, _, data ->
        val info = if (http == 200 && status == 200) lib.account.core.api.OldAccountApi.parse(data, RegionInfo::class.java) else null
        onResult(info?.takeIf { it.iso_code.isNotEmpty() })
    }
}
