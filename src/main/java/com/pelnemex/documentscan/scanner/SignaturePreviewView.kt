/*
 * An overlay view that shows one signature image being edited above a scrolled list of document
 * pages. It lets the user drag, scale, rotate, delete or confirm that image and reports each
 * result to a listener. Stored signatures keep page-layout coordinates and are mapped into view
 * coordinates through pageRangeList and recyclerViewScrollY, so both must be kept current. A tap
 * on a stored signature, or addSignature, fills the selection state; touches then edit it from a
 * snapshot taken at ACTION_DOWN, and sureSignature or cancelSignature clear it. While a drag is
 * pinned at the top or bottom edge, a Timer keeps asking the listener to auto-scroll.
 */
package com.pelnemex.documentscan.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.SignatureDataBean
import java.util.Timer
import java.util.TimerTask
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class SignaturePreviewView : View {
    /**
     * Callbacks for the host. onSignatureConfirmed gets the rect in view coordinates, the angle in
     * degrees and the page with the largest overlap. onAutoScroll is invoked from a
     * java.util.Timer background thread, at once and then every 50 ms, with a signed step.
     */
    interface OnSignatureListener {
        fun onSignatureSelected(bean: SignatureDataBean)
        fun onSignatureDeleted(bean: SignatureDataBean)
        fun onSignatureChanged()
        fun onSignatureConfirmed(
            sign: SignatureDataBean,
            rect: RectF,
            angle: Float,
            pageIndex: Int
        )
        fun onAutoScroll(scrollY: Int)
    }
    private val TAG = "SignatureView"
    /**
     * Every constructor ends in init, so icons and border colour are set however the view is
     * inflated.
     */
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
     * One Paint serves both drawBitmap and the stroked border, so the border colour read in init
     * also applies to the bitmap draw.
     */
    private val paint = Paint()
    private val iconWidth = dp2px(24)
    private val iconHeight = dp2px(24)
    /**
     * Half the side of the square hit zones centred on the top-left and bottom-right corners; 15dp
     * gives a 30dp square, wider than the 24dp icons drawn there.
     */
    private val touchRadius = dp2px(15)
    private val moveRadius = dp2px(5)
    private var bitmap: Bitmap? = null
    private var scaleIcon: Drawable? = null
    private var deleteIcon: Drawable? = null
    /**
     * Kept unrotated in view coordinates; selectedSignatureAngle, in degrees, is applied around
     * its centre only when drawing and hit-testing.
     */
    private var selectedSignatureRect: RectF? = null
    private var selectedSignatureAngle: Float = 0f
    private val signRectList = mutableListOf<SignatureDataBean>()
    /**
     * Vertical extent of each page in list content coordinates, indexed by a bean's pathIndex or
     * by addSignature's pageIndex; an index outside the list throws.
     */
    private val pageRangeList = mutableListOf<SmartScanPreviewActivity.PageOffsetRange>()
    private val marginHorizontal = dp2px(8)
    /**
     * Step passed to onAutoScroll on each timer tick, negated when scrolling up.
     */
    private val moveScrollY = dp2px(10)
    private val minSize = dp2px(3)
    /**
     * Subtracted from page positions to turn content coordinates into view coordinates, and added
     * back in findRectInPageIndex.
     */
    private var recyclerViewScrollY = 0
    private var scrollTimer: Timer? = null

    /**
     * Non-null means edit mode; onTouchEvent switches behaviour on this alone.
     */
    private var selectedSign: SignatureDataBean? = null

    private fun init(attrs: AttributeSet?) {

        // Reads indexes 0, 1 and 3 of the SignatureView styleable, falling back to bundled
        // drawables when an icon attribute is absent.
        context.obtainStyledAttributes(
            attrs, R.styleable.SignatureView
        ).apply {
            scaleIcon = getDrawable(3) ?: ContextCompat.getDrawable(context, R.drawable.document_sign_scale)
            deleteIcon = getDrawable(1) ?: ContextCompat.getDrawable(context, R.drawable.document_sign_delete)
            val borderColor = getColor(0, Color.BLUE)
            paint.color = borderColor
            // Returns the TypedArray; its values must not be read after this.
            recycle()
        }
        paint.strokeWidth = dp2px(1f).toFloat()
        paint.style = Paint.Style.STROKE // 设置为空心
        paint.isAntiAlias = true // 开启抗锯齿
    }

    fun setOnSignatureClickListener(listener: OnSignatureListener) {
        this.listener = listener
    }

    private var listener: OnSignatureListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        val x = event.x
        val y = event.y
        Log.d(TAG, "onTouchEvent action:${event.action} x:${x} y:${y}")
        // With nothing selected, each event is hit-tested again against the stored signatures. A
        // miss returns false so the event reaches views below, and a hit is consumed, but
        // selection only happens on ACTION_UP, so a tap that starts and ends inside a signature
        // selects it.
        if (selectedSign == null) {
            val selectedSign = findSelectedSign(x, y)
            if (selectedSign == null) {
                return false
            } else {
                if (event.action == MotionEvent.ACTION_UP) {
                    Log.d(TAG, "onTouchEvent selectSignature = ${selectedSign}")
                    setSignatureBean(selectedSign)
                    listener?.onSignatureSelected(selectedSign)
                }
                super.onTouchEvent(event)
                return true
            }
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Snapshot of the selection at gesture start; move, scale and rotate are computed
                // from it and the start point, so changes do not build up across MOVE events.
                downSignatureRect = RectF(selectedSignatureRect)
                downSignatureAngle = selectedSignatureAngle

                // The zone under the finger at ACTION_DOWN fixes the action for the whole gesture.
                downFunc = checkPointInFunction(x, y)
                downX = x
                downY = y
            }
            MotionEvent.ACTION_MOVE -> {
                when (downFunc) {
                    FUNC_SCALE -> {
                        scaleAndRotateSignature(x, y)
                        listener?.onSignatureChanged()
                    }
                    FUNC_MOVE -> {
                        moveSignature(x, y)
                        listener?.onSignatureChanged()
                    }
                }
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> stopTimer()
            MotionEvent.ACTION_UP -> {
                stopTimer()
                // Only gestures that began on the delete icon or outside the selection act on
                // release, and the release point decides: up on the delete icon deletes, up
                // outside every zone confirms. A drag or a scale does nothing on release.
                if (downFunc == FUNC_DELETE || downFunc == FUNC_IDLE) {
                    when (checkPointInFunction(x, y)) {
                        FUNC_DELETE -> deleteSignature()
                        FUNC_IDLE -> sureSignature()
                    }
                }
            }
        }
        return true
    }

    /**
     * Stores the angle into the bean, picks the page from the current rect, reports both, then
     * clears the selection so the next touch goes back to hit-testing stored signatures. The
     * bean's layout fields are not updated here; the listener receives the rect separately.
     */
    fun sureSignature() {
        Log.d(TAG, "sureSignature")
        stopTimer()
        val rect = selectedSignatureRect ?: return
        val angle = selectedSignatureAngle

        val sign = selectedSign ?: return
        sign.angle = angle

        val pageIndex = findRectInPageIndex()

        listener?.onSignatureConfirmed(sign, rect, angle, pageIndex)

        bitmap = null
        selectedSignatureAngle = 0f
        selectedSignatureRect = null
        selectedSign = null

        invalidate()
    }

    /**
     * Clears the selection without any callback, so a stored signature that was being edited keeps
     * its old values in signRectList.
     */
    fun cancelSignature() {
        Log.d(TAG, "cancelSignature")
        stopTimer()

        bitmap = null
        selectedSignatureAngle = 0f
        selectedSignatureRect = null
        selectedSign = null

        invalidate()
    }

    /**
     * Returns the first signature in list order whose unrotated rect contains the point, so the
     * earlier one wins where rects overlap and rotation is ignored.
     */
    private fun findSelectedSign(x: Float, y: Float): SignatureDataBean? {
        signRectList.forEach { sign ->
            val rect = signatureDataBeanToRectF(sign)
            if (rect.contains(x, y)) {
                return sign
            }
        }
        return null
    }

    /**
     * Removes the bean from signRectList and drops the selection and bitmap, so onDraw stops
     * drawing it; listeners then get onSignatureDeleted followed by onSignatureChanged.
     */
    private fun deleteSignature() {
        Log.d(TAG, "deleteSignature")
        selectedSign?.let {
            signRectList.remove(it)
            selectedSign = null
            bitmap = null
            invalidate()
            listener?.onSignatureDeleted(it)
            listener?.onSignatureChanged()
        }
    }

    /**
     * Start point of the current gesture, in view coordinates.
     */
    private var downX = 0f

    private var downY = 0f

    private var downFunc = FUNC_IDLE

    private var downSignatureAngle = 0f
    private var downSignatureRect: RectF? = null

    /**
     * Scales and rotates around the centre of the rect as it was at ACTION_DOWN. Scale is the
     * ratio of the finger's distance from that centre now to its distance at down; e.g. 150px
     * against 100px gives 1.5, so a 200x100 rect becomes 300x150 about the same centre. The
     * rotation is the clockwise angle swept from the down point to the current point.
     */
    private fun scaleAndRotateSignature(x: Float, y: Float) {
        val downRect = downSignatureRect ?: return
        val downAngle = downSignatureAngle
        val centerX = downRect.centerX()
        val centerY = downRect.centerY()

        val angle = calculateClockwiseAngle(
            PointF(centerX, centerY),
            PointF(x, y),
            PointF(downX, downY)
        ).toFloat()

        Log.d(TAG, "angle = ${angle} downAngle = ${downAngle}")
        val downDistance = getLineDistance(centerX, centerY, downX, downY)
        val currentDistance = getLineDistance(centerX, centerY, x, y)
        var scale = currentDistance / downDistance

        // Trial rect, used only to test whether this scale would exceed the view.
        val showRectF = RectF(
            scaleAround(downRect.left, centerX, scale, centerX),
            scaleAround(downRect.top, centerY, scale, centerY),
            scaleAround(downRect.right, centerX, scale, centerX),
            scaleAround(downRect.bottom, centerY, scale, centerY),
        )

        // Over-wide results are clamped so the width equals the view width, else over-tall ones so
        // the height equals the view height; only one dimension is checked per event.
        if (measuredHeight > 0 && measuredWidth > 0) {
            if (showRectF.width() > measuredWidth) {
                scale = measuredWidth.toFloat() / downRect.width()
            } else if (showRectF.height() > measuredHeight) {
                scale = measuredHeight.toFloat() / downRect.height()
            }
        }

        // Not normalised to 0..360; Canvas.rotate accepts any number of degrees.
        selectedSignatureAngle = downAngle - angle

        val showRectF2 =RectF(
            scaleAround(downRect.left, centerX, scale, centerX),
            scaleAround(downRect.top, centerY, scale, centerY),
            scaleAround(downRect.right, centerX, scale, centerX),
            scaleAround(downRect.bottom, centerY, scale, centerY),
        )

        selectedSignatureRect = showRectF2
    }

    private fun getLineDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt((x1 - x2).pow(2) + (y1 - y2).pow(2))
    }

    /**
     * Maps a touch to FUNC_SCALE, FUNC_DELETE, FUNC_MOVE or FUNC_IDLE, in that priority. The touch
     * is rotated back around the rect centre by the current angle so it can be tested against the
     * unrotated rect, mirroring the canvas rotation in onDraw. E.g. with right 300, bottom 200 and
     * a 45px radius, the scale zone spans x 255..345 and y 155..245, partly outside the rect.
     */
    private fun checkPointInFunction(x: Float, y: Float): Int {
        val rect = selectedSignatureRect ?: return FUNC_IDLE
        val scaleFuncRect = RectF(
            rect.right - touchRadius,
            rect.bottom - touchRadius,
            rect.right + touchRadius,
            rect.bottom + touchRadius
        )
        val deleteFuncRect = RectF(
            rect.left - touchRadius,
            rect.top - touchRadius,
            rect.left + touchRadius,
            rect.top + touchRadius
        )

        val centerX = rect.centerX()
        val centerY = rect.centerY()
        val angle = selectedSignatureAngle
        val pivot = PointF(centerX, centerY)
        val newPoint = rotatePointBack(x, y, pivot, angle)

        Log.d(TAG, "checkPointInFunction: x = ${x} y = ${y} centerX = ${centerX} centerY = ${centerY} rect = ${rect}")
        Log.d(TAG, "checkPointInFunction: newPoint = ${newPoint} angle = ${angle}")
        Log.d(TAG, "checkPointInFunction: scaleFuncRect = ${scaleFuncRect} deleteFuncRect = ${deleteFuncRect}")

        if (scaleFuncRect.contains(newPoint.x, newPoint.y)) {
            return FUNC_SCALE
        }

        if (deleteFuncRect.contains(newPoint.x, newPoint.y)) {
            return FUNC_DELETE
        }

        if (rect.contains(newPoint.x, newPoint.y)) {
            return FUNC_MOVE
        }
        return FUNC_IDLE
    }

    /**
     * Replaces the page ranges; call before any signature is mapped or added, since every rect
     * conversion indexes into this list.
     */
    fun initPageRangeList(list: List<SmartScanPreviewActivity.PageOffsetRange>) {
        pageRangeList.clear()
        pageRangeList.addAll(list)
    }

    /**
     * Copies the references, so beans are shared with the caller and sureSignature's angle update
     * is visible to it.
     */
    fun initSignRectList(list: List<SignatureDataBean>) {
        Log.d(TAG, "initSignRectList size = ${list.size}")
        signRectList.clear()
        signRectList.addAll(list)
    }

    /**
     * Enters edit mode for a stored bean. The image is read twice: first only its bounds, then a
     * reduced decode sized through BitmapUtil.computeOptions toward the bean's scan layout size.
     */
    private fun setSignatureBean(sign: SignatureDataBean) {
        selectedSign = sign

        initSignatureRect(sign)

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(sign.storagePath, options)
        BitmapUtil.computeOptions(options, sign.scanLayoutWidth, sign.scanLayoutHeight)
        val bitmap =
            BitmapFactory.decodeFile(sign.storagePath, options)
        this.bitmap = bitmap

        selectedSignatureAngle = sign.angle
        invalidate()
    }

    private fun initSignatureRect(bean: SignatureDataBean) {
        val rect = signatureDataBeanToRectF(bean)
        this.selectedSignatureRect = rect
    }

    /**
     * Maps layout coordinates to view coordinates. E.g. page startY 1000, endY 2000, scroll 800,
     * screen width 1080, margin 24 and scan layout 516x500 give pageTop 200 and xScale = yScale =
     * 2; a bean at left 10, top 20, size 100x50 becomes (44, 240, 244, 340).
     */
    private fun signatureDataBeanToRectF(bean: SignatureDataBean): RectF {
        val pageIndex = bean.pathIndex
        val scanLayoutWidth = bean.scanLayoutWidth
        val scanLayoutHeight = bean.scanLayoutHeight
        val layoutLeftMargin = bean.layoutLeftMargin
        val layoutTopMargin = bean.layoutTopMargin
        val width = bean.layoutWidth
        val height = bean.layoutHeight

        val pageRange = pageRangeList[pageIndex]
        val pageTop = pageRange.startY - recyclerViewScrollY
        val pageHeight = pageRange.endY - pageRange.startY
        val pageWidth = AppConfig.screen().screenWidth - marginHorizontal * 2

        val yScale = pageHeight / scanLayoutHeight.toFloat()
        val xScale = pageWidth / scanLayoutWidth.toFloat()

        val left = xScale * layoutLeftMargin + marginHorizontal
        val top = pageTop + layoutTopMargin * yScale
        val right = left + width * xScale
        val bottom = top + height * xScale
        return RectF(left, top, right, bottom)
    }

    /**
     * Draws only while a selection with a decoded bitmap exists; the canvas is rotated about the
     * rect centre so bitmap, border and icons all turn together, and save/restore keeps that
     * rotation from leaking.
     */
    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)
        val bitmap = this.bitmap ?: return
        val showRectF = selectedSignatureRect ?: return
        canvas.save()
        canvas.rotate(selectedSignatureAngle, showRectF.centerX(), showRectF.centerY())

        canvas.drawBitmap(bitmap, null, showRectF, paint)

        drawControlIcon(canvas, showRectF)
        canvas.restore()
    }

    /**
     * Icons are centred on the top-left and bottom-right corners, the same points
     * checkPointInFunction tests; iconWidth sets both dimensions of the bounds.
     */
    private fun drawControlIcon(canvas: Canvas, signRect: RectF) {
        val left = signRect.left
        val top = signRect.top
        val right = signRect.right
        val bottom = signRect.bottom

        val scaleIcon = this.scaleIcon ?: return
        val deleteIcon = this.deleteIcon ?: return
        canvas.drawRect(signRect, paint)

        deleteIcon.setBounds(
            (left - iconWidth / 2).toInt(),
            (top - iconWidth / 2).toInt(),
            (left + iconWidth / 2).toInt(),
            (top + iconWidth / 2).toInt()
        )
        deleteIcon.draw(canvas)

        scaleIcon.setBounds(
            (right - iconWidth / 2).toInt(),
            (bottom - iconWidth / 2).toInt(),
            (right + iconWidth / 2).toInt(),
            (bottom + iconWidth / 2).toInt()
        )
        scaleIcon.draw(canvas)
    }

    /**
     * Horizontal movement is free; vertical movement is clamped to the view. E.g. a down top of 50
     * moved by -80 would put the top at -30, so the rect is pinned at 0 and upward auto-scroll
     * starts; moving back inside stops it. Only the edge in the direction of movement is checked.
     */
    private fun moveSignature(x: Float, y: Float) {
        val moveX = x - downX
        val moveY = y - downY

        val downRect = downSignatureRect ?: return

        var showTop = downRect.top + moveY
        var showBottom = downRect.bottom + moveY

        if (moveY < 0) {
            if (showTop < 0) {
                showTop = 0f
                showBottom = showTop + downRect.height()
                initTimer(-moveScrollY)
            } else {
                stopTimer()
            }
        } else {
            if (showBottom > measuredHeight && measuredHeight > 0) {
                showBottom = measuredHeight.toFloat()
                showTop = showBottom - downRect.height()
                initTimer(moveScrollY)
            } else {
                stopTimer()
            }
        }

        val showRectF = RectF(
            downRect.left + moveX,
            showTop,
            downRect.right + moveX,
            showBottom
        )
        selectedSignatureRect = showRectF
    }

    /**
     * Maps a value to pivot-relative, scales it, then re-bases it on offset; callers pass the same
     * pivot and offset, so e.g. left 100 around centre 200 at scale 1.5 becomes 50.
     */
    private fun scaleAround(value: Float, pivot: Float, scale: Float, offset: Float): Float {
        return (value - pivot) * scale + offset
    }

    /**
     * Clearing the field lets initTimer create a new timer for the next edge contact.
     */
    private fun stopTimer() {
        scrollTimer?.cancel()
        scrollTimer = null
    }

    /**
     * Stops the timer thread so it does not keep calling the listener after the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        stopTimer()
        super.onDetachedFromWindow()
    }

    /**
     * Creates at most one timer, so the scroll direction is fixed when it starts; a call with the
     * other direction is ignored until stopTimer runs.
     */
    private fun initTimer(scrollY: Int) {
        if (scrollTimer == null) {
            scrollTimer = Timer()
            scrollTimer?.schedule(object : TimerTask() {
                override fun run() {
                    listener?.onAutoScroll(scrollY)
                }
            }, 0, 50)
        }
    }

    // Function to rotate a point around a pivot by the negative of the given angle
    private fun rotatePointBack(x: Float, y: Float, pivot: PointF, angle: Float): PointF {
        // With y pointing down this undoes Canvas.rotate(angle); e.g. angle 90 about (0,0) maps
        // (0,10) to (10,0), and rotating (10,0) by the canvas's 90 degrees gives (0,10) again.
        val rad = Math.toRadians(-angle.toDouble()).toFloat()

        val cosTheta = cos(rad)
        val sinTheta = sin(rad)
        // Translate point to origin
        val translatedX = x - pivot.x
        val translatedY = y - pivot.y

        // Apply rotation
        val rotatedX = translatedX * cosTheta - translatedY * sinTheta
        val rotatedY = translatedX * sinTheta + translatedY * cosTheta

        // Translate point back
        return PointF(
            rotatedX + pivot.x,
            rotatedY + pivot.y
        )
    }

    // Offsets the rectangle by its own center, rotates it and moves the result's center to the origin
    private fun rotateRect(rect: RectF, angle: Float): RectF {
        val targetRect = RectF(rect)
        val centerX = targetRect.centerX()
        val centerY = targetRect.centerY()
        // Shifts the rect by its own centre coordinates; e.g. (0,0,100,50) with centre (50,25)
        // becomes (50,25,150,75).
        targetRect.offset(centerX, centerY)
        val tempRect = RectF(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom)
        val rotatedTempRect = rotateRectAroundCenter(tempRect, angle)
        rotatedTempRect.offset(-rotatedTempRect.centerX(), -rotatedTempRect.centerY())
        return rotatedTempRect
    }

    // Function to rotate a rectangle around its center
    private fun rotateRectAroundCenter(rect: RectF, angle: Float): RectF {
        // Only the top-left and bottom-right corners are rotated, and the returned RectF is built
        // directly from those two points.
        val rad = Math.toRadians(angle.toDouble()).toFloat()

        // Calculate sin and cos of the angle
        val cosTheta = cos(rad)
        val sinTheta = sin(rad)
        // Center of the rectangle
        val centerX = rect.centerX()
        val centerY = rect.centerY()

        // Rotate the top-left and bottom-right corners of the rectangle
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom

        val newLeft = centerX + (left - centerX) * cosTheta - (top - centerY) * sinTheta
        val newTop = centerY + (left - centerX) * sinTheta + (top - centerY) * cosTheta
        val newRight = centerX + (right - centerX) * cosTheta - (bottom - centerY) * sinTheta
        val newBottom = centerY + (right - centerX) * sinTheta + (bottom - centerY) * cosTheta

        return RectF(newLeft, newTop, newRight, newBottom)
    }

    // Function to calculate the clockwise rotation angle between three points
    private fun calculateClockwiseAngle(center: PointF, point1: PointF, point2: PointF): Double {
        // Calculate vectors from the center to each point
        val vector1X = point1.x - center.x
        val vector1Y = point1.y - center.y
        val vector2X = point2.x - center.x
        val vector2Y = point2.y - center.y
        // Calculate the cross product to determine the direction of rotation
        val crossProduct = vector1X * vector2Y - vector1Y * vector2X
        // Return the angle based on the direction of rotation
        return if (crossProduct >= 0) {
            calculateAngle(vector1X, vector1Y, vector2X, vector2Y)
        } else {
            360 - calculateAngle(vector1X, vector1Y, vector2X, vector2Y)
        }
    }

    // Helper function to calculate the angle in degrees between two vectors
    private fun calculateAngle(v1X: Float, v1Y: Float, v2X: Float, v2Y: Float): Double {
        val dotProduct = v1X * v2X + v1Y * v2Y
        val magnitude1 = sqrt(v1X.toDouble().pow(2) + v1Y.toDouble().pow(2))
        val magnitude2 = sqrt(v2X.toDouble().pow(2) + v2Y.toDouble().pow(2))
        // Clamping keeps rounding error just beyond ±1 from making acos return NaN.
        val angleInRadians = acos((dotProduct / (magnitude1 * magnitude2)).coerceIn(-1.0, 1.0))
        return angleInRadians * 180 / PI
    }

    /**
     * Affects only later conversions; a selected rect already on screen is not shifted by it.
     */
    fun setRecyclerViewScrollY(recyclerViewScrollY: Int) {
        this.recyclerViewScrollY = recyclerViewScrollY
    }

    /**
     * Creates a new bean from the path and puts it straight into edit mode; it is not added to
     * signRectList here, and the bitmap is decoded toward the initial rect's size.
     */
    fun addSignature(path: String, pageIndex: Int, paperType: PDFCanvasHelper.PaperType, pageIsLandscape: Boolean) {
        val showRectF = getNewSignatureRect(path, pageIndex, paperType, pageIsLandscape, pageRangeList)

        selectedSign = SignatureDataBean(path, null)
        selectedSignatureAngle = 0f

        selectedSignatureRect = showRectF
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        BitmapUtil.computeOptions(options, showRectF.width().toInt(), showRectF.height().toInt())
        val bitmap =
            BitmapFactory.decodeFile(path, options)
        this.bitmap = bitmap

        Log.d(TAG, "addSignature showRectF = ${showRectF}")
        invalidate()
    }

    /**
     * Shifts the rect back into content coordinates and picks the page whose vertical band
     * overlaps it most. E.g. a rect spanning y 950..1150 against pages 0..1000 and 1000..2000
     * overlaps 50 and 150 rows, so page 1 wins. Returns 0 with no selection or no overlap, and
     * ties keep the earlier page.
     */
    private fun findRectInPageIndex(): Int {
        val rectF = selectedSignatureRect ?: return 0
        var index = 0

        val rectF2 = RectF(
            rectF.left,
            rectF.top + recyclerViewScrollY,
            rectF.right,
            rectF.bottom + recyclerViewScrollY
        )
        var max = 0f
        pageRangeList.forEachIndexed { i, it ->
            val pageRect = RectF(
                rectF.left,
                it.startY.toFloat(),
                rectF.right,
                it.endY.toFloat()
            )
            val intersection = calculateIntersectionArea(
                pageRect,
                rectF2
            )
            if (intersection > max) {
                max = intersection
                index = i
            }
        }
        return index
    }

    /**
     * RectF.intersect returns false when the rects only touch or are apart, giving 0; when it
     * succeeds it also overwrites rect1 with the overlap.
     */
    private fun calculateIntersectionArea(rect1: RectF, rect2: RectF): Float {
        val intersectionRect = RectF()
        // 计算两个矩形的交集
        if (rect1.intersect(rect2)) {
            intersectionRect.set(
                max(rect1.left, rect2.left),
                max(rect1.top, rect2.top),
                min(rect1.right, rect2.right),
                min(rect1.bottom, rect2.bottom)
            )
            // 计算交集矩形的宽和高
            val width = intersectionRect.right - intersectionRect.left
            val height = intersectionRect.bottom - intersectionRect.top
            // 计算面积
            return width * height
        }
        return 0f
    }

    /**
     * Sizes a new signature from paper proportions, swapping width and height for landscape. With
     * paper 600x800 and pageWidth 1200, maxHeight is 1600; a 300x150 decoded bitmap then scales to
     * 600x300 and is centred at left = margin + 300, top = pageTop + 650. The size follows the
     * decoded pixel size, which depends on the sampling aimed at a third of the paper size.
     */
    private fun getNewSignatureRect(path: String, pageIndex: Int, pageType: PDFCanvasHelper.PaperType, pageIsLandscape: Boolean, pageRangeList: MutableList<SmartScanPreviewActivity.PageOffsetRange>): RectF {
        val pdfWidth = if (pageIsLandscape) {
            pageType.height
        } else {
            pageType.width
        }
        val pdfHeight = if (pageIsLandscape) {
            pageType.width
        } else {
            pageType.height
        }
        val pageWidth = (AppConfig.screen().screenWidth - marginHorizontal * 2).toFloat()
        val maxHeight = pageWidth * pdfHeight / pdfWidth

        val width = pdfWidth
        val height = pdfHeight
        val options1 = BitmapFactory.Options()
        options1.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options1)
        BitmapUtil.computeOptions(options1, width / 3, height / 3)

        val bitmap1 = BitmapFactory.decodeFile(path, options1)

        val originalWidth = bitmap1.width
        val originalHeight = bitmap1.height

        val scaledWidth = originalWidth * pageWidth / pdfWidth
        val scaledHeight = originalHeight * maxHeight / pdfHeight

        val pageTop = pageRangeList[pageIndex].startY - recyclerViewScrollY
        val top = pageTop + (maxHeight - scaledHeight) / 2
        val left = marginHorizontal + (pageWidth - scaledWidth) / 2
        val right = left + scaledWidth
        val bottom = top + scaledHeight
        val showRectF = RectF(left, top, right, bottom)

        return showRectF
    }


    /**
     * Hit-test codes; FUNC_IDLE means the point is outside the selection and both icon zones.
     */
    companion object {
        private const val FUNC_SCALE = 1
        private const val FUNC_DELETE = 2
        private const val FUNC_MOVE = 3
        private const val FUNC_IDLE = 0
    }


}
