/*
 * Draws a row of allCount indicator dots and replaces the dot at selectedPosition with a
 * round-ended bar bigDotWidth wide. onMeasure sets the dot size from the measured height and
 * widens the view to fit the row. setPosition moves the bar and redraws.
 */
package com.pelnemex.documentscan.vip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.pelnemex.common.dp2px

class MyBannerBotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var selectedPosition = 0
    private var drawPaint: Paint
    private var selectedRectF: RectF
    private var dotColor: Int
    private var normalDotMargin: Int
    private var bigDotWidth: Int
    private var allCount: Int
    private var dotSize: Int

    init {
        dotColor = Color.parseColor("#43485E")
        normalDotMargin = dp2px(8)
        bigDotWidth = dp2px(8)
        allCount = 4
        dotSize = dp2px(2)
        drawPaint = Paint().apply {
            color = dotColor
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        selectedRectF = RectF()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val startX = bigDotWidth / 2f
        val startY = dotSize / 2f
        for (i in 0 until allCount) {
            //画圆点
            val startDrawX = startX + i * (normalDotMargin + dotSize)
            if (i == selectedPosition) {
                continue
            }
            canvas.drawCircle(startDrawX, startY, startY, drawPaint)
        }
        //绘制大一点的指示器
        val bigStartX = startX + selectedPosition * (normalDotMargin + dotSize)
        // This calls RectF.set(left, top, right, bottom). The bar is bigDotWidth wide, centred on
        // the skipped dot and dotSize tall, and a corner radius of dotSize/2 gives it round ends.
        selectedRectF[bigStartX - bigDotWidth / 2f, 0f, bigStartX + bigDotWidth / 2f] =
            dotSize.toFloat()
        canvas.drawRoundRect(selectedRectF, startY, startY, drawPaint)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //计算出宽和高
        val height = measuredHeight
        // The dot diameter follows the measured height and replaces the init value, so drawing
        // relies on a measure pass first.
        dotSize = height
        // Example with height 4 px and 16 px for both the margin and the bar width: 4 + 3*(16+4) +
        // (16-4) = 76, which is the bar's right edge at the last position (centre 68 + 8).
        val width = height + (allCount - 1) * (normalDotMargin + dotSize) + (bigDotWidth - dotSize)
        setMeasuredDimension(width, height)
    }

    /**
     * Any value outside 0 until allCount skips no dot and draws the bar outside the row.
     */
    fun setPosition(position: Int) {
        selectedPosition = position
        invalidate()
    }
}
