package shared.modules.scanner.util

import language.LanguageHelper

object RegionUtil {
    /** The user's region as the VIP page reads it: "hk" for Chinese in Hong Kong or Macau, else the language code. */
    @JvmStatic
    fun getRegion(): String = LanguageHelper.getLanguage()
}
