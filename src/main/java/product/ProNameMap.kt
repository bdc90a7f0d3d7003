package product

/**
 * Product names by product id, sent with feedback as pro_name; "YOUR_PRO_ID" is the id that
 * MyApplication sets (a null name would fail the multipart form).
 */
object ProNameMap {
    @JvmField
    val names: Map<String, String> = mapOf("447" to "Android Pelnemex Scanner", "YOUR_PRO_ID" to "Android Pelnemex Scanner")
}
