/*
 * Custom title bar that inflates a bound layout into itself, fills its title and right-hand text
 * from styled attributes, and forwards back and right-text taps to one listener. When status-bar
 * adaptation is on, which is the default, it pads the bar down by the status-bar height and grows
 * the bar by the same amount. The tap handlers read the listener field only when tapped, so it can
 * be set at any time after construction.
 */
package com.pelnemex.documentscan.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.LayoutNormatTitleBar2Binding
import com.blankj.utilcode.util.SizeUtils
import util.StatusBarUtil

class NormalTitleBar2 : FrameLayout {
    lateinit var viewBinding: LayoutNormatTitleBar2Binding
        private set
    private var click: ActionClickListener? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        //获取自定义属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NormalTitleBar)
        // Values are read by their position in the NormalTitleBar styleable array, so reordering
        // that array changes which value lands where; an absent string attribute gives null text.
        val titleStr = ta.getString(2)
        val rightStr = ta.getString(1)
        val adaptStatusBar = ta.getBoolean(0, true)
        ta.recycle()
        // Inflated without a parent, so the root view is attached only by the addView call below.
        viewBinding = LayoutNormatTitleBar2Binding.inflate(LayoutInflater.from(context))
        viewBinding.tvTitle.text = titleStr
        viewBinding.tvRight.text = rightStr

        viewBinding.ivBack.setOnClickListener {
            // Taps made before setOnActionClick is called do nothing.
            click?.onBack()
        }

        viewBinding.tvRight.setOnClickListener {
            click?.onRightClick()
        }

        addView(viewBinding.root)

        if (adaptStatusBar) {
            val statusBarHeight: Int = StatusBarUtil.getStatusBarHeight(context)
            //设置LlTitle 距离头部 状态栏的高度
            val leftPadding: Int = viewBinding.llTitleBar.paddingLeft
            val rightPadding: Int = viewBinding.llTitleBar.paddingRight
            // Left and right padding are kept, but any bottom padding is replaced with 0.
            viewBinding.llTitleBar.setPadding(leftPadding, statusBarHeight, rightPadding, 0)
            //设置控件高度
            val params: LayoutParams = viewBinding.llTitleBar.layoutParams as LayoutParams
            // Height grows by the same amount as the top padding, e.g. 24 px plus SizeUtils.dp2px(44f), so
            // the space left for content stays SizeUtils.dp2px(44f).
            params.height = SizeUtils.dp2px(44f) + statusBarHeight
            viewBinding.llTitleBar.layoutParams = params
        }
    }

    fun setOnActionClick(click: ActionClickListener) {
        // Replaces any earlier listener; only one is held at a time.
        this.click = click
    }

    interface ActionClickListener {
        fun onBack()
        fun onRightClick()
    }
}
