/*
 * Binds each page of the smart-scan preview: sizes the page image and its note overlay from screen
 * width and paper proportions, sets up the overlay from the shared view model's mode, page ranges,
 * note and pen state, then loads the page bitmap with Glide into PreviewBitmapTarget. All items
 * share one view model, so every bind reads its current values.
 */
package com.pelnemex.documentscan.scanner

import android.graphics.Color
import android.util.Log
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import binder.BindingViewBinder
import binder.BindingViewHolder
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.databinding.DsSmartScanPreviewItemBinding
import com.pelnemex.documentscan.utils.PreviewData
import com.bumptech.glide.Glide

class SmartScanPreviewViewBinder(val viewModel: SmartScanPreviewViewModel) :
    BindingViewBinder<PreviewData>(DsSmartScanPreviewItemBinding::inflate) {
    val tag = "SmartScanPreviewViewBinder"
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder?,
        any: Any?
    ) {
        val holder = viewHolder as BindingViewHolder<DsSmartScanPreviewItemBinding>?
        val list = any as PreviewData?
        if (holder != null && list != null) {

            val uuid = list.uuid
            val pageRangeListSize = viewModel.pageRanges.size
            // Position comes from an equals-based search of the adapter items; a missing page
            // gives -1, and getOrNull and the pen filter then yield nothing.
            val position = adapter.items.indexOf(list)
            Log.d(tag, "uuid:$uuid pageRangeListSize:$pageRangeListSize position:$position")
            //设置图片
            val binding = holder.binding
            //设置预览图片的宽高
            val layoutParams = binding.ivPreview.layoutParams as FrameLayout.LayoutParams
            layoutParams.leftMargin = 8.dp2px()
            // The left margin is subtracted twice to leave the same gap on the right; for example
            // a 24 px margin on a 1080 px screen gives 1032.
            layoutParams.width = AppConfig.screen().screenWidth - layoutParams.leftMargin * 2
            //计算宽高比
            val ratio: Float = if (list.isLandSpace) {
                1.0f * list.paperType.width / list.paperType.height
            } else {
                1.0f * list.paperType.height / list.paperType.width
            }
            // A paper type of 210 by 297 in portrait gives a ratio of about 1.414, so 1032 wide
            // becomes 1459 high.
            layoutParams.height = (layoutParams.width * ratio).toInt()

            val drawViewLayoutParams = binding.noteDrawView.layoutParams
            //设置绘制的宽高
            if (drawViewLayoutParams is FrameLayout.LayoutParams) {
                drawViewLayoutParams.leftMargin = 8.dp2px()
                drawViewLayoutParams.width = layoutParams.width
                drawViewLayoutParams.height = layoutParams.height
            }

            binding.noteDrawView.setFuncModel(viewModel.funcModeLiveData.value ?: 0)
            binding.noteDrawView.setPageRange(viewModel.pageRanges.getOrNull(position))
            val noteBean = viewModel.noteBean
            // Only the page the note belongs to shows it; other pages get null so a recycled view
            // drops it.
            if (noteBean != null && noteBean.pathIndex == position) {
                binding.noteDrawView.setNoteBean(noteBean)
            } else {
                binding.noteDrawView.setNoteBean(null)
            }
            //加载笔记数据到绘制中
            binding.noteDrawView.initNoteList(list.noteList)

            // Pen state is applied only in mode 4, with just the paths whose index is this page.
            if (viewModel.funcModeLiveData.value == 4) {
                //加载画笔
                binding.noteDrawView.setDrawPenList(viewModel.drawPenList.filter { it.index == position })
                //设置画笔大小
                binding.noteDrawView.setPaintSize(viewModel.paintSize)
                // An out-of-range colour index falls back to black.
                binding.noteDrawView.setColor(NoteDataBean.noteColors.getOrNull(viewModel.colorIndex) ?: Color.BLACK)
            }

            binding.noteDrawView.setCallback(NoteItemDrawListener(this, position,list))
            Log.d("123", "rectInViewToSignature w:${layoutParams.width} h:${layoutParams.height}")

            Glide.with(binding.ivPreview.context)
                .asBitmap()
                .load(list)
                .into(
                    PreviewBitmapTarget(list, binding)
                )
        }
    }

}
