/*
 * Records a finger-drawn signature as one Path, shows it live, and can export just the drawn area
 * as a bitmap. onTouchEvent extends mPath during each gesture and calls invalidate so onDraw
 * repaints it with mPaint, while the optional listener learns whether there is something to save.
 * clear and resizeImage (also reached through getPaintBitmap) work on the same mPath, so an export
 * holds every stroke since the last clear.
 */
package com.pelnemex.documentscan.view.cropimg

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.pelnemex.documentscan.R
import com.blankj.utilcode.util.SizeUtils

open class WritingBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var drawSignatureFileListener: DrawSignatureFileListener? = null
    private var drawable: Drawable? = null
    private lateinit var mPath: Path
    lateinit var mPaint: Paint
    private lateinit var drawTips: String
    lateinit var mTextPaint: Paint
    private var textRect = Rect()
    init {
        drawable = ContextCompat.getDrawable(context, R.drawable.document_scanner__sign_icon)

        mPath = Path()
        mPaint = Paint(Paint.DITHER_FLAG)
        mPaint.color = Color.BLACK
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = 10f//设置画笔粗细
        mPaint.isAntiAlias = true//设置为抗锯齿
        mPaint.isDither = true//图像进行抖动
        drawTips = context.resources.getString(R.string.text_draw_signature_here)
        mTextPaint = Paint()
        mTextPaint.color = context.resources.getColor(R.color.text_9B9B9B)
        // 16sp converted to pixels and rounded to a whole pixel: with scaledDensity 2.625, 16 ×
        // 2.625 + 0.5 = 42.5, which truncates to 42.
        mTextPaint.textSize = (16f * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt().toFloat()
        mTextPaint.isAntiAlias = true//设置为抗锯齿
        mTextPaint.style = Paint.Style.FILL
    }

    /**
     * 清空画板
     */
    fun clear() {
        // Resets and repaints only when something is drawn, so clearing an empty board causes no
        // redraw.
        mPath?.let {
            if (!it.isEmpty) {
                it.reset()//清空画布
                invalidate()
            }
        }
    }

    @JvmField
    var preX = 0f
    @JvmField
    var preY = 0f
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new stroke always reports content, so the listener can enable its button as
                // soon as the finger lands.
                drawSignatureFileListener?.run { updateButtonState(true) }
                mPath.moveTo(x, y)//将画笔移动至(x,y)坐标处
                preX = x
                preY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // The control point is the previous sample, which is also the path's current
                // point, so each segment runs straight from the last sample to this one.
                mPath.quadTo(preX, preY, x, y)
                preX = x
                preY = y
            }
            MotionEvent.ACTION_UP -> {
                // On lift the listener is told whether the path holds any drawing at all.
                drawSignatureFileListener?.run {
                    updateButtonState(
                        !mPath.isEmpty
                    )
                }
            }
            else -> {}
        }
        invalidate()
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        return true
    }

    fun resizeImage(): Bitmap? {
        // With no strokes nothing is exported and callers get null.
        if (mPath.isEmpty) {
            return null
        }
        var bitmap: Bitmap? = null

        //计算path的矩
        val bounds = RectF()
        val pathMeasure = PathMeasure()
        pathMeasure.setPath(mPath, false)

        //计算 Path 和它的子路径的边界，作为轴对齐的矩形
        mPath.computeBounds(bounds, true)

        // computeBounds ignores stroke width, so 10dp is added to each dimension as padding, 5dp
        // on each side.
        val width = bounds.width().toInt()+SizeUtils.dp2px(10f)
        val height = bounds.height().toInt()+SizeUtils.dp2px(10f)
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // At density 2, bounds at left 100, top 50, 200×80 give a 220×100 bitmap and a translate
        // of (-90, -40), putting the bounds corner at (10, 10) so half of the 10px stroke still
        // fits.
        val canvas = Canvas(bitmap)
        // Moves the bounds' top-left to SizeUtils.dp2px(5f) so the path lands inside the padded bitmap.
        canvas.translate(
            -bounds.left+SizeUtils.dp2px(5f), -bounds.top+SizeUtils.dp2px( 5f))
        canvas.drawPath(mPath, mPaint)
        return bitmap
    }

    fun getPaintBitmap(): Bitmap? {
        //画出缩放文件
        return resizeImage()
    }

    /**
     * 将笔触按照轨迹绘制到画布上
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(mPath, mPaint)
    }

    fun setDrawSignatureFileListener(drawingSynthesisSignatureCallback: DrawSignatureFileListener?) {
        drawSignatureFileListener = drawingSynthesisSignatureCallback
    }

    /**
     * A single-method interface, so callers can pass a Kotlin lambda.
     */
    fun interface DrawSignatureFileListener {
        fun updateButtonState(enabled: Boolean)
    }
}
