/*
 * Bundles the data a preview page needs, with equality and hashing that deliberately leave out
 * noteList.
 */
package com.pelnemex.documentscan.utils

import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.scanner.PDFCanvasHelper

/**
 * 预览页面所需数据
 */
data class PreviewData(
    val uuid: String,
    val path: String,
    val paperType: PDFCanvasHelper.PaperType,
    val signatureList: MutableList<SignatureDataBean>,
    val noteList: MutableList<NoteDataBean>,
    val isLandSpace: Boolean
) {
    // noteList 不参与 equals/hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PreviewData
        if (uuid != other.uuid) return false
        if (path != other.path) return false
        if (paperType != other.paperType) return false
        // signatureList is compared with the list's own equals, element by element. Two distinct
        // lists holding equal items therefore match.
        if (signatureList != other.signatureList) return false
        return isLandSpace == other.isLandSpace
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals using the multiply-by-31 scheme, so equal instances
        // always produce equal hash codes.
        var result = uuid.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + paperType.hashCode()
        result = 31 * result + signatureList.hashCode()
        result = 31 * result + isLandSpace.hashCode()
        return result
    }
}
