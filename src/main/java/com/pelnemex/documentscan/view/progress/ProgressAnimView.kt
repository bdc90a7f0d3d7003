/*
 * Draws a circular progress indicator and plays a finishing animation when it reaches 100.
 * setProgress stores the value and redraws; onDraw paints a translucent circle, a blue wedge
 * sweeping clockwise from twelve o'clock, a white disc over its middle so the wedge reads as a
 * ring, and the percentage text. At 100, startAnimations shrinks the white disc to nothing and
 * then grows an icon in the center by updating circleWidth and iconScaleFactor, which onDraw
 * reads, and reports start and finish through the callback. reset cancels any running animation
 * and restores the initial state.
 */
package com.pelnemex.documentscan.view.progress

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R

class ProgressAnimView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val tag = "ProgressAnimView"

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val maxProgress = 100
    private var progress = 0
    private val iconBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.lightpdf__progress_anim_right)

    private var circleWidth = 0F
    private var circleWidthMax = 0F
    private var iconScaleFactor = 0F

    private lateinit var circleRect: RectF
    private lateinit var iconRectF : RectF
    private lateinit var arcPath : Path

    private var startAnimator = false
    private var callback : AnimationCallback? = null
    private var animatorSet :AnimatorSet? = null

    init {
        circleRect = RectF()
        iconRectF = RectF()

        arcPath = Path()

        circlePaint.style = Paint.Style.STROKE
        circlePaint.color = Color.parseColor("#E6ffffff")
        circlePaint.strokeCap = Paint.Cap.ROUND

        centerCirclePaint.style = Paint.Style.FILL
        centerCirclePaint.color = Color.parseColor("#ffffff")
        centerCirclePaint.strokeCap = Paint.Cap.ROUND

        progressPaint.style = Paint.Style.FILL_AND_STROKE
        progressPaint.color = Color.parseColor("#0270FE")
        progressPaint.strokeCap = Paint.Cap.ROUND

        textPaint.textSize = dp2px(16).toFloat()
        textPaint.color = progressPaint.color
        textPaint.textAlign = Paint.Align.CENTER

        iconPaint.style = Paint.Style.FILL
        iconPaint.color = Color.RED
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        arcPath.reset()
        // The diameter is the smaller side, so the circle fits the view.
        val heightFactor = if (width > height) {
            height.toFloat()
        } else {
            width.toFloat()
        }

        // Both being zero means the first draw since construction or reset. The disc is the
        // diameter minus 4dp, leaving a 2dp blue ring: at density 2, a 200px wedge gets a 192px
        // disc.
        if(circleWidthMax == 0F && circleWidth == 0F) {
            circleWidthMax = heightFactor - dp2px(4)
            circleWidth = circleWidthMax
        }

        circleRect.set(
            width / 2f - heightFactor / 2,
            height / 2f - heightFactor / 2,
            width / 2f + heightFactor / 2,
            height / 2f + heightFactor / 2
        )

        val startX = width / 2f
        val startY = height/2f

        Log.d(tag,"onDraw circleWidthMax:${circleWidthMax} diameter:${heightFactor} size:${progressPaint.strokeWidth} startAnimator:${startAnimator} progress:${progress}")

        canvas.drawCircle(startX,startY, heightFactor / 2f, circlePaint)

        // Sweep in degrees; progress 25 gives 90.
        val currentSweepAngle = 360 * progress.toFloat() / maxProgress

        arcPath.moveTo(startX, startY)
        arcPath.lineTo(startX, circleRect.top)
        // Starting at -90° puts the arc's start at the top. Filling closes the contour, so the arc
        // plus the line back to the center fills as a wedge.
        arcPath.addArc(
            circleRect,
            -90f,
            currentSweepAngle
        )
        arcPath.lineTo(startX, startY)
        canvas.drawPath(arcPath, progressPaint)

        // Drawn after the wedge to cover its interior; its size shrinks to 0 during the finish
        // animation.
        canvas.drawCircle(startX,startY, circleWidth / 2, centerCirclePaint)

        // The percentage is hidden once the finish animation has been triggered.
        if(!startAnimator) {
            val text = "$progress" + '%'
            // Ascent is negative, so this sum is negative and subtracting half of it lowers the
            // baseline to center the glyphs: ascent -30 and descent 8 give -22, a baseline 11px
            // below center.
            val textHeight =
                textPaint.descent() + textPaint.ascent()
            canvas.drawText(
                text,
                startX,
                startY - textHeight / 2,
                textPaint
            )
        }
        if(progress == maxProgress) {
            // The icon grows from no area to 37×30dp as iconScaleFactor goes from 0 to 1.
            val iconWidth = iconScaleFactor * dp2px(37)
            val iconHeight = iconScaleFactor * dp2px(30)
            iconRectF.set(startX - iconWidth/2,
                startY - iconHeight/2,
                startX + iconWidth/2,
                startY + iconHeight/2)
            canvas.drawBitmap(iconBitmap, null ,iconRectF, iconPaint)
        }
    }


    fun reset() {

        // Cancelling first stops the running animation's update listeners from overwriting the
        // reset values, and its cancel flag suppresses onEnd.
        animatorSet?.cancel()
        animatorSet = null
        progress = 0
        // Zeroing both widths makes the next onDraw recompute them for the current size.
        circleWidth = 0F
        circleWidthMax = 0F
        iconScaleFactor = 0F
        startAnimator = false
        invalidate()
    }

    fun setProgress(value:Int) {
        // Out-of-range values are ignored and leave the current progress unchanged.
        if(value < 0 || value > maxProgress) {
            return
        }
        progress = value
        // The animators redraw through their update listeners, so no direct invalidate is needed
        // here.
        if(value == maxProgress) {
            startAnimator = true;
            startAnimations()
        } else {
            invalidate()
        }
    }

    private fun startAnimations() {
        animatorSet?.cancel()
        // Reads circleWidthMax as it stands now, which is 0 until onDraw has run since
        // construction or reset.
        val circleWAnim = ValueAnimator.ofFloat(circleWidthMax, 0f).apply {
            duration = 400
            addUpdateListener { valueAnimator ->
                circleWidth = valueAnimator.animatedValue as Float
                invalidate()
            }
        }

        val scaleAnim = ValueAnimator.ofFloat(0F, 1f).apply {
            duration = 400
            addUpdateListener{ valueAnimator ->
                iconScaleFactor = valueAnimator.animatedValue as Float
                invalidate()
            }
        }

        val set = AnimatorSet()
        // The disc shrinks first for 400ms, then the icon grows for 400ms.
        set.playSequentially(circleWAnim,scaleAnim)
        set.addListener(object : Animator.AnimatorListener {
            // The flag belongs to this listener, so each run tracks its own cancellation.
            private var canceled = false

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            // AnimatorSet also calls onAnimationEnd after a cancel, so a run cancelled by reset()
            // or a restart does not report onEnd.
            override fun onAnimationEnd(animation: Animator) {
                if (!canceled) {
                    callback?.onEnd()
                }
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                callback?.onStart()
            }
        })

        set.start()

        animatorSet = set
    }


    fun setCallback(value: AnimationCallback) {
        callback = value
    }

    interface AnimationCallback {
        fun onStart()
        fun onEnd()
    }
}
