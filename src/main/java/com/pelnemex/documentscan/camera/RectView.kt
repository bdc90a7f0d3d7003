/*
 * Draws a filled, semi-transparent polygon over a displayed image by mapping points given in
 * bitmap pixels to view coordinates. setBitmapSize must be called before setPoints. While the
 * bitmap size or the view size is zero, changePoint returns null and setPoints leaves the path
 * empty. setPoints rebuilds the path and invalidates, and onDraw only fills it.
 */
package com.pelnemex.documentscan.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.pelnemex.common.dp2px

/**
 * 绘制四个角矩形的view
 */
class RectView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    private val paint = Paint()

    private val path = Path() // 多边形路径

    private val tag = "RectView"

    private var bitmapWidth = 0

    private var bitmapHeight = 0

    init {
        // 画笔样式为填充 可看到内部填充颜色
        paint.style = Paint.Style.FILL
        // 画笔宽度
        paint.strokeWidth = 2.dp2px().toFloat()
        // 填充颜色 半透明
        paint.color = Color.parseColor("#4D0270FE")
        paint.isAntiAlias = true
    }

    // 转换选择点
    private fun changePoint(point: Point, centerX: Float): PointF? {
        Log.d(tag, "changePoint point:$point" + "width:$width height:$height")
        if (width != 0 && height != 0 && bitmapWidth != 0 && bitmapHeight != 0) {
            val showHeight = height.toFloat()
            val showWidth = width.toFloat()
            // 计算比例
            val scale = showWidth / (showHeight * bitmapWidth / bitmapHeight)

            val x: Float
            // 以centerX为分界线
            if (point.x < centerX) {
                x = point.x * showWidth * scale / bitmapWidth
            } else {
                // 另一半
                x = showWidth - (bitmapWidth - point.x) * showWidth * scale / bitmapWidth
            }
            // Vertically the bitmap is taken to span the full view height, so y=2000 maps to
            // 2000*1920/4000=960.
            val y = point.y * showHeight / bitmapHeight
            Log.d(tag, "changePoint x:$x y:$y")
            return PointF(x, y)
        } else {
            return null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Log.d(tag, "onDraw path:" + path.isEmpty)
        canvas.drawPath(path, paint)
    }

    /**
     * The stored sizes also act as the four corner coordinates that setPoints compares against.
     */
    fun setBitmapSize(bitmapWidth: Int, bitmapHeight: Int) {
        this.bitmapHeight = bitmapHeight
        this.bitmapWidth = bitmapWidth
    }

    fun setPoints(points: List<Point>) {
        // 多边形路径
        path.reset()
        // Fewer than four points clears the overlay, because the path was just reset.
        if (points.size < 4) {
            invalidate()
            return
        }
        // 边缘模拟点
        val target1 = Point(0, 0)
        val target2 = Point(bitmapWidth, 0)
        val target3 = Point(bitmapWidth, bitmapHeight)
        val target4 = Point(0, bitmapHeight)
        // When all four bitmap corners are among the points, the detection covers the whole image,
        // and the overlay stays empty.
        if (points.contains(target1) &&
            points.contains(target2) &&
            points.contains(target3) &&
            points.contains(target4)
        ) {
            invalidate()
            return
        }
        // 求中心线
        var sumX = 0
        for (point in points) {
            sumX += point.x
        }
        // The mean x splits the points into left and right halves for changePoint; for example, x
        // values 100, 900, 900 and 100 give 500.
        val avageX = sumX * 1f / points.size
        val startPoint = changePoint(points[0], avageX)
        // A null start means the view or bitmap size is still zero, so the path stays reset and
        // nothing is drawn.
        if (startPoint == null) {
            invalidate()
            return
        }
        path.moveTo(startPoint.x, startPoint.y)
        for (index in 1 until points.size) {
            val point = changePoint(points[index], avageX)
            if (point == null) {
                invalidate()
                return
            }
            path.lineTo(point.x, point.y)
        }
        // Closing back to the start makes the fill follow the points in the order given.
        path.lineTo(startPoint.x, startPoint.y)
        invalidate()
    }
}
