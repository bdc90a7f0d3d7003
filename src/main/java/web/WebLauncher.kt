package web

/** The web page opener of the older screens: the app's WebPageLauncher. */
typealias WebLauncher = WebPageLauncher
