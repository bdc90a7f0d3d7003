package helper

import com.pelnemex.common.business.api.AppConfig

object RegionUtil {
    /** True for the mainland distribution. */
    fun isChina(): Boolean = AppConfig.distribution().isMainland
}
