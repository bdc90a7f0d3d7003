/*
 * A round colour swatch that fills the largest circle fitting the view, or a radius given by
 * setRadius. When selected, it draws a white disc and then a smaller coloured disc on top, leaving
 * a white ring. The colour comes from the first styled attribute, from setColor, or from the
 * default set in init. Each setter triggers a redraw.
 */
package com.pelnemex.documentscan.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import kotlin.math.min

class SmartScanColorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val tag = "SmartScanColorView"
    private val paint = Paint()
    private val whitePaint = Paint()
    private var circleRadius = 0f
    private val margin = dp2px(2)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidthNoPadding = width
        val viewHeightNoPadding = height
        // Skips drawing until layout has given the view a size.
        if (viewWidthNoPadding == 0 || viewHeightNoPadding == 0) return
        // Despite its name this holds the smaller side; halving it gives the radius, so a 100x60
        // view yields 30.
        val radius = min(viewWidthNoPadding,viewHeightNoPadding)
        var viewRadius = if (circleRadius > 0) circleRadius else radius/2f
        canvas.drawCircle(
            viewWidthNoPadding / 2f,
            viewHeightNoPadding / 2f,
            viewRadius,
            paint
        )
        if (isSelected){
            // Each step shrinks the radius by 2dp: the white disc leaves a 2dp outer band of
            // colour, and the inner coloured disc leaves a 2dp white ring.
            viewRadius-=margin
            canvas.drawCircle(
                viewWidthNoPadding / 2f,
                viewHeightNoPadding / 2f,
                viewRadius,
                whitePaint
            )
            viewRadius-=margin
            canvas.drawCircle(
                viewWidthNoPadding / 2f,
                viewHeightNoPadding / 2f,
                viewRadius,
                paint
            )
        }
    }

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#4D0270FE")
        paint.isAntiAlias = true
        whitePaint.style = Paint.Style.FILL
        whitePaint.color = Color.parseColor("#FFFFFF")
        whitePaint.isAntiAlias = true
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmartScanColorView)
            // Index 0 is the styleable's first attribute. When attrs are present this replaces the
            // default, and it becomes black if that attribute is unset.
            paint.color = typedArray.getColor(0, Color.BLACK)
            typedArray.recycle()
        }
    }

    fun setColor(color: Int){
        this.paint.color = color
        invalidate()
    }

    fun setRadius(radius : Float){
        this.circleRadius = radius
        invalidate()
    }

    override fun setSelected(draw : Boolean){
        super.setSelected(draw)
        invalidate()
    }
}
