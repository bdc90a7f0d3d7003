/*
 * Builds and caches a Resources object set to simplified Chinese. It copies the first caller's
 * configuration and replaces only the locale. Later calls return that cached object, whatever
 * context they pass.
 */
package app.login

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

object LocaleResources {
    private var cachedResources: Resources? = null

    fun getChineseResources(context: Context): Resources {
        if (cachedResources == null) {
            synchronized(this) {
                if (cachedResources == null) {
                    val locale = Locale.SIMPLIFIED_CHINESE
                    cachedResources = try {
                        val config = Configuration(context.resources.configuration)
                        config.setLocale(locale)
                        val localizedContext = context.createConfigurationContext(config)
                        localizedContext.resources
                    } catch (e: Exception) {
                        context.resources
                    }
                }
            }
        }
        return cachedResources!!
    }

}
