package com.pelnemex.documentscan.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.DialogFragmentExportBinding
import com.pelnemex.documentscan.utils.FileShareUtils

/**
 * The export sheet of an OCR text result ([type] 1 the text editor, 3 handwriting): share the
 * page images (tv_share_as_image) or the text (tv_share_as_text). A screen that sets [listener]
 * handles the tapped option itself; otherwise the sheet shares the document's images or text file.
 */
class DocumentActionDialog(val type: Int, private val document: MyDocumentBean?) : BaseExportDialogFragment() {

    var listener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFragmentExportBinding.inflate(inflater, container, false)
        // Only the image and text shares belong to a text result.
        listOf(binding.llShareAsPdf, binding.llShareAsWord, binding.llShareWord, binding.tvPdfShare)
            .forEach { it.visibility = View.GONE }
        val click = View.OnClickListener { v ->
            dismiss()
            listener?.onClick(v) ?: share(v)
        }
        binding.tvShareAsImage.setOnClickListener(click)
        binding.tvShareAsText.setOnClickListener(click)
        return binding.root
    }

    private fun share(v: View) {
        val doc = document ?: return
        if (v.id == R.id.tv_share_as_image) {
            FileShareUtils.shareFiles(v.context, MyDocumentBean.jsonToStringList(doc.storageList))
        } else {
            doc.txtPath?.let { FileShareUtils.shareFile(v.context, it) }
        }
    }
}
