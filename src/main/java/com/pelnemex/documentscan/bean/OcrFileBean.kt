/*
 * Serializable record of a file whose non-null constructor file_id and filename are kept in
 * properties that may later be set to null.
 */
package com.pelnemex.documentscan.bean

import java.io.Serializable

class OcrFileBean(
    file_id: String,
    var file_size: Int,
    var url: String?,
    filename: String
) : Serializable {
    var file_id: String? = file_id
    var filename: String? = filename
}
