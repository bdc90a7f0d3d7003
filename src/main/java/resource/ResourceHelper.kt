package resource

import android.content.Context
import android.content.res.Resources
import app.login.LocaleResources

/** The one-key pages are mainland-only: their texts come from the Chinese resources. */
object ResourceHelper {
    fun getResources(context: Context): Resources = LocaleResources.getChineseResources(context)

    fun resourcesFor(context: Context) = getResources(context)
}
