/*
 * Displays a bitmap through an image matrix that turns it about its centre and fits it, centred,
 * into the view inset by offset, then draws a four-corner crop outline that the user can drag. The
 * corners live in bitmap pixels in region, and setRegion and getRegionF convert them through
 * scale, the picture-to-file factor. Drawing, touch handling, fitting and clamping all do nothing
 * until loadDrawBitmap supplies a bitmap. Touches are mapped from view to bitmap coordinates
 * through the inverted display matrix, and the listener hears onPreMove, onCornorChanged and
 * onPostMove around a drag.
 */
package com.pelrofen.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import image.BitmapResult

/**
 * Shows a page picture fitted into the view and lets the user drag the four corners of the crop
 * region. Corners are kept in picture pixels; the callers exchange them in the original file's
 * pixels, converted with the picture-to-file scale.
 */
class ImageEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * onPreMove and onClickPoint fire when a corner is picked, onCornorChanged and onClickPoint
     * fire on each move, and onPostMove fires when the finger lifts or the gesture is cancelled.
     */
    interface OnCornorChangeListener {
        fun onPreMove()
        fun onPostMove()
        fun onCornorChanged()
        fun onClickPoint(x: Float, y: Float)
    }

    private var bitmap: Bitmap? = null
    private var rawBounds: IntArray? = null
    /**
     * Normalised to 0..359 degrees and applied about the bitmap's centre.
     */
    private var angle = 0
    /**
     * Inset in view pixels on every side of the fit area. It also sets the handle radius (offset /
     * 2, at least 12) and the touch radius (1.5 × offset, at least 48).
     */
    private var offset = 0f
    /**
     * Picture pixels per file pixel. When it is 0, getRegionF returns picture pixels rather than
     * divide by zero.
     */
    private var scale = 1f
    /** x0, y0 .. x3, y3 in picture pixels. */
    private val region = FloatArray(8)
    private var regionVisible = false
    private var pointDrawable: Drawable? = null
    private var listener: OnCornorChangeListener? = null
    /**
     * Index (0..3) of the corner being dragged, or -1 when no drag is in progress.
     */
    private var dragIndex = -1
    private val displayMatrix = Matrix()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = Color.parseColor("#2A8CFF")
    }

    init {
        // The MATRIX scale type makes the view draw with imageMatrix, so updateMatrix alone
        // decides placement.
        scaleType = ScaleType.MATRIX
    }

    fun setRawImageBounds(bounds: IntArray?) {
        rawBounds = bounds
    }

    fun loadDrawBitmap(bmp: Bitmap) {
        bitmap = bmp
        setImageBitmap(bmp)
        // A new bitmap resets the crop to its full rectangle and keeps the current file scale.
        setFullRegion(scale, null)
        updateMatrix()
    }

    fun setDrapPoint(resId: Int) {
        pointDrawable = ContextCompat.getDrawable(context, resId)
    }

    fun setOffset(px: Int) {
        offset = px.toFloat()
        updateMatrix()
    }

    /**
     * The fraction is truncated, so 12.7f becomes 12.
     */
    fun setOffset(px: Float) = setOffset(px.toInt())

    fun setLinePaintColor(color: Int) {
        linePaint.color = color
    }

    fun setOnCornorChangeListener(l: OnCornorChangeListener?) {
        listener = l
    }

    fun setRegionVisibility(visible: Boolean) {
        regionVisible = visible
        invalidate()
    }

    /** Sets the corners, given in file pixels ([fileScale] = picture / file); null keeps them. */
    fun setRegion(points: FloatArray?, fileScale: Float) {
        scale = fileScale
        // The scale is stored before this check, so even a null or short array changes later
        // getRegionF conversions.
        if (points == null || points.size < 8) return
        // For example, a file corner at (2000, 1000) with fileScale 0.5 lands at (1000, 500) in
        // the picture.
        for (i in 0 until 8) region[i] = points[i] * fileScale
        // Clamping needs a bitmap. Points set before loadDrawBitmap stay unclamped until it
        // replaces them with the full region.
        clampRegion()
        invalidate()
    }

    /** The corners in file pixels, or in picture pixels when [inPicture] is set. */
    fun getRegionF(inPicture: Boolean): FloatArray =
        if (inPicture || scale == 0f) region.copyOf() else FloatArray(8) { region[it] / scale }

    /** Spreads the region over the whole picture; [points] is unused here. */
    fun setFullRegion(fileScale: Float, points: FloatArray?) {
        scale = fileScale
        val bmp = bitmap ?: return
        val w = bmp.width.toFloat()
        val h = bmp.height.toFloat()
        // Corners run top-left, top-right, bottom-right, bottom-left; an 800x600 picture gives
        // (0,0), (800,0), (800,600), (0,600).
        floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h).copyInto(region)
        invalidate()
    }

    /** Shows the picture turned by the info's angle. */
    fun rotate(info: BitmapResult, animate: Boolean) {
        // The double modulo keeps negative angles in range, so -90 becomes 270.
        angle = ((info.angle % 360) + 360) % 360
        updateMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The fit depends on the view size, which is 0 before layout, and updateMatrix skips until
        // then.
        updateMatrix()
    }

    private fun updateMatrix() {
        val bmp = bitmap ?: return
        if (width == 0 || height == 0) return
        displayMatrix.reset()
        displayMatrix.postRotate(angle.toFloat(), bmp.width / 2f, bmp.height / 2f)
        val src = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        // mapRect turns src into the rotated picture's bounding box, so a 90-degree turn swaps
        // width and height before fitting.
        displayMatrix.mapRect(src)
        val dst = RectF(offset, offset, width - offset, height - offset)
        val fit = Matrix()
        fit.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
        // The fit is appended after the rotation, so scaling and centring act on the rotated box.
        displayMatrix.postConcat(fit)
        imageMatrix = displayMatrix
        invalidate()
    }

    private fun clampRegion() {
        val bmp = bitmap ?: return
        for (i in 0 until 8) {
            // Even indexes are x values clamped to 0..width, and odd indexes are y values clamped
            // to 0..height.
            region[i] = region[i].coerceIn(0f, (if (i % 2 == 0) bmp.width else bmp.height).toFloat())
        }
    }

    private fun viewPoints(): FloatArray = FloatArray(8).also { displayMatrix.mapPoints(it, region) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!regionVisible || bitmap == null) return
        val p = viewPoints()
        val path = Path()
        path.moveTo(p[0], p[1])
        for (i in 1 until 4) path.lineTo(p[i * 2], p[i * 2 + 1])
        path.close()
        canvas.drawPath(path, linePaint)
        // Offset 40 gives a handle radius of 20, while offset 10 falls back to 12.
        val r = (offset / 2).coerceAtLeast(12f).toInt()
        for (i in 0 until 4) {
            val x = p[i * 2].toInt()
            val y = p[i * 2 + 1].toInt()
            pointDrawable?.let {
                it.setBounds(x - r, y - r, x + r, y + r)
                it.draw(canvas)
            } ?: canvas.drawCircle(x.toFloat(), y.toFloat(), r.toFloat(), linePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!regionVisible || bitmap == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val p = viewPoints()
                val touch = (offset * 1.5f).coerceAtLeast(48f)
                // The nearest corner is chosen only if it lies within the touch radius; offset 40
                // allows 60 px, and offset 0 allows 48.
                dragIndex = (0 until 4).minByOrNull { Math.hypot((p[it * 2] - event.x).toDouble(), (p[it * 2 + 1] - event.y).toDouble()) }
                    ?.takeIf { Math.hypot((p[it * 2] - event.x).toDouble(), (p[it * 2 + 1] - event.y).toDouble()) <= touch } ?: -1
                // Returning false on a miss declines the gesture, so the later events of that
                // gesture do not reach this view.
                if (dragIndex < 0) return false
                listener?.onPreMove()
                listener?.onClickPoint(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (dragIndex >= 0) {
                val inverse = Matrix()
                // The inverted display matrix maps the finger from view to picture pixels, undoing
                // both the rotation and the fit.
                displayMatrix.invert(inverse)
                val pt = floatArrayOf(event.x, event.y)
                inverse.mapPoints(pt)
                region[dragIndex * 2] = pt[0]
                region[dragIndex * 2 + 1] = pt[1]
                // A corner dragged beyond the picture is pinned to its edge.
                clampRegion()
                listener?.onCornorChanged()
                listener?.onClickPoint(event.x, event.y)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragIndex >= 0) {
                dragIndex = -1
                listener?.onPostMove()
            }
        }
        // While the region is shown, every event except a missed down is consumed.
        return true
    }
}
