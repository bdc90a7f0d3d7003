/*
 * Plain mutable holder of share-entry fields, marked JvmField so Java code reads and writes them
 * directly.
 */
package app.model

class ShareParams {
    @JvmField
    var title: String? = null

    @JvmField
    var subtitle: String? = null

    @JvmField
    var url: String? = null

    @JvmField
    var enabled: Boolean= false

    @JvmField
    var visible: Boolean= false

    @JvmField
    var id: String = ""

    @JvmField
    var label: String= ""
}
