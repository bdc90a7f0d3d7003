/*
 * Shows a row of text items inside a swipe-driven scroll view and centres the chosen one. initData
 * builds one TextView per string, measures it at both text sizes and pads the row so either end
 * item can reach the centre. Swipes, clicks, next and pre all go through selectedItem, which
 * restyles the item, reports it through SelectionCallback and then smooth-scrolls so the item's
 * centre meets the view's centre. The current index is not stored but read back from the scroll
 * offset.
 */
package com.pelnemex.documentscan.view.widget.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.pelnemex.documentscan.R

class HorizontalPickerView @SuppressLint("ClickableViewAccessibility") constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * 选项item之间的间距
     */
    private var horizontalSpace = 38

    private val scrollView: HorizontalScrollView by lazy {
        val scrollView = ControlSpeedScrollView(context)
        scrollView.setCallback(PickerScrollListener())
        scrollView
    }

    private val groupLayout: LinearLayout by lazy {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout
    }
    private var selectedTextColor: ColorStateList? = null

    /**
     * These come from integer attributes and are applied through TextView.textSize, which treats
     * them as sp.
     */
    private var selectedTextSize: Float = 15f
    private var unselectedTextSize: Float = 15f

    /**
     * Each is half of the view width minus the end item's text width at selected size, so the
     * first and last items can be scrolled to the centre.
     */
    private var firstMargin: Int = 0
    private var endMargin: Int = 0
    private var lastX: Int = 0

    /**
     * Text widths per item at selected and unselected size, indexed like groupLayout's children.
     * scrollToPosition reads them, so they must match the children that initData adds.
     */
    private val selectedWidthList = mutableListOf<Float>()
    private val unSelectedWidthList = mutableListOf<Float>()

    interface SelectionCallback {
        /**
         * 选中回调
         * @param position 选中位置
         * @param text  选中文本
         */
        fun onItemSelected(position: Int, text: String)
    }

    private var callback: SelectionCallback? = null

    private val stopScrollWhat = 999
    private val TAG = "HorizontalPView"

    init {
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        scrollView.isHorizontalScrollBarEnabled = false
        scrollView.addView(
            groupLayout,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        if (attrs != null) {
            var arr: TypedArray? = null
            try {
                // Attributes that are absent keep their defaults. The finally block recycles the
                // array even if a read throws.
                arr = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPickerView)
                horizontalSpace =
                    arr.getDimensionPixelSize(R.styleable.HorizontalPickerView_horizontalSpace, horizontalSpace)
                selectedTextColor =
                    arr.getColorStateList(R.styleable.HorizontalPickerView_selectedTextColor)
                //中间选中大小
                selectedTextSize =
                    arr.getInteger(R.styleable.HorizontalPickerView_selectedTextSize, 15)
                        .toFloat()
                //两边未选中大小
                unselectedTextSize =
                    arr.getInteger(R.styleable.HorizontalPickerView_unselectedTextSize, 15)
                        .toFloat()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                arr?.recycle()
            }
        }

    }

    /**
     * Each swipe steps one item from the index read off the scroll position. Indexes outside the
     * item range are rejected later, so swiping past either end does nothing.
     */
    private inner class PickerScrollListener : ControlSpeedScrollView.SwipeListener {
        override fun next() {
            selectedItem(computeScrollIndex() + 1)
        }

        override fun onPrevious() {
            val index = computeScrollIndex() - 1
            selectedItem(index)
        }

    }

    /**
     * 计算当前处于哪个位置
     */
    internal fun computeScrollIndex(): Int {
        // Finds the item under the view's centre. The boundary between items i and i+1 is the
        // middle of the gap between them, and the first boundary to the right of the centre gives
        // i. For example, item 0 ending at 300 and item 1 starting at 338 give a boundary of 319,
        // so a centre of 310 returns 0. Past every boundary it returns the last index, and with no
        // children it returns -1.
        val scrollX = scrollView.scrollX
        val centerX = scrollX + this.width / 2
        Log.d(TAG, "computeScrollIndex scrollX:$centerX")
        repeat(groupLayout.childCount - 1) {
            val tempCenterX = ((groupLayout.getChildAt(it + (1))).left +
                    groupLayout.getChildAt(it).right) / 2
            Log.d(TAG, "computeScrollIndex centerX:$tempCenterX index:$it")
            if (centerX < tempCenterX)
                return it
        }
        return groupLayout.childCount - 1
    }

    private fun scrollToPosition(index: Int) {
        Log.d(TAG, "scrollToPosition index:$index")
        if (index !in 0 until groupLayout.childCount) {
            return
        }
        // Sums firstMargin, then the unselected width plus gap of each earlier item, then half the
        // target's selected width to get the target's centre x. For example, 200 + (80 + 38) +
        // 100/2 = 368, so the view scrolls to 368 - width/2.
        var right = firstMargin
        repeat(index) {
            right += unSelectedWidthList[it].toInt() + horizontalSpace
        }
        right += (selectedWidthList[index] / 2).toInt()
        scrollView.smoothScrollTo(right - width / 2, 0)
    }

    /**
     * 选择指定位置
     * @param index
     */
    private fun selectedItem(index: Int, trigger: Boolean = false) {
        selectedPosition(index, trigger)
        scrollToPosition(index)
    }

    private fun selectedPosition(index: Int, trigger: Boolean) {
        Log.d(TAG, "scrollToPosition index:$index")
        // Out-of-range indexes leave the styling untouched and skip the callback.
        if (index !in 0 until groupLayout.childCount) {
            return
        }
        //清除其他选中
        groupLayout.children.forEach {
            // Every item is reset first, so at most one stays selected.
            if (it is TextView) {
                it.textSize = unselectedTextSize
                it.isSelected = false
            }
        }
        val view = groupLayout.getChildAt(index)
        (view as? TextView)?.let {
            it.isSelected = true
            it.textSize = selectedTextSize
            // Fires on every accepted selection, including a repeat of the same index and the
            // first one that initData triggers.
            callback?.onItemSelected(index, it.text.toString())
        }
    }

    /**
     * Replaces all items. The margins are derived from the current width, so the view should
     * already be laid out when this is called.
     */
    fun initData(dataList: List<String>, currentSelectedPosition: Int) {
        //清空之前的
        groupLayout.removeAllViews()
        //重新添加数据
        selectedWidthList.clear()
        unSelectedWidthList.clear()
        dataList.forEachIndexed { i, data ->
            val tabView = TextView(context)
            tabView.text = data

            // The same paint is measured at both sizes by switching textSize between reads, which
            // leaves the item at unselected size.
            tabView.textSize = selectedTextSize
            selectedWidthList.add(tabView.paint.measureText(data))
            tabView.textSize = unselectedTextSize
            unSelectedWidthList.add(tabView.paint.measureText(data))

            selectedTextColor?.let {
                tabView.setTextColor(it)
            }
            tabView.setOnClickListener {
                selectedItem(i)
            }

            val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            if (i == 0) {
                tabView.textSize = selectedTextSize
                //拿到第一个tab的宽度 算出两边的边距
                val measureText = tabView.paint.measureText(data)
                // For example, a width of 1080 and text of 120 give 480, so at scroll 0 the item's
                // centre sits at 540, the middle of the view.
                firstMargin = ((width - measureText) * 0.5f).toInt()
                params.marginStart = firstMargin
            } else {
                params.marginStart = horizontalSpace
            }
            if (i == dataList.size - 1) {
                tabView.textSize = selectedTextSize
                val measureText = tabView.paint.measureText(data)
                // The last item is measured at selected size for its end margin and then restored
                // to unselected size.
                endMargin = ((width - measureText) * 0.5f).toInt()
                params.marginEnd = endMargin
                tabView.textSize = unselectedTextSize
            }
            // Only the selected state is set here. Size and the callback come from the layout
            // listener below.
            if (i == currentSelectedPosition) tabView.isSelected = true
            params.gravity = Gravity.CENTER
            groupLayout.addView(tabView, params)
        }
        //对齐
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                selectedItem(currentSelectedPosition, true)
            }
        })
    }

    /**
     * 【外部接口】tab位置向后滑动一格
     */
    fun next() {
        // Same step as a left swipe. It does nothing at the last item.
        selectedItem(computeScrollIndex() + 1)
    }

    fun pre() {
        // At the first item the index becomes -1 and is rejected.
        selectedItem(computeScrollIndex() - 1)
    }

    /**
     * 【外部接口】设置选中回调
     */
    fun setCallback(callback: SelectionCallback) {
        this.callback = callback
    }
}
