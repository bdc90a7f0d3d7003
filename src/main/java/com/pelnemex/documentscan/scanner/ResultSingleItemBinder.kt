package com.pelnemex.documentscan.scanner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binder.BindingViewBinder
import binder.BindingViewHolder
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.databinding.DsResultSingleItemBinding
import com.bumptech.glide.Glide

/**
 * 裁切单图预览条目绑定类
 *
 * 该类负责将CropSingleModel数据模型绑定到RecyclerView的ViewHolder上，
 * 并处理图片加载和展示逻辑
 *
 */
class ResultSingleItemBinder : BindingViewBinder<CropSingleModel>(DsResultSingleItemBinding::inflate) {

    /**
     * 绑定数据到ViewHolder
     *
     * @param holder RecyclerView的ViewHolder
     * @param item 需要绑定的数据项
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        // Nothing is cleared or loaded when the holder or model is missing or the path is empty.
        val viewHolder = holder as BindingViewHolder<*>?
        val model = item as CropSingleModel?
        // 检查路径是否有效
        if (model == null || model.path.isEmpty() || viewHolder == null) {
            return
        }
        val binding = viewHolder.binding as DsResultSingleItemBinding? ?: return
        val viewTarget = CropSingleViewTarget(binding)
        // 显示加载状态
        binding.ivLoading.visibility = View.VISIBLE
        // Clear the previous bitmap so a recycled holder does not show another item's image while
        // this one loads.
        binding.ivCrop.setImageBitmap(null)

        // 以位图方式加载裁切后的图片
        val context = binding.root.context
        // The request model carries rotation, crop corners and filter along with the path, so the
        // loaded bitmap reflects them.
        val cropModel = CropSingleModel(model.path)
        cropModel.rotation = model.rotation
        cropModel.corners = model.corners
        cropModel.filterIndex = model.filterIndex
        Glide.with(context).asBitmap().load(cropModel).into(viewTarget)
    }

}
