package product

/** Product names by product id, sent with feedback as pro_name. */
object ProNameMap {
    @JvmField
    val names: Map<String, String> = mapOf("447" to "Android Pelnemex Scanner")
}
