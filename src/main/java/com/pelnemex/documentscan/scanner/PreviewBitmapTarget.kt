/*
 * Takes a loaded page bitmap and shows it in the item's preview ImageView. When either list has
 * content, it first paints the page's signatures and then its notes onto the bitmap.
 */
package com.pelnemex.documentscan.scanner

import android.graphics.Bitmap
import com.pelnemex.documentscan.databinding.DsSmartScanPreviewItemBinding
import com.pelnemex.documentscan.utils.PreviewData
import com.pelnemex.documentscan.utils.ScanBitmapUtils
import imagetarget.SimpleImageTarget

/**
 * 定义一个预览位图目标类，用于处理和显示位图。
 * 该类继承自SimpleImageTarget，并在构造函数中接收两个参数，分别用于存储预览数据和预览绑定数据。
 * 这两个参数声明为私有属性，只能在类的内部进行访问。
 *
 * @param noteList 一个PreviewData对象，包含预览所需的签名和便签数据。
 * @param binding 一个DsSmartScanPreviewItemBinding对象，用于数据和视图的绑定。
 */
class PreviewBitmapTarget(
    private val noteList: PreviewData,
    private val binding: DsSmartScanPreviewItemBinding
) : SimpleImageTarget<Bitmap>() {

    /**
     * 显示位图。
     * 根据情况，在原始位图上添加签名和便签数据后再显示。
     *
     * @param res 待显示的位图资源。
     */
    override fun showBitmap(res: Bitmap) {
        // Drawing is skipped only when both lists are null or empty; if just one has entries, the
        // other is still passed to its draw call.
        if (noteList.signatureList.isNullOrEmpty() && noteList.noteList.isNullOrEmpty()) {
            // 如果签名和便签数据都为空，则直接显示原始位图。
            binding.ivPreview.setImageBitmap(res)
        } else {
            // 在原始位图上先绘制签名，再绘制便签，最后显示。
            val signedRes =
                ScanBitmapUtils.drawSignaturesOnBitmap(res, noteList.signatureList)
            val noteRes =
                ScanBitmapUtils.drawNotesOnBitmap(signedRes, noteList.noteList)
            // Notes are painted onto the already signed bitmap, so they are drawn after the
            // signatures.
            binding.ivPreview.setImageBitmap(noteRes)
        }
    }
}
