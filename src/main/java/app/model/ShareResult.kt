/*
 * Mutable result fields of a share entry, exposed through JvmField for direct Java access.
 */
package app.model

class ShareResult   constructor() {
    @JvmField
    var title: String? = null

    @JvmField
    var enabled= false

    @JvmField
    var url: String? = null

    @JvmField
    var visible= false

    @JvmField
    var id: String = ""

    @JvmField
    var label: String= ""

}
