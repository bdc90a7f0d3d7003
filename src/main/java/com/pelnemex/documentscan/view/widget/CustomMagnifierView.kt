/*
 * Draws a circular loupe in a fixed corner of the view, showing the bitmap around a touch point.
 * setImage supplies the bitmap and the radius. Each update maps the touch point back through the
 * inverse of the caller's matrix, picks a corner and redraws. onDraw then clips to a circle and
 * shifts that bitmap point to the loupe center. dismiss hides the loupe until the next update, and
 * the radius lives in the companion object, so every instance shares it.
 */
package com.pelnemex.documentscan.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import com.pelnemex.common.dp2px

class CustomMagnifierView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    // 放大图片
    private var magnifiedImage: Bitmap? = null

    // 放大图的x,y坐标
    private var magnifiedCenterX = -1f
    private var magnifiedCenterY = -1f

    /**
     * Touch point after mapping through the inverse matrix in update, i.e. in the space onDraw
     * treats as bitmap pixels.
     */
    private var magnifiedPointX = 0f
    private var magnifiedPointY = 0f

    private var start1X = 0f
    private var start1Y = 0f

    /**
     * Set by setImage to three times the radius; a touch inside this square at the top-left moves
     * the loupe to the right side.
     */
    private var offset = 0f//手指偏移量

    private var isRectangular = false

    private var rotateAngle = 0 //旋转的角度
    private val matrix = Matrix()

    private val path = Path()

    init {
        initViewLayerType()
    }

    companion object {
        private const val TAG = "MagnifierView"
        /**
         * Companion fields are static, so the last setImage call on any instance sets the radius
         * used by all of them.
         */
        private var fingerWidth = 0f
        private var bottomHeight = 0f

        /** 放大图的半径  */
        private var magnifierRadius = 0f
    }

    private fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    fun dismiss() {
        magnifiedCenterX = -1f
        magnifiedCenterY = -1f
        invalidate()
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (magnifiedCenterX < 0 || magnifiedCenterY < 0) {
            return
        }
        if (magnifiedImage != null
            && !magnifiedImage!!.isRecycled
        ) {
            matrix.reset()
            // Shifts the bitmap so the touched pixel lands on the loupe center, e.g. point
            // (400,300) with center (100,105) gives a shift of (-300,-195); the rotation is then
            // applied about that center.
            matrix.postTranslate(
                -magnifiedPointX + magnifiedCenterX,
                -magnifiedPointY + magnifiedCenterY
            )
            matrix.postRotate(
                rotateAngle.toFloat(),
                magnifiedCenterX,
                magnifiedCenterY
            )
            path.reset()
            val paint=Paint()
            // Clip circle sits 6 px inside the radius; the white ring below (radius minus 4, 4 px
            // stroke) spans radius minus 6 to minus 2 and covers the clip edge.
            path.addCircle(magnifiedCenterX, magnifiedCenterY, magnifierRadius - 6, Path.Direction.CW)

            canvas.save()
            try {
                canvas.clipPath(path, Region.Op.INTERSECT)
            } catch (e: UnsupportedOperationException) {
                //不支持硬件加速时改用软件绘制
                setLayerType(LAYER_TYPE_SOFTWARE, null)
            }
            // Black fills any part of the circle that the shifted bitmap does not cover.
            canvas.drawColor(Color.BLACK)
            canvas.drawBitmap(magnifiedImage!!, matrix, null)
            canvas.restore()

            paint.color = Color.parseColor("#660270FE")
            paint.style = Paint.Style.STROKE
            paint.isAntiAlias = true
            paint.strokeWidth = 4f
            // Crosshair made of two 7 dp strokes, 3.5 dp on each side of the center.
            canvas.drawLine(
                magnifiedCenterX - dp2px(3.5f),
                magnifiedCenterY,
                magnifiedCenterX + dp2px(3.5f),
                magnifiedCenterY,
                paint
            )
            canvas.drawLine(
                magnifiedCenterX,
                magnifiedCenterY - dp2px(3.5f),
                magnifiedCenterX,
                magnifiedCenterY + dp2px(3.5f),
                paint
            )

            val paint2 = Paint()
            paint2.color = Color.WHITE
            paint2.style = Paint.Style.STROKE
            paint2.isAntiAlias = true
            paint2.strokeWidth = 4f
            canvas.drawCircle(
                magnifiedCenterX,
                magnifiedCenterY,
                magnifierRadius - 4f,
                paint2
            )
        }
    }

    private fun figureCenter(x: Float, y: Float) {
        // 手指靠近左上角时放大镜移到右上角，否则放在左上角
        if (x < offset && y < offset) {
            magnifiedCenterX = width.toFloat() - magnifierRadius - 5f
            magnifiedCenterY = magnifierRadius + 5f
        } else {
            magnifiedCenterY = magnifierRadius + 5f
            magnifiedCenterX = magnifierRadius
        }
    }

    fun recycleAllBitmaps() {
        if (magnifiedImage != null && !magnifiedImage!!.isRecycled) {
            magnifiedImage!!.recycle()
            magnifiedImage = null
        }
    }

    fun setImage(image: Bitmap, magnifier_radius: Float, bottom_height: Float) {
        magnifiedImage = image
        magnifierRadius = magnifier_radius
        bottomHeight = bottom_height
        fingerWidth = magnifier_radius
        offset = (magnifier_radius + (magnifier_radius * 2))
    }

    /**
     * Inverting matrix takes the view point (x, y) back into the space the matrix maps from; the
     * corner choice still uses the raw view point.
     */
    fun update(x: Float, y: Float, rotateAngle: Int, matrix: Matrix) {
        val poitnts = floatArrayOf(x, y)
        val inverseMatrix = Matrix()
        matrix.invert(inverseMatrix)
        inverseMatrix.mapPoints(poitnts)

        magnifiedPointX = poitnts[0]
        magnifiedPointY = poitnts[1]
        this.rotateAngle = rotateAngle

        figureCenter(x, y)

        invalidate ()
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }
    }

    private fun initViewLayerType() {
        // Runs at construction so clipPath in onDraw draws in software; onDraw also switches to
        // this layer type if clipping throws.
        setLayerType (LAYER_TYPE_SOFTWARE, null)
    }
}
