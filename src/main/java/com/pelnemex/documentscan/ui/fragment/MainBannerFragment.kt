/*
 * Shows one banner page built from a BannerItem that the host passes in the fragment arguments
 * under EXTRA_ITEM. onCreate reads the item before onCreateView fills the views from it: title,
 * content, icon, background color and three decorative dots chosen by jumpType. The icon is padded
 * down by the status bar height. Each tap on the root view hands the current item to callback,
 * which the host sets.
 */
package com.pelnemex.documentscan.ui.fragment

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.FragmentMainBannerBinding
import listener.Callback
import java.io.Serializable

class MainBannerFragment : Fragment() {

    /**
     * Stays null when the arguments lack EXTRA_ITEM or hold another type; the views then get null
     * text and the fallback images.
     */
    private var bannerItem: BannerItem? = null
    /**
     * Assigned from outside; while it is null, taps are ignored.
     */
    var callback: Callback<BannerItem>? = null

    lateinit var viewBinding: FragmentMainBannerBinding

    companion object {
        const val EXTRA_ITEM = "extra_item"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null instead of throwing when the stored value is not a BannerItem.
        bannerItem = arguments?.getSerializable(EXTRA_ITEM) as? BannerItem
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding =
            FragmentMainBannerBinding.bind(
                inflater.inflate(
                    R.layout.fragment_main_banner,
                    container,
                    false
                )
            )

        val mIconView = viewBinding.ivIcon

        //获取状态栏高度
        val resources = viewBinding.root.context.resources
        //尝试获取内置在系统里的状态栏高度
        val id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, so the fallback converts 24dp
        // to pixels; at density 3.0 that gives 72px.
        val statusBarHeight = if (id > 0) {
            //如果获取成功
            resources.getDimensionPixelSize(id)
        } else {
            //如果获取失败，则换算为像素级别
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24F,
                Resources.getSystem().displayMetrics
            ).toInt()
        }
        // Only the top padding is set, which pushes the icon below the status bar area.
        mIconView.setPadding(
            0,
            statusBarHeight,
            0,
            0
        )

        viewBinding.tvText1.text = bannerItem?.title
        viewBinding.tvText2.text = bannerItem?.content
        // A color resource is the fallback image when there is no item.
        viewBinding.ivIcon.setImageResource(bannerItem?.imageID ?: R.color.account_white)
        // bgColor is a non-null Int, so the background is set whenever an item exists; a value of
        // 0 makes it transparent.
        bannerItem?.bgColor?.let {
            viewBinding.root.setBackgroundColor(it)
        }

        viewBinding.root.setOnClickListener { viewClick ->
            callback?.invoke(bannerItem)
        }

        // 左侧小圆点
        when (bannerItem?.jumpType) {
            // jumpType values 1 to 4 pick the second to fifth image; any other value, or a missing
            // item, picks the first. The two blocks below follow the same mapping.
            1 -> viewBinding.ivCircle1.setImageResource(R.drawable.document_scanner__banner_second_circle_left)
            2 -> viewBinding.ivCircle1.setImageResource(R.drawable.document_scanner__banner_third_circle_left)
            3 -> viewBinding.ivCircle1.setImageResource(R.drawable.document_scanner__banner_fourth_circle_left)
            4 -> viewBinding.ivCircle1.setImageResource(R.drawable.document_scanner__banner_fifth_circle_left)
            else -> viewBinding.ivCircle1.setImageResource(R.drawable.document_scanner__banner_first_circle_left)
        }
        // 右侧小圆点
        when (bannerItem?.jumpType) {
            1 -> viewBinding.ivCircle2.setImageResource(R.drawable.document_scanner__banner_second_circle_right)
            2 -> viewBinding.ivCircle2.setImageResource(R.drawable.document_scanner__banner_third_circle_right)
            3 -> viewBinding.ivCircle2.setImageResource(R.drawable.document_scanner__banner_fourth_circle_right)
            4 -> viewBinding.ivCircle2.setImageResource(R.drawable.document_scanner__banner_fifth_circle_right)
            else -> viewBinding.ivCircle2.setImageResource(R.drawable.document_scanner__banner_first_circle_right)
        }
        // 最下小圆点
        when (bannerItem?.jumpType) {
            1 -> viewBinding.ivCircle3.setImageResource(R.drawable.document_scanner__banner_second_circle_bottom)
            2 -> viewBinding.ivCircle3.setImageResource(R.drawable.document_scanner__banner_third_circle_bottom)
            3 -> viewBinding.ivCircle3.setImageResource(R.drawable.document_scanner__banner_fourth_circle_bottom)
            4 -> viewBinding.ivCircle3.setImageResource(R.drawable.document_scanner__banner_fifth_circle_bottom)
            else -> viewBinding.ivCircle3.setImageResource(R.drawable.document_scanner__banner_first_circle_bottom)
        }

        return viewBinding.root
    }

    /**
     * Serializable so that it can be stored in the argument Bundle that onCreate reads.
     */
    class BannerItem(
        val title: String?,
        val content: String?,
        val jumpType: Int,
        val imageID: Int,
        val bgColor: Int
    ) : Serializable
}
