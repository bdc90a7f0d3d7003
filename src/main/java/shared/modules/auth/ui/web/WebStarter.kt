package shared.modules.auth.ui.web

import android.content.Context
import web.WebPageLauncher

/** Opens a web page under a title in the app's web page screen. */
object WebStarter {
    @JvmStatic
    fun start(context: Context, title: String?, url: String?) = WebPageLauncher.open(context, title, url)
}
