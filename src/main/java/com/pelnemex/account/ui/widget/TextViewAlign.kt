/*
 * Draws a text view's text justified when the justify flag is set. Each line but the last is
 * spread so its characters fill the width between the paddings, and the last line of a multi-line
 * text is drawn as is. The flag comes from the first attribute of the textViewAlign styleable or
 * from setTextJustifyAlign, and onDraw reads it on each draw. Text that is not a plain String, or
 * a cleared flag, falls back to the normal text view drawing.
 */
package com.pelnemex.account.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import attrs.StyleableAttrs

class TextViewAlign : AppCompatTextView {

    private var isTextJustifyAlign = false

    constructor(context: Context) : super(context) {
        initAttr(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttr(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr) {
        initAttr(context, attributeSet)
    }

    private fun drawScaledText(canvas: Canvas?, content: String, y: Float, textWidth: Float) {
        val contentLength = content.length
        if (contentLength == 0) {
            return
        }
        var x = paddingLeft.toFloat()

        // A line of one character, or a line ending in a newline, is drawn without spacing. This
        // also keeps the division below from having a zero divisor.
        if (content[content.length - 1] == '\n' || contentLength - 1 == 0) {
            // 单个字符或者末尾回车的行不做处理
            canvas?.drawText(content, x, y, paint)
            return
        }
        // The leftover width is shared among the gaps between characters. With measuredWidth 300,
        // paddings of 10 and 10, textWidth 240 and 5 characters, w is (300 − 240 − 20) / 4 = 10.
        val w =
            (measuredWidth - textWidth - paddingLeft - paddingRight) / (contentLength - 1)
        val c = content.length
        for (i in 0 until c) {
            val cs = content[i].toString()
            val cw = Layout.getDesiredWidth(cs,
                paint)
            canvas?.drawText(cs, x, y, paint)
            x += cw + w
        }
    }

    private fun initAttr(context: Context, attributeSet: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attributeSet,
                StyleableAttrs.textViewAlign)
        isTextJustifyAlign = typedArray.getBoolean(0, false)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (text is String && isTextJustifyAlign) {
            paint.color = currentTextColor
            val lineCount = layout.lineCount
            for (i in 0 until lineCount) {
                val y = layout.getLineBaseline(i) + paddingTop
                val lineStart = layout.getLineStart(i)
                val lineEnd = layout.getLineEnd(i)
                // A single line is justified too. The last-line rule applies only when there are
                // several lines.
                if (layout.lineCount == 1) {
                    drawScaledText(
                        canvas,
                        text.subSequence(lineStart, lineEnd).toString(),
                        y.toFloat(),
                        Layout.getDesiredWidth(text, lineStart, lineEnd, paint)
                    )
                } else if (i == layout.lineCount - 1) {
                    // draw normal text not justify it
                    canvas?.drawText(
                        text.subSequence(lineStart, text.length).toString(),
                        paddingLeft.toFloat(), y.toFloat(), paint
                    )
                    // The last line is drawn through to the end of the text, and the loop stops.
                    break
                } else {
                    drawScaledText(
                        canvas,
                        text.subSequence(lineStart, lineEnd).toString(),
                        y.toFloat(),
                        Layout.getDesiredWidth(text, lineStart, lineEnd, paint)
                    )
                }
            }
        } else {
            super.onDraw(canvas)
        }
    }

    fun setTextJustifyAlign(isTextJustifyAlign: Boolean) {
        this.isTextJustifyAlign = isTextJustifyAlign
    }
}
