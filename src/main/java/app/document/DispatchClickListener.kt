package app.document

import android.view.View
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.databinding.DsActivityCropImageBinding
import com.pelnemex.documentscan.databinding.LightpdfAtivityVipNewBinding
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.ImageCropActivity
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.vip.VipActivity

/**
 * One listener class serves several screens. The type value picks the branch and fixes what host
 * and data must be, since each branch casts them unchecked and a mismatch throws
 * ClassCastException. Type 0 expects an adapter and a document, 1 a crop activity and its binding,
 * 2 a text preview and a document, 3 a word preview and a document, and any other value a VIP
 * activity and its binding.
 */
class DispatchClickListener(
    val host: Any,
    val data: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(host as DocumentItemAdapter) {
                    with(data as MyDocumentBean) {
                        if (!viewModel.isSelectMode()) {
                            viewModel.selectMode.postValue(1)
                        }
                        viewModel.toggleSelection(this)
                    }
                }
            }

            1 -> {
                with(host as ImageCropActivity) activity@{
                    with(data as DsActivityCropImageBinding) {
                        CropPreviewActivity.Companion.start(
                            this@activity,
                            cropData = viewModel.cornersMap.let {
                                // A missing selection map means no page counts as selected.
                                val selectMap = viewModel.selectionMap.value ?: mutableMapOf()
                                // Rotation and corners are keyed by file path, but filter and
                                // selection are keyed by page index, so fileList order must match
                                // those indices.
                                fileList.mapIndexed { index, file ->
                                    val pathStr = file as String
                                    CropSingleModel(
                                        pathStr,
                                        viewModel.rotationMap[pathStr] ?: 0,
                                        viewModel.cornersMap[pathStr]?.let {
                                            // Corner coordinates are truncated to whole numbers,
                                            // so 12.7f becomes 12.
                                            val tmp = IntArray(it.size)
                                            it.forEachIndexed { i: Int, f: Float ->
                                                tmp[i] = f.toInt()
                                            }
                                            tmp
                                        },
                                        viewModel.filterMap[index] ?: 0,
                                        selectMap[index] ?: false,
                                    )
                                }
                            },
                            cropMode = when (toolType) {
                                // Tool types not listed here fall back to crop mode 0.
                                ToolType.SCANNER_ID_CARD -> 2
                                ToolType.TO_TEXT_HAND -> 8
                                ToolType.TO_TEXT -> 1
                                ToolType.TO_EXCEL -> 10
                                else -> 0
                            },
                            idCardScanType = idScannerType.ordinal,
                            currentPage = vpContent.currentItem,
                            documentId = documentId,
                            fromActivity = true
                        )
                    }
                }
            }

            2 -> {
                TxtPreviewActivity.onShareClick(host as TxtPreviewActivity, data as MyDocumentBean, view)
            }

            3 -> {
                WordPreviewActivity.onExportClick(host as WordPreviewActivity, data as MyDocumentBean, view)
            }

            else -> {
                VipActivity.onPurchaseClick(host as VipActivity, data as LightpdfAtivityVipNewBinding, view)
            }
        }
    }

}
