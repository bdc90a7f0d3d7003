/*
 * Draws a background bitmap fitted and centered in the view and overlays the selected signature
 * bitmap with a border, a delete icon at its top-left corner and a scale icon at its bottom-right
 * corner. Touches can move, resize, delete or select signatures. Signature bounds are kept in
 * background-bitmap pixels, and the conversion methods map them to and from view pixels through
 * drawBgRect, which setBitmapBg computes once the view is measured. Touch handling reads and
 * writes the selection through the view model's selectedSignData, while onDraw reads signData. The
 * selected image is processed on a pool thread and handed back through the main handler.
 */
package com.pelnemex.documentscan.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.ui.viewmodel.SignPictureViewModel
import com.pelrofen.scanner.ScannerEngine
import com.pelrofen.scanner.ScannerSDK
import kotlin.math.abs

class SignatureView : View {

    /**
     * Gesture function codes held in nowFunc: ACTION_DOWN picks one, and ACTION_MOVE and ACTION_UP
     * act on it.
     */
    companion object {
        private const val FUNC_IDLE = 0
        private const val FUNC_SCALE = 1
        private const val FUNC_DELETE = 2
        private const val FUNC_MOVE = 3
    }

    private val TAG = "SignatureView"
    private var bitmapBg: Bitmap? = null
    private var bitmap: Bitmap? = null
    private val paint = Paint()
    /**
     * Icon size in pixels. Half of it is kept as a margin on each side of the drawn area so that
     * the corner icons fit: onMeasure subtracts the full size and setBitmapBg offsets by half.
     */
    private val iconWidth = 24.dp2px()
    private val iconHeight = 24.dp2px()
    /**
     * Where the background is drawn, in view pixels. It stays null until setBitmapBg runs with a
     * nonzero view size, and every coordinate conversion depends on it.
     */
    private var drawBgRect: Rect? = null
    private var scaleIcon: Drawable? = null
    private var deleteIcon: Drawable? = null
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Icon centers in view pixels. onDraw writes them and checkPointInFunction reads them, so hit
     * testing uses the positions from the last drawn frame.
     */
    private val scalePointF = PointF()
    private val deletePointF = PointF()
    /**
     * touchRadius is half the side of the square hit area around each icon center. moveRadius is
     * the drag distance past which a gesture counts as a move, so that ACTION_UP skips its tap
     * handling.
     */
    private val touchRadius = 15.dp2px()
    private val moveRadius = 5.dp2px()

    /**
     * A non-null value starts reprocessing of its image, and the redraw follows when that
     * finishes. Null only redraws, and onDraw then skips the signature because data is null.
     */
    var signData: SignatureDataBean? = null
        set(value) {
            field = value
            value?.apply {
                updateSelectedImage(this)
            } ?: run {
                invalidate()
            }
        }
    var viewModel: SignPictureViewModel? = null
    private val sdk = ScannerSDK()
    private var nowFunc: Int = 0
    /**
     * Touch position and signature bounds at ACTION_DOWN. ACTION_MOVE adds the total offset to
     * these values rather than to the last move.
     */
    private var downX = 0F
    private var downY = 0F
    private var downLeft = 0
    private var downTop = 0
    private var downWidth = 0
    private var downHeight = 0
    private var moved: Boolean = false
    /**
     * Lower bound for width and height during scaling, compared against sizes in bitmap pixels.
     */
    private val minSize = 3.dp2px()
    /**
     * Set when setBitmapBg runs before measurement, so that onMeasure calls it again.
     */
    var needInit = false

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

    private fun init(set: AttributeSet?) {
        // Reads the initial signature path, the two icons with built-in fallbacks and the border
        // color (blue by default). The TypedArray is recycled before the paint is configured.
        val a = context.obtainStyledAttributes(set, R.styleable.SignatureView)
        bitmap = BitmapUtil.getThumbnail(a.getString(R.styleable.SignatureView_bitmap), 800, 800)
        scaleIcon = a.getDrawable(R.styleable.SignatureView_scaleDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.document_sign_scale)
        deleteIcon = a.getDrawable(R.styleable.SignatureView_deleteDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.document_sign_delete)
        val drawBgColor = a.getColor(R.styleable.SignatureView_drawBgColor, Color.BLUE)
        a.recycle()
        paint.color = drawBgColor
        paint.strokeWidth = 1f.dp2px().toFloat()
        paint.style = Paint.Style.STROKE
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Log.d(TAG, "onDraw")
        canvas.apply {
            // Nothing is drawn until the view is measured and the background rect exists. The
            // background is drawn even when no signature is selected.
            if (viewWidth == 0 || viewHeight == 0) {
                return
            }
            val bg = bitmapBg
            val bgRect = drawBgRect
            if (bg == null || bgRect == null) {
                return
            }
            val srcRect = Rect(0, 0, bg.width, bg.height)
            drawBitmap(bg, srcRect, bgRect, null)
            Log.d(TAG, "onDraw end")
            val b = bitmap
            val currentScaleIcon = scaleIcon
            val currentDeleteIcon = deleteIcon
            val data = signData
            if (b == null || currentScaleIcon == null || currentDeleteIcon == null || data == null) {
                return
            }
            // Example: a 2000-pixel-wide bitmap in a 1000-wide rect starting at x 12 maps a
            // signature at left 400 and width 300 to view x 400*1000/2000+12 = 212 and width 150.
            val pt = bitmapPointToViewPointF(Point(data.left, data.top))
            val left = pt.x.toInt()
            val top = pt.y.toInt()
            val width = (data.width * 1f * bgRect.width() / bg.width).toInt()
            val height = (data.height * 1f * bgRect.height() / bg.height).toInt()
            val dstRect = Rect(left, top, left + width, top + height)
            drawBitmap(b, Rect(0, 0, b.width, b.height), dstRect, null)
            drawRect(dstRect, paint)
            // The delete center is the top-left corner and the scale center is the bottom-right
            // corner, as recorded for checkPointInFunction.
            deletePointF.x = left.toFloat()
            deletePointF.y = top.toFloat()
            currentDeleteIcon.bounds =
                Rect(
                    left - iconWidth / 2,
                    top - iconHeight / 2,
                    left + iconWidth / 2,
                    top + iconHeight / 2
                )
            currentDeleteIcon.draw(this)
            scalePointF.x = dstRect.right.toFloat()
            scalePointF.y = dstRect.bottom.toFloat()
            currentScaleIcon.bounds = Rect(
                dstRect.right - iconWidth / 2,
                dstRect.bottom - iconHeight / 2,
                dstRect.right + iconWidth / 2,
                dstRect.bottom + iconHeight / 2
            )
            currentScaleIcon.draw(this)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reserves one full icon width and height, half on each side, so the icons at the corners
        // of the background are not clipped.
        viewWidth = measuredWidth - iconWidth
        viewHeight = measuredHeight - iconHeight
        if (needInit) {
            bitmapBg?.apply {
                setBitmapBg(this)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN means Android sends no further events of that gesture to
        // this view.
        val currentViewModel = viewModel ?: return false
        val x = event.x
        val y = event.y
        if (viewWidth == 0 || viewHeight == 0) {
            return false
        }
        val currentBitmapBg = bitmapBg ?: return false
        val currentBgRect = drawBgRect ?: return false
        val data = currentViewModel.selectedSignData.value
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val offsetX = x - downX
                val offsetY = y - downY
                if (abs(offsetX) > moveRadius || abs(offsetY) > moveRadius) {
                    moved = true
                }
                // Converts the view offset to bitmap pixels. Example: 20 view pixels, with a
                // 2000-wide bitmap drawn 1000 wide, becomes 40 bitmap pixels.
                val realOffsetX = offsetX * currentBitmapBg.width / currentBgRect.width()
                val realOffsetY = offsetY * currentBitmapBg.height / currentBgRect.height()
                data?.run {
                    when (nowFunc) {
                        FUNC_SCALE -> {
                            width = downWidth + (realOffsetX).toInt()
                            height = downHeight + (realOffsetY).toInt()
                        }
                        FUNC_MOVE -> {
                            left = downLeft + (realOffsetX).toInt()
                            top = downTop + (realOffsetY).toInt()
                        }
                    }
                    // Only FUNC_MOVE uses the position clamp. Every other function, including
                    // delete, uses the size clamp.
                    checkAndUpdateSignForBorder(this, nowFunc == FUNC_MOVE)
                    invalidate()
                    return true
                } ?: return true
            }
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                moved = false
                // With no selection, ACTION_DOWN returns true so that ACTION_UP arrives and can
                // select a signature through signToSelected.
                data?.apply {
                    downLeft = left
                    downTop = top
                    downWidth = width
                    downHeight = height
                } ?: return true
                // Icons are tested before the signature body, so an icon overlapping the signature
                // wins. Scale is checked before delete.
                nowFunc = checkPointInFunction(x, y)
                if (nowFunc != FUNC_IDLE) {
                    return true
                }
                val inBitmap =
                    pointInSignature(x, y, data)
                if (!inBitmap) {
                    // 点击空白处，合成老的
                    currentViewModel.addSignature(data)
                    currentViewModel.selectedSignData.postValue(null)
                } else {
                    // 按下时是点中事件
                    nowFunc = FUNC_MOVE
                }
                // Returning false after a touch outside the selection ends the gesture for this
                // view, so the same tap does not also select another signature on ACTION_UP.
                return inBitmap
            }
            MotionEvent.ACTION_UP -> {
                // A drag ends with no tap action.
                if (moved) {
                    return true
                }
                // With no selection, a tap selects the signature under the finger. With a
                // selection, only a tap that began on the delete icon acts: it clears the
                // selection and posts the signature to editedSignData.
                if (data == null) {
                    signToSelected(x, y)
                } else if (nowFunc == FUNC_DELETE) {
                    currentViewModel.selectedSignData.postValue(null)
                    currentViewModel.editedSignData.postValue(data)
                }
                invalidate()
                return true
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Keeps the signature inside the background, in bitmap pixels. Move mode limits left to
     * 0..bgWidth-width: with bg 2000, width 300 and left 1800, left becomes 1700. Scale mode keeps
     * each size at least minSize and no larger than the space to the right or bottom edge.
     */
    private fun checkAndUpdateSignForBorder(data: SignatureDataBean, move: Boolean) {
        val currentBitmapBg = bitmapBg ?: return
        if (move) {
            // 移动
            if (data.left < 0) {
                data.left = 0
            }
            if (data.left > currentBitmapBg.width - data.width) {
                data.left = currentBitmapBg.width - data.width
            }
            if (data.top < 0) {
                data.top = 0
            }
            if (data.top > currentBitmapBg.height - data.height) {
                data.top = currentBitmapBg.height - data.height
            }
        } else {
            // 缩放
            if (data.width < minSize) {
                data.width = minSize
            }
            if (data.width > currentBitmapBg.width - data.left) {
                data.width = currentBitmapBg.width - data.left
            }
            if (data.height < minSize) {
                data.height = minSize
            }
            if (data.height > currentBitmapBg.height - data.top) {
                data.height = currentBitmapBg.height - data.top
            }
        }
    }

    /**
     * Maps each axis separately into view pixels through drawBgRect.
     */
    private fun bitmapPointToViewPointF(pt: Point): PointF {
        val result = PointF()
        result.x = bitmapXToViewX(pt.x.toFloat())
        result.y = bitmapYToViewY(pt.y.toFloat())
        return result
    }

    private fun bitmapXToViewX(x: Float): Float {
        // Returns 0 when there is no background or rect yet.
        val currentBitmapBg = bitmapBg ?: return 0F
        val currentBgRect = drawBgRect ?: return 0F
        return x * currentBgRect.width() / currentBitmapBg.width + currentBgRect.left
    }

    private fun bitmapYToViewY(y: Float): Float {
        val currentBitmapBg = bitmapBg ?: return 0F
        val currentBgRect = drawBgRect ?: return 0F
        return y * currentBgRect.height() / currentBitmapBg.height + currentBgRect.top
    }

    private fun viewXToBitmapX(x: Float): Float {
        val currentBitmapBg = bitmapBg ?: return 0F
        val currentBgRect = drawBgRect ?: return 0F
        // This is the inverse of bitmapXToViewX. Example: view x 212 with a rect left of 12 and a
        // ratio of 2 gives (212-12)*2000/1000 = 400.
        return (x - currentBgRect.left) * currentBitmapBg.width / currentBgRect.width()
    }

    private fun viewYToBitmapY(y: Float): Float {
        val currentBitmapBg = bitmapBg ?: return 0F
        val currentBgRect = drawBgRect ?: return 0F
        return (y - currentBgRect.top) * currentBitmapBg.height / currentBgRect.height()
    }

    // Returns which icon (scale or delete) the touch point hits
    private fun checkPointInFunction(x: Float, y: Float): Int {
        // Both centers at zero means onDraw has not yet drawn the icons.
        if ((scalePointF.x == 0F && scalePointF.y == 0F) && (deletePointF.x == 0F && deletePointF.y == 0F)) {
            return FUNC_IDLE
        }
        val scaleRect = RectF(
            scalePointF.x - touchRadius,
            scalePointF.y - touchRadius,
            scalePointF.x + touchRadius,
            scalePointF.y + touchRadius
        )
        val deleteRect = RectF(
            deletePointF.x - touchRadius,
            deletePointF.y - touchRadius,
            deletePointF.x + touchRadius,
            deletePointF.y + touchRadius
        )
        if (scaleRect.contains(x, y)) {
            return FUNC_SCALE
        } else if (deleteRect.contains(x, y)) {
            return FUNC_DELETE
        }
        return FUNC_IDLE
    }

    fun setBitmapBg(bitmap: Bitmap) {
        // The bitmap is stored even before measurement so that onMeasure can finish the layout
        // later.
        this.bitmapBg = bitmap
        Log.d(TAG, "setBitmapBg start")
        if (viewWidth == 0 || viewHeight == 0) {
            needInit = true
            return
        }
        // Fits the background inside viewWidth x viewHeight with its aspect ratio kept. For
        // example, for a 1000x1500 area and a 2000x1000 bitmap, the height is 1000*1000/2000 = 500
        // and it starts (1500-500)/2 = 500 below the top of that area.
        var left = iconWidth / 2
        var top = iconHeight / 2
        // bitmapBg居中
        if (bitmap.width * 1f / bitmap.height > viewWidth * 1f / viewHeight) {
            // Integer arithmetic, so sizes and offsets round down.
            top += (viewHeight - bitmap.height * viewWidth / bitmap.width) / 2
            val height = bitmap.height * viewWidth / bitmap.width
            drawBgRect = Rect(left, top, left + viewWidth, top + height)
        } else {
            left += (viewWidth - bitmap.width * viewHeight / bitmap.height) / 2
            val width = bitmap.width * viewHeight / bitmap.height
            drawBgRect = Rect(left, top, left + width, top + viewHeight)
        }
        Log.d(
            TAG,
            "setBitmapBg viewWidth:$viewWidth" +
                    " viewHeight:$viewHeight"
        )
        invalidate()
    }

    /**
     * Stores the mode as the view model's strokeWidth and reprocesses the current signData, if
     * there is one, with it.
     */
    fun setEffectModel(mode: Int) {
        viewModel?.strokeWidth = mode
        val data = signData ?: return
        updateSelectedImage(data)
    }

    private fun updateSelectedImage(data: SignatureDataBean) {
        // Decoding and processing run on a pool thread. The result is stored and redrawn on the
        // main thread.
        ThreadManager.getShortPool().execute {
            // The thumbnail is bounded by the signature's size in bitmap pixels.
            val b = BitmapUtil.getThumbnail(data.path, data.width, data.height)
            // Locking on sdk lets only one pool task at a time use the shared ScannerSDK. A thread
            // context is created and destroyed around each call, and 15 is used when there is no
            // view model.
            synchronized(sdk) {
                val initThreadContext = ScannerEngine.initThreadContext()
                sdk.o(initThreadContext, b, viewModel?.strokeWidth ?: 15)
                ScannerEngine.destroyThreadContext(initThreadContext)
            }
            HandlerUtil.getMainHandler().post {
                // bitmap is only replaced on the main thread, where onDraw reads it. If several
                // tasks run, the one posted last wins.
                bitmap = b
                invalidate()
            }
        }
    }

    /**
     * Takes the first signature in signRects that contains the point, removes it from the list,
     * calls drawSignatures and posts it as the selection. Returns false when no signature is hit.
     */
    fun signToSelected(x: Float, y: Float): Boolean {
        val dstData = viewModel?.signRects?.find { pointInSignature(x, y, it) }
        dstData ?: return false
        viewModel?.signRects?.remove(dstData)
        viewModel?.drawSignatures()
        viewModel?.selectedSignData?.postValue(dstData)
        return true
    }

    /**
     * Converts the touch point to bitmap pixels before testing. Rect.contains excludes the right
     * and bottom edges.
     */
    private fun pointInSignature(x: Float, y: Float, data: SignatureDataBean?): Boolean {
        data ?: return false
        val realX = viewXToBitmapX(x)
        val realY = viewYToBitmapY(y)
        return Rect(data.left, data.top, data.left + data.width, data.top + data.height).contains(
            realX.toInt(),
            realY.toInt()
        )
    }
}
