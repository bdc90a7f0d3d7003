/*
 * Title bar with two modes: idle shows a select button, and select mode adds a cancel control, a
 * selected-count label and a select-all / cancel-all toggle. Mode changes go through changeModel,
 * which asks the listener's onChangeModel first, so the listener can refuse a switch. In select
 * mode the toggle only flips allSelected and reports onAllSelected or onCancelAll; the labels
 * change only through setAllSelected and setSelectedCount.
 */
package com.pelnemex.documentscan.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.pelnemex.common.isTrue
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.LayoutSelectTitleBarBinding
import util.StatusBarUtil

class SelectTitleBar : FrameLayout {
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

    /**
     * Assigned in init, which every constructor calls, so it is ready once construction ends.
     */
    lateinit var viewBinding: LayoutSelectTitleBarBinding
        private set
    private var nowModel = MODEL_IDLE
    private var click: OnActionClickListener? = null

    /**
     * Tracks the toggle state; cleared on each entry to select mode.
     */
    private var allSelected = false

    /**
     * Changes the label only in select mode; in idle the flag is stored and the label keeps the
     * select text.
     */
    fun setAllSelected(allSelected: Boolean) {
        this.allSelected = allSelected
        if (nowModel == MODEL_SELECT) {
            viewBinding.tvSelect.setText(
                if (allSelected) R.string.document_scanner__cancel_all_select
                else R.string.text_all_select
            )
        }
    }

    private fun init(attributeSet: AttributeSet?) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.NormalTitleBar)
        // Index 0 of the title bar styleable is read as the top-padding flag, defaulting to true.
        val hasTopPadding = array.getBoolean(0, true)
        array.recycle()

        viewBinding = LayoutSelectTitleBarBinding.inflate(LayoutInflater.from(context)).apply {
            titleSelected.setOnClickListener(::onCancelButtonClick)
            tvSelect.setOnClickListener(::onSelectButtonClick)
        }
        addView(viewBinding.root)

        // add statusHeight
        if (hasTopPadding) {
            val statusHeight = StatusBarUtil.getStatusBarHeight(context)
            viewBinding.llTitleBar.setPadding(
                viewBinding.llTitleBar.paddingLeft,
                statusHeight,
                viewBinding.llTitleBar.paddingRight,
                0
            )
            // Bar height becomes 44 dp plus the status bar height, which is also the top padding,
            // so the 44 dp content sits below the status bar; the cast requires the params to be
            // FrameLayout.LayoutParams.
            val layoutParams = viewBinding.llTitleBar.layoutParams as LayoutParams
            layoutParams.height = com.blankj.utilcode.util.SizeUtils.dp2px(44f) + statusHeight
            viewBinding.llTitleBar.layoutParams = layoutParams
        }
    }

    fun changeModel(targetModel: Int) {
        // The switch goes ahead only when the listener's onChangeModel result passes
        // isTrue(false); otherwise mode and labels stay as they were.
        if (!click?.onChangeModel(targetModel).isTrue(false)) {
            return
        }
        nowModel = targetModel
        when (nowModel) {
            MODEL_IDLE -> {
                viewBinding.titleSelected.isVisible = false
                viewBinding.tvSelect.setText(R.string.text_select)
            }
            // Entering select mode always starts from nothing selected: toggle cleared and count
            // shown as 0.
            MODEL_SELECT -> {
                viewBinding.titleSelected.isVisible = true
                viewBinding.tvSelect.setText(R.string.text_all_select)
                allSelected = false
                setSelectedCount(0)
            }
        }
    }

    fun setOnActionClick(click: OnActionClickListener) {
        this.click = click
    }

    fun setSelectedCount(size: Int) {
        viewBinding.tvSelectedCount.text =
            context.getString(R.string.document_scanner__count_selected, size)
    }

    /**
     * In idle the first tap enters select mode; later taps flip allSelected and report the change
     * without touching the label.
     */
    fun onSelectButtonClick(view: View) {
        if (nowModel == MODEL_IDLE) {
            changeModel(MODEL_SELECT)
        } else {
            if (allSelected) {
                allSelected = false
                click?.onCancelAll()
            } else {
                allSelected = true
                click?.onAllSelected()
            }
        }
    }

    /**
     * Acts as back in idle and as leave-select-mode otherwise; leaving still goes through the
     * listener's veto in changeModel.
     */
    private fun onCancelButtonClick(view: View) {
        if (nowModel == MODEL_IDLE) {
            click?.onBack()
        } else {
            changeModel(MODEL_IDLE)
        }
    }

    interface OnActionClickListener {
        fun onBack()

        fun onAllSelected()

        fun onCancelAll()

        fun onChangeModel(model: Int): Boolean
    }

    companion object {
        /**
         * Mode values for changeModel; any other value is stored in nowModel but changes no views.
         */
        const val MODEL_IDLE = 0
        const val MODEL_SELECT = 1
    }
}
