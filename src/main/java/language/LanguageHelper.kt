package language

import com.pelnemex.common.LanguageUtil
import java.util.Locale

/** The app's language codes. */
object LanguageHelper {
    /** The servers' language code (see LanguageUtil.getQueryLanguage). */
    @JvmStatic
    fun getQueryLanguage(): String = LanguageUtil.getQueryLanguage()

    /**
     * The UI language: "hk" for Chinese in Hong Kong or Macau, otherwise the servers' code
     * ("cn", "tw", or the device's language).
     */
    @JvmStatic
    fun getLanguage(): String {
        val locale = Locale.getDefault()
        if (locale.language == "zh" && (locale.country == "HK" || locale.country == "MO")) return "hk"
        return getQueryLanguage()
    }
}
