/*
 * Lets layout attributes set pixel sizes for each compound drawable of a text view. init reads up
 * to eight width and height values from the textViewPlus styleable, where -1 means unset. It then
 * passes each of the four compound drawables to setImageSize, which sets a drawable's bounds only
 * when both of its sizes are set, and re-applies them. Sizes are applied only once, during
 * construction, so drawables set later keep their own bounds.
 */
package com.pelnemex.account.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import attrs.StyleableAttrs

/**
 * 可以指定四周图片尺寸的 TextView
 */
class TextViewPlus : AppCompatTextView {

    /**
     * These hold pixel sizes read from the styleable, and -1 marks a size the layout did not give.
     */
    private var bottomHeight = -1
    private var bottomWidth = -1
    private var leftHeight = -1
    private var leftWidth = -1
    private var rightHeight = -1
    private var rightWidth = -1
    private var topHeight = -1
    private var topWidth = -1

    /**
     * This constructor skips init, so no sizes are read and the drawables keep their own bounds. A
     * null context throws here.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val styleable = context.obtainStyledAttributes(attrs, StyleableAttrs.textViewPlus, defStyle, 0)
        for (i in 0 until styleable.indexCount) {
            // getIndex yields only the attributes the layout set, so absent ones keep -1. Index
            // values outside 0–7 are ignored.
            when (val index = styleable.getIndex(i)) {
                0 -> {
                    bottomHeight = styleable.getDimensionPixelSize(index, -1)
                }
                1 -> {
                    bottomWidth = styleable.getDimensionPixelSize(index, -1)
                }
                2 -> {
                    leftHeight = styleable.getDimensionPixelSize(index, -1)
                }
                3 -> {
                    leftWidth = styleable.getDimensionPixelSize(index, -1)
                }
                4 -> {
                    rightHeight = styleable.getDimensionPixelSize(index, -1)
                }
                5 -> {
                    rightWidth = styleable.getDimensionPixelSize(index, -1)
                }
                6 -> {
                    topHeight = styleable.getDimensionPixelSize(index, -1)
                }
                7 -> {
                    topWidth = styleable.getDimensionPixelSize(index, -1)
                }
            }
        }
        styleable.recycle()
        // The indices are start, top, end, bottom when the layout gives a start or end drawable,
        // else left, top, right, bottom. setImageSize reads 0–3 as the left, top, right and bottom
        // sizes.
        val relative = compoundDrawablesRelative
        val isRelative = relative[0] != null || relative[2] != null
        val drawables = if (isRelative) relative else compoundDrawables
        for (i in drawables.indices) {
            setImageSize(drawables[i], i)
        }
        // Both setters use each drawable's current bounds, so drawables without both sizes keep
        // the bounds they already had. Start and end drawables stay relative to the layout
        // direction.
        if (isRelative) setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
        else setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
    }

    private fun setImageSize(drawable: Drawable?, i: Int) {
        if (drawable == null) {
            return
        }
        var height = -1
        var width = -1
        // i is the drawable's position in the array built by init, so it picks which pair of sizes
        // applies.
        when (i) {
            0 -> {
                height = leftHeight
                width = leftWidth
            }
            1 -> {
                height = topHeight
                width = topWidth
            }
            2 -> {
                height = rightHeight
                width = rightWidth
            }
            3 -> {
                height = bottomHeight
                width = bottomWidth
            }
        }
        // A drawable needs both sizes. With leftWidth 24 but leftHeight -1 the left drawable is
        // left alone, while 24 and 24 give it bounds (0, 0, 24, 24).
        if (width == -1 || height == -1) {
            return
        }
        drawable.setBounds(0, 0, width, height)
    }
}
