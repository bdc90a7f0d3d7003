/*
 * A title bar with a back button and a right-side text action. The title and the right text come
 * from layout attributes. Like ChoiceTitleBar, every constructor goes through init, clicks reach
 * the listener only after setOnActionClick, and by default the bar is extended down by the status
 * bar height.
 */
package com.pelnemex.documentscan.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.LayoutNormatTitleBarBinding
import com.blankj.utilcode.util.SizeUtils
import util.StatusBarUtil

class NormalTitleBar : FrameLayout {
    private var click: NormalActionListener? = null
    lateinit var viewBinding: LayoutNormatTitleBarBinding
        private set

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
        val array = context.obtainStyledAttributes(attrs, R.styleable.NormalTitleBar)
        // Indices 2, 1 and 0 of the attribute array are read as the title, the right text and the
        // status-bar flag. A missing string attribute yields null, which leaves that TextView
        // empty.
        val title = array.getString(2)
        val rightStr = array.getString(1)
        val hasStatusBar = array.getBoolean(0, true)
        array.recycle()

        // Inflated with no parent, so the XML size attributes of the root are dropped and addView
        // supplies default FrameLayout params.
        viewBinding = LayoutNormatTitleBarBinding.inflate(LayoutInflater.from(context))

        viewBinding.tvTitle.text = title
        viewBinding.tvRight.text = rightStr

        viewBinding.ivBack.setOnClickListener {
            click?.onBack()
        }

        // The right text is the only tappable label here; the title itself has no click handler.
        viewBinding.tvRight.setOnClickListener {
            click?.onRightClick()
        }

        addView(viewBinding.root)

        if (hasStatusBar) {
            val statusBarPadding = StatusBarUtil.getStatusBarHeight(context)
            val paddingLeft = viewBinding.llTitleBar.paddingLeft
            val paddingRight = viewBinding.llTitleBar.paddingRight
            // Left and right padding are kept, the top takes the status bar height and the bottom
            // is set to 0.
            viewBinding.llTitleBar.setPadding(paddingLeft, statusBarPadding, paddingRight, 0)

            // This cast to FrameLayout.LayoutParams succeeds only when llTitleBar's parent creates
            // that type. Example: 72 px of status bar plus 132 px for 44 dp at 3x gives 204 px.
            val titleBarParams = viewBinding.llTitleBar.layoutParams as LayoutParams
            // The bar grows by the status bar height so the content row keeps its SizeUtils.dp2px(44F)
            // height below the padding.
            titleBarParams.height = statusBarPadding + SizeUtils.dp2px(44F)
            viewBinding.llTitleBar.layoutParams = titleBarParams
        }
    }

    fun setOnActionClick(click: NormalActionListener) {
        this.click = click
    }

    interface NormalActionListener {

        fun onBack()

        fun onRightClick()
    }
}
