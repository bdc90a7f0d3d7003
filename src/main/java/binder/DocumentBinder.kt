/*
 * Fills each document row from a MyDocumentBean and sends its clicks through MyDocumentViewModel,
 * which holds both the list mode and the set of selected documents. Binding reads that state once,
 * so the check box and its checked look change only when the row is bound again. The click
 * listener reads the mode again at click time. Outside select mode the click hands the document to
 * open, which picks the preview screen from ocrType.
 */
package binder

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.MyDocumentSelectorItemBinding
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ui.activity.scan.IdScannerActivity
import com.pelnemex.documentscan.ui.activity.scan.ScannerResultActivity
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.ui.viewmodel.MyDocumentViewModel
import me.drakeet.multitype.ItemViewBinder

/**
 * One row of the documents list: first page, name and date. In select mode a click toggles the
 * document's selection; otherwise it opens the document's preview for its kind (ocrType).
 */
class DocumentBinder(private val viewModel: MyDocumentViewModel) :
    ItemViewBinder<MyDocumentBean, BindingViewHolder<MyDocumentSelectorItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(MyDocumentSelectorItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<MyDocumentSelectorItemBinding>, item: MyDocumentBean) {
        val b = holder.binding
        val selectMode = viewModel.model.value == MyDocumentViewModel.MODEL_SELECT
        // storageList is JSON text; the parsed list of strings drives both the thumbnail and the
        // two stacked-page hints below.
        val pages = MyDocumentBean.jsonToStringList(item.storageList)
        b.tvName.text = item.name
        b.tvDate.text = DateFormat.format("yyyy-MM-dd HH:mm", item.updateTime)
        // An empty page list gives null here instead of failing on an index.
        Glide.with(b.ivThumbnail).load(pages.firstOrNull()).into(b.ivThumbnail)
        // For example, three pages show both extra thumbnails, two pages show only the first, and
        // one page shows neither.
        b.ivThumbnail1.isVisible = pages.size > 1
        b.ivThumbnail2.isVisible = pages.size > 2
        b.ivCheckBox.isVisible = selectMode
        // A null selected set counts as unselected, the same as a set without this item.
        b.ivCheckBox.isSelected = viewModel.selectedDocuments.value?.contains(item) == true
        b.root.setOnClickListener {
            // The mode is read again here because it may have changed since this row was bound.
            if (viewModel.model.value == MyDocumentViewModel.MODEL_SELECT) {
                viewModel.toggle(item)
            } else {
                open(holder.itemView, item)
            }
        }
    }

    private fun open(view: android.view.View, doc: MyDocumentBean) {
        val context = view.context
        // A text document with output files opens in the text preview, and one without them opens
        // in the word preview for the to-text tool; an unmatched type falls through to the scanner
        // result screen.
        when (doc.ocrType) {
            MyDocumentBean.OCR_TYPE_TXT ->
                if (doc.outFileList.isNotEmpty()) TxtPreviewActivity.start(context, doc, false)
                else WordPreviewActivity.start(context, doc, ToolType.TO_TEXT, showDone = false)
            MyDocumentBean.OCR_TYPE_EXCEL -> ExcelPreviewActivity2.start(context, doc, false)
            MyDocumentBean.OCR_TYPE_HAND -> TxtPreviewActivity.start(context, doc, false)
            MyDocumentBean.OCR_TYPE_ID -> IdScannerActivity.start(context, doc, false)
            else -> ScannerResultActivity.start(context, doc, false)
        }
    }
}
