/*
 * A title bar view with a back button and a clickable title, inflated through view binding. Each
 * constructor calls init, which reads the status-bar flag, routes both clicks to the listener and
 * can extend the bar under the status bar. Clicks before setOnActionClick do nothing, because the
 * listener is called null-safely.
 */
package com.pelnemex.documentscan.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.LayoutChoiceTitleBarBinding
import com.blankj.utilcode.util.SizeUtils
import util.StatusBarUtil

class ChoiceTitleBar : FrameLayout {
    private var click: ChoiceActionListener? = null
    lateinit var viewBinding: LayoutChoiceTitleBarBinding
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
        // Reuses the NormalTitleBar attribute set but reads only index 0, as a boolean that
        // defaults to true. The status-bar padding is therefore applied unless the layout turns it
        // off.
        val array = context.obtainStyledAttributes(attrs, R.styleable.NormalTitleBar)
        val hasStatusBar = array.getBoolean(0, true)
        array.recycle()

        // Inflated with no parent, so the root's layout size attributes from XML are not applied;
        // addView below gives it default FrameLayout params.
        viewBinding = LayoutChoiceTitleBarBinding.inflate(LayoutInflater.from(context))

        viewBinding.ivBack.setOnClickListener {
            click?.onBack()
        }

        viewBinding.tvTitle.setOnClickListener {
            click?.onTextClick()
        }

        addView(viewBinding.root)

        if (hasStatusBar) {
            val statusBarPadding = StatusBarUtil.getStatusBarHeight(context)
            val paddingLeft = viewBinding.llTitleBar.paddingLeft
            val paddingRight = viewBinding.llTitleBar.paddingRight
            // Keeps the existing left and right padding, sets the top to the status bar height and
            // sets the bottom to 0.
            viewBinding.llTitleBar.setPadding(paddingLeft, statusBarPadding, paddingRight, 0)

            // The unqualified LayoutParams here is FrameLayout.LayoutParams, so this cast holds
            // only when llTitleBar's parent produces that type. Example: a 72 px status bar at 3x
            // density gives 72 + 132 = 204 px.
            val titleBarParams = viewBinding.llTitleBar.layoutParams as LayoutParams
            // The bar grows by the status bar height so the content row keeps its SizeUtils.dp2px(44F)
            // height below the padding.
            titleBarParams.height = statusBarPadding + SizeUtils.dp2px(44F)
            viewBinding.llTitleBar.layoutParams = titleBarParams
        }
    }

    fun setOnActionClick(click: ChoiceActionListener) {
        this.click = click
    }

    interface ChoiceActionListener {

        fun onBack()

        fun onTextClick()
    }
}
