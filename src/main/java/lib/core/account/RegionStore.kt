package lib.core.account

import android.content.Context
import sdk.account.core.RegionCache
import sdk.account.core.RegionInfo

/** The stored region answer, as the old start code reads it (kept by RegionCache). */
object RegionStore {
    @JvmStatic
    fun getLocalRegionInfo(context: Context): RegionInfo? = RegionCache.read(context)

    @JvmStatic
    fun isMainland(context: Context): Boolean = RegionCache.isCnRegion(context)
}
