/*
 * Binds each VipBannerData to a banner item: the background image, the title and description, a
 * three-colour horizontal gradient painted over the title, and margins for both text views in
 * design units.
 */
package com.pelnemex.documentscan.vip

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import adapter.BaseBindingAdapter
import adapter.BindingViewHolder
import com.pelnemex.documentscan.databinding.DsVipBannerItemBinding
import com.pelnemex.documentscan.utils.designUnitsToPx

class VipBannerAdapter : BaseBindingAdapter<VipBannerAdapter.VipBannerData>(DsVipBannerItemBinding::inflate) {
    data class VipBannerData(val resId: Int, val title: String, val desc: String)

    override fun bind(viewHolder: RecyclerView.ViewHolder, data: Any?) {
        /**
         * With the as? casts, a holder or item of another type returns without binding anything.
         */
        val holder = viewHolder as? BindingViewHolder
        val bannerData = data as? VipBannerData
        if (bannerData == null || holder == null) {
            return
        }
        (holder.binding as DsVipBannerItemBinding).let {
            it.ivBg.setImageResource(bannerData.resId)
            it.tvDesc.text = bannerData.desc
            it.tvTitle.text = bannerData.title
            // The gradient runs from x=0 to the measured width of the current title text, so the
            // title must be set first. The stops put the lighter colour at the midpoint, and CLAMP
            // repeats the end colours beyond that width.
            val colors = intArrayOf(
                Color.parseColor("#95C3FF"),
                Color.parseColor("#D6E8FF"),
                Color.parseColor("#9CC7FF")
            )
            //渐变色
            val shader = LinearGradient(
                0f,
                0f,
                it.tvTitle.paint.measureText(it.tvTitle.text.toString()),
                0f,
                colors,
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
            )
            // Text drawn with this paint takes its colour from the shader, so each bind replaces
            // the gradient for the new title width.
            it.tvTitle.paint.shader = shader
            (it.tvTitle.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.marginStart = 24.designUnitsToPx()
                // The title and description use the same start and end margins, so their text
                // lines up; only the top margins differ.
                layoutParams.marginEnd = 172.designUnitsToPx()
                layoutParams.topMargin = 76.designUnitsToPx()
            }

            (it.tvDesc.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.marginStart = 24.designUnitsToPx()
                layoutParams.marginEnd = 172.designUnitsToPx()
                layoutParams.topMargin = 7.designUnitsToPx()
            }
        }
    }
}
