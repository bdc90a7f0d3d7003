/*
 * Handles secondary clicks, picked by type. Type 0 is a document row checkbox: it enters select
 * mode and toggles the item. Type 1 collects each page's path, size, bounds, sample and selected
 * flag from the crop screen's view model and intent, then opens the crop preview. The other types
 * pass the click on to an existing share or buy button, so that button's own handler runs.
 */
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
 * host and data must match the type. A wrong type throws ClassCastException only when the view is
 * clicked.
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
                        // One checkbox tap both turns select mode on, if it was off, and toggles
                        // the item, so the first tap starts a selection that holds this document.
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
                        // The crop screen keeps its pages, tool, card type and document in the
                        // intent it was started with.
                        val fileList = intent.getStringArrayListExtra("EXTRA_FILE_LIST") ?: arrayListOf()
                        // An ordinal outside ToolType's range gives null, and funcModel then falls
                        // to 0.
                        val toolType = ToolType.values().getOrNull(intent.getIntExtra("EXTRA_JUMP_FROM", 0))
                        // The -1 default is never returned, because hasExtra is checked first. A
                        // missing id gives null, not -1.
                        val documentId = if (intent.hasExtra("DOCUMENT_ID")) intent.getLongExtra("DOCUMENT_ID", -1) else null
                        // The preview opens with fromCrop set, at the page the pager is showing
                        // now, with documentId null when the intent had none.
                        CropPreviewActivity.Companion.start(
                            this@activity,
                            sourceList = viewModel.boundsMap.let {
                                val selectMap = viewModel.flagsLiveData.value ?: mutableMapOf()
                                // One CropSingleModel is built per file, in intent order.
                                // nameSizes and boundsMap are keyed by path, while sampleMap and
                                // selectMap are keyed by list index. Missing entries become 0,
                                // null bounds or false, so files [a, b] with sampleMap {1: 3} give
                                // samples 0 and 3.
                                fileList.mapIndexed { index, file ->
                                    val pathStr = file as String
                                    CropSingleModel(
                                        pathStr,
                                        viewModel.nameSizes[pathStr] ?: 0,
                                        viewModel.boundsMap[pathStr]?.let {
                                            // Float bounds are cut toward zero into a new IntArray
                                            // of the same length. For example [10.7, -2.9] becomes
                                            // [10, -2].
                                            val tmp = IntArray(it.size)
                                            it.forEachIndexed { i: Int, f: Float ->
                                                tmp[i] = f.toInt()
                                            }
                                            tmp
                                        },
                                        viewModel.sampleMap[index] ?: 0,
                                        selectMap[index] ?: false,
                                    )
                                }
                            },
                            funcModel = when (toolType) {
                                // The tool type maps to a function code. Any other tool, or a null
                                // tool, gives 0.
                                ToolType.SCANNER_ID_CARD -> 2
                                ToolType.TO_TEXT_HAND -> 8
                                ToolType.TO_TEXT -> 1
                                ToolType.TO_EXCEL -> 10
                                else -> 0
                            },
                            extend = intent.getIntExtra("extra_id_scanner_type", 0),
                            index = vpContent.currentItem,
                            documentId = documentId,
                            fromCrop = true
                        )
                    }
                }
            }

            // The text and word previews' share buttons, and the VIP screen's buy button, run
            // their screens' own handlers.
            2 -> {
                (host as TxtPreviewActivity).viewBinding.flShare.performClick()
            }

            3 -> {
                (host as WordPreviewActivity).viewBinding.flShare.performClick()
            }

            else -> {
                (data as LightpdfAtivityVipNewBinding).tvBuyVip.performClick()
            }
        }
    }

}
