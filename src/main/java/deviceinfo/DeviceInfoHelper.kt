package deviceinfo

/** Device identifiers kept for the process: the OAID once looked up, and a fallback user agent. */
object DeviceInfoHelper {
    @JvmField
    var cachedOaid: String? = null

    /** The system's HTTP user agent (used when WebView gives none). */
    @JvmStatic
    fun getFallbackUserAgent(): String = System.getProperty("http.agent") ?: ""
}
