/*
 * Overlays a page preview with an editor for one selected note and for freehand pen strokes,
 * switched by a numeric mode from setFuncModel. In mode 2, touches first hit-test the stored
 * notes; once a note is loaded through setNoteBean, its rect is dragged, scaled and rotated about
 * its center, and on release its geometry is written back into the bean and reported through
 * NoteDrawListener. In mode 4, touch moves build a smoothed Path that becomes a DrawPenPathModel
 * on release. Note rects convert between layout units and canvas pixels using the screen width and
 * the page range from setPageRange. Modes 0 and 1 do not consume touches.
 */
package com.pelnemex.documentscan.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.NoteDataBean

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class NoteDrawView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * If either drawable is null, drawControlIcon returns before drawing the border or either
     * icon.
     */
    private val scaleIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.document_sign_scale)
    private val deleteIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.document_sign_delete)

    //按钮的尺寸
    private val iconSize = dp2px(20)

    // 绘制边框的笔
    private val paint = Paint().apply {
        color = Color.parseColor("#0270FE")
        style = Paint.Style.STROKE
        // Half of this stroke width is the inset between a note's stored layout box and drawRectF,
        // used in both noteDataBeanToRectF and syncNoteDataFromRect.
        strokeWidth = dp2px(2).toFloat()
    }

    //文字背景画笔
    private val textBGPaint = Paint().apply {
        // Fill behind the selected note, drawn only when its noteType is 0.
        color = Color.parseColor("#f3f5f8")
        style = Paint.Style.FILL
    }

    //放大缩小旋转按钮点击
    private val FUNC_IDLE = 0
    /**
     * Hit zones returned by checkPointInFunction; ACTION_DOWN stores one in downFunc, and MOVE and
     * UP branch on that stored value for the whole gesture.
     */
    private val FUNC_SCALE = 1
    private val FUNC_DELETE = 2
    private val FUNC_MOVE = 3

    //是否移动的标记
    private var isMove: Boolean = false

    //存储备注信息
    private val noteRectList = mutableListOf<NoteDataBean>()

    //点击的时候判断哪个备注
    private var selectedNote: NoteDataBean? = null

    // 存储 Signature 的坐标和大小（用于绘制矩形边框）
    private var drawRectF: RectF? = null

    //功能模式
    private var funcModel = 0

    //内容画笔（文字和画笔路径）
    private val contentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // setFuncModel switches this to STROKE in pen mode 4 so paths draw as lines, and back to
        // FILL otherwise for text.
        style = Paint.Style.FILL
    }
    /**
     * Current scale of the selected note; contentPaint.textSize is kept at normalTextSize times
     * this, and scaleAndRotateNote bounds it to minScale..maxScale, e.g. 22 dp × 4/11 gives 8 dp
     * at the minimum.
     */
    private var textScale = 1f

    //文本框水平间距
    private val marginHorizontal = dp2px(8)

    //文本最小缩放比例
    private val minScale = 4f / 11f

    //文本最大缩放比例
    private val maxScale = 2f

    //文本的余量
    companion object {
        /**
         * Text padding for drawTextInRect, multiplied by textScale there so it grows and shrinks
         * with the note.
         */
        @JvmField
        val textPaddingH = dp2px(4)
        @JvmField
        val textPaddingV = dp2px(8)
        private const val TAG = "NoteDrawView"

        //文本尺寸
        @JvmField
        val normalTextSize = dp2px(22).toFloat()

        /**
         * drawPenStepSize is one hundredth of the span between the minimum and maximum pen width;
         * setPaintSize multiplies it by a progress value and adds the minimum.
         */
        @JvmField
        val drawMinPenSize = dp2px(2)
        private val drawMaxPenSize = dp2px(28)
        @JvmField
        val drawPenStepSize = (1.0f / 100) * (drawMaxPenSize - drawMinPenSize)
    }

    //触控点的余量
    private val touchRadius: Int = dp2px(15)

    // 当前文字的旋转角度（0~360度）
    private var selectedAngle = 0f

    //文本颜色
    private var contentColor = Color.parseColor("#00B0FF")

    //监听回调
    private var listener: NoteDrawListener? = null

    //存储笔画
    private val drawPenList = mutableListOf<DrawPenPathModel>()
    /**
     * Saved strokes are drawn with this separate paint, recolored and resized per stroke in
     * onDraw, so the live contentPaint settings are left alone.
     */
    private val drawPenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    //画笔点集合
    private val drawPointFList = mutableListOf<PointF>()

    //所在page的范围
    private var range: SmartScanPreviewActivity.PageOffsetRange? = null

    /**
     * textScale is 1 here, so the initial text size equals normalTextSize.
     */
    init {
        //文字大小跟着缩放比例调整
        contentPaint.textSize = normalTextSize * textScale
    }

    /**
     * 计算两根直线之间的夹角（角度制）
     * **/
    private fun calculateAngle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // Dot product over the product of lengths is the cosine; clamping to [-1, 1] stops float
        // rounding from pushing acos outside its domain.
        val dot = x1 * x2 + y1 * y2
        val distance1 = sqrt(x1.toDouble().pow(2) + y1.toDouble().pow(2))
        val distance2 = sqrt(x2.toDouble().pow(2) + y2.toDouble().pow(2))
        // 使用反余弦函数计算夹角，结果为弧度制
        val angle = acos((dot / (distance1 * distance2)).coerceIn(-1.0, 1.0))
        // 将弧度制转换为角度制
        return 180 * angle / Math.PI
    }

    /**
     * 计算两根直线之间的角度
     * **/
    private fun calculateClockwiseAngle(pointA: PointF, pointB: PointF, pointC: PointF): Double {
        // 计算向量 AB 和 AC
        val AB = Pair(pointB.x - pointA.x, pointB.y - pointA.y)
        // With screen y pointing down, A=(0,0), B=(1,0), C=(0,1) gives cross 1 and returns the
        // plain 90; C=(0,-1) gives cross -1 and returns 360 - 90 = 270, so results span 0 to 360.
        val AC = Pair(pointC.x - pointA.x, pointC.y - pointA.y)

        // 计算叉积
        val cross = AB.first * AC.second - AB.second * AC.first

        // 检查叉积的符号来确定方向
        return if (cross >= 0.0f) {
            // 逆时针方向
            calculateAngle(AB.first, AB.second, AC.first, AC.second)
        } else {
            360 - calculateAngle(AB.first, AB.second, AC.first, AC.second)
        }
    }

    /**
     * 检测当前的坐标点落入了什么区域
     * **/
    private fun checkPointInFunction(x: Float, y: Float): Int {
        // With no note selected there is nothing to hit, so every touch reads as idle.
        val drawRectF = drawRectF ?: return FUNC_IDLE

        //判定规则放大按钮， 删除按钮，缩放旋转按钮，如果都不是改变位置
        val scaleRectF = RectF(
            drawRectF.right - touchRadius,
            drawRectF.bottom - touchRadius,
            drawRectF.right + touchRadius,
            drawRectF.bottom + touchRadius
        )
        // Each zone is a square reaching touchRadius past a corner in every direction: delete on
        // the top-left corner and scale on the bottom-right, where their icons are drawn.
        val deleteRectF = RectF(
            drawRectF.left - touchRadius,
            drawRectF.top - touchRadius,
            drawRectF.left + touchRadius,
            drawRectF.top + touchRadius
        )
        //计算还原旋转后的坐标
        val rotatePoint = rotatePointBack(
            x, y,
            PointF(drawRectF.centerX(), drawRectF.centerY()), selectedAngle
        )
        // The rect is drawn with the canvas rotated by selectedAngle about its center, so the
        // touch is turned back by that angle into the rect's unrotated frame before the
        // axis-aligned contains checks.
        val resX = rotatePoint.x
        val resY = rotatePoint.y
        // Order matters: the corner squares overlap the rect's own area, so a touch just inside a
        // corner counts as scale or delete rather than move; scale wins only where both squares
        // overlap, which needs a rect narrower and shorter than two touch radii.
        if (scaleRectF.contains(resX, resY)) {
            return FUNC_SCALE
        } else if (deleteRectF.contains(resX, resY)) {
            return FUNC_DELETE
        } else if (drawRectF.contains(resX, resY)) {
            return FUNC_MOVE
        }
        return FUNC_IDLE
    }

    /**
     * 查找当前选中的
     * **/
    private fun findSelectedNote(x: Float, y: Float): NoteDataBean? {
        //从集合里面筛选出备注
        for (note in noteRectList) {
            // Notes are tested in list order using their unrotated rects, so where notes overlap
            // the first match wins.
            val rect = noteDataBeanToRectF(note)
            if (rect.contains(x, y)) {
                return note
            }
        }
        return null
    }

    /**
     * 清除当前的选中对象
     * **/
    private fun unSelectedNoteBean() {
        // Resets selection, angle and scale, but leaves contentPaint.textSize as it was;
        // setNoteBean sets it again for the next note.
        selectedNote = null
        drawRectF = null
        selectedAngle = 0f
        textScale = 1f
        invalidate()
    }


    // 按下时的触摸点坐标
    private var downX = 0f
    /**
     * The touch-down point anchors both the move offset in moveSignature and the reference
     * direction for rotation and scaling in scaleAndRotateNote.
     */
    private var downY = 0f

    // 按下时的 Notebean的 Rect
    private var downNoteRect: RectF? = null

    // 按下时的备注文本框旋转角度
    private var downNoteAngle: Float = 0f
    /**
     * Captured once per gesture, so a drag that starts on the body stays a move even if the finger
     * later crosses a corner icon.
     */
    private var downFunc = FUNC_IDLE

    //按下时的文本框缩放比例
    private var downScale = textScale

    //移动允许的误差范围
    private val moveRangeSize = 10f

    /**
     * 设置画笔颜色
     * **/
    fun setColor(color: Int) {
        // The same paint color is copied into each finished DrawPenPathModel in pen mode.
        contentColor = color
        contentPaint.color = color
        invalidate()
    }


    //画笔
    private val penPath = Path()

    //上次的位置
    private var lastX = 0f
    /**
     * Last raw touch point in pen mode; the next MOVE uses it as the quadratic control point.
     */
    private var lastY = 0f

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Null events and modes 0 and 1 return false, so they are not consumed by this view.
        if (event == null) return false
        if (funcModel == 1 || funcModel == 0) {
            return false
        }
        val x = event.x
        val y = event.y
        // With no note selected in mode 2, the view only hit-tests notes; it consumes DOWN and
        // MOVE so it keeps receiving the gesture, then acts on UP.
        if (null == selectedNote && funcModel == 2) {
            val selectedNote = findSelectedNote(x, y)
            if (null == selectedNote) {
                if (event.action == MotionEvent.ACTION_UP) {
                    // A release on empty space is reported with the release point, and the event
                    // is not consumed.
                    listener?.onBlankTapped(PointF(x, y))
                    return false
                }
                return true
            } else {
                // Selection only happens on release: the listener gets the note first, then
                // unSelectedNoteBean clears selectedNote, drawRectF, angle and scale.
                if (event.action == MotionEvent.ACTION_UP) {
                    //未选中任何的备注进行选中备注
                    listener?.onNoteSelected(selectedNote)
                    //释放旧的
                    unSelectedNoteBean()
                }
                //消耗这次事件避免透传击穿被其他事件消耗
                super.onTouchEvent(event)
                return true
            }
        }
        when (event.action) {
            // Snapshot of the geometry at touch-down; scaling and moving are computed from these
            // values plus the total finger offset, not from the previous MOVE.
            MotionEvent.ACTION_DOWN -> {
                //重置移动标记
                isMove = false
                //锁定当前备注的 Rect
                downNoteRect = RectF(drawRectF)
                //保存旧的旋转角度
                downNoteAngle = selectedAngle
                //保存旧的缩放比例
                downScale = textScale
                //存储下按下时候备注处于哪个模式
                downFunc = checkPointInFunction(x, y)
                //存储按下时候触控点的位置
                downX = x
                downY = y
                // Keeps the parent from intercepting the rest of this gesture.
                parent.requestDisallowInterceptTouchEvent(true)
                // Pen mode starts a fresh path and point list at the touch point.
                if (funcModel == 4) {
                    penPath.reset()
                    drawPointFList.clear()
                    penPath.moveTo(x, y)
                    drawPointFList.add(PointF(x, y))
                    Log.d("TTTAAAGGG", "x:$x y:$y")
                    lastX = x
                    lastY = y
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (funcModel == 2) {
                    // A drift under 10 px on both axes still counts as a tap; e.g. an offset of
                    // (6, 8) keeps isMove false, while (12, 0) sets it.
                    isMove = if (abs(x - downX) < moveRangeSize && abs(y - downY) < moveRangeSize) {
                        false
                    } else {
                        true
                    }
                    //之前按到了缩放按钮区域
                    if (downFunc == FUNC_SCALE) {
                        //当前触控点坐标与中心点坐标
                        scaleAndRotateNote(x,y)
                    } else if (downFunc == FUNC_MOVE) {
                        //移动当前备注的位置
                        moveSignature(x, y)
                    }
                } else if (funcModel == 4) {
                    // Midpoint smoothing: each segment ends halfway between the previous and
                    // current touch, with the previous touch as control, e.g. last (0,0) and now
                    // (10,0) give quadTo(0, 0, 5, 0). Both control and end points go into
                    // drawPointFList, two entries per MOVE after the start point.
                    val moveX = (lastX + x) / 2f
                    val moveY = (lastY + y) / 2f
                    drawPointFList.add(PointF(lastX, lastY))
                    drawPointFList.add(PointF(moveX, moveY))
                    penPath.quadTo(lastX, lastY, moveX, moveY)
                    Log.d("TTTAAAGGG", "lastX:$lastX lastY:$lastY midX:$moveX midY:$moveY")
                    lastX = x
                    lastY = y
                }
                // Redraws after every MOVE in either mode.
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                if (funcModel == 2) {
                    //之前已经按下过的，并且没有移动误差范围内，则更新Note的位置，并且清除旧的操作staus
                    if (downFunc == FUNC_MOVE && selectedNote?.noteType == 0) {
                        if (!isMove) {
                            //文本内容点击事件
                            val notePoint = selectedNote
                            val drawRect = drawRectF ?: return true
                            syncNoteDataFromRect(drawRect, notePoint!!)

                            //通知点击了备注
                            listener?.onNoteClicked(notePoint)
                            //释放旧的
                            unSelectedNoteBean()
                        } else {
                            val notePoint = selectedNote
                            val drawRect = drawRectF ?: return true
                            syncNoteDataFromRect(drawRect, notePoint!!)
                        }
                        return true
                    }

                    // Gestures that began outside the rect or on the delete icon are judged by
                    // where they end: releasing on the delete zone deletes, releasing outside
                    // everything confirms. Other combinations, including releases after scaling,
                    // leave the selection as it is.
                    if (downFunc == FUNC_IDLE || downFunc == FUNC_DELETE) {
                        //判断当前点击到了哪个方法
                        val tagFunc = checkPointInFunction(x, y)
                        if (tagFunc == FUNC_DELETE) {
                            deleteSignature()
                        } else if (tagFunc == FUNC_IDLE) {
                            sureNote()
                        }
                    }
                } else if (funcModel == 4) {
                    //加入一个画笔路径
                    val path = Path(penPath)
                    // The stroke stores a copy of the path and of the point list, because penPath
                    // and drawPointFList are reset and reused for the next stroke.
                    val color = contentPaint.color
                    val penSize = contentPaint.strokeWidth
                    val points = mutableListOf<PointF>().apply {
                        addAll(drawPointFList)
                    }
                    val drawModel = DrawPenPathModel(path, color, penSize, points)
                    drawPenList.add(drawModel)
                    listener?.onPenPathFinished(drawModel)
                    drawPointFList.clear()
                    penPath.reset()
                    invalidate()
                }
            }
        }
        // Every other path, including touches in modes other than 2 and 4, consumes the event.
        return true
    }

    /**
     * 缩放旋转备注
     * **/
    private fun scaleAndRotateNote(x: Float, y: Float) {
        // 计算与按下时中心点的位置
        val downNoteRect = downNoteRect ?: return
        // 计算触控点与按下点，的角度差
        val downCenterX = downNoteRect.centerX()
        //按下时的中心点
        val downCenterY = downNoteRect.centerY()
        //计算旋转角度
        val calculateAngle =
            calculateClockwiseAngle(PointF(downCenterX, downCenterY), PointF(x, y), PointF(downX, downY)).toFloat()
        val downAngle = downNoteAngle
        val nowAngle = calculateAngle
        Log.d("NoteDrawView", "angle = $nowAngle downAngle = $downAngle")
        //计算触控点与按下点之间的单一距离
        val downNoteDistance = getLineDistance(downCenterX, downCenterY, x, y)
        // The scale factor is the finger's distance from the center now over its distance at
        // touch-down; here downNoteDistance holds the current distance and nowNoteDistance the
        // down distance, e.g. 100 px over 50 px gives 2.
        val nowNoteDistance = getLineDistance(downCenterX, downCenterY, downX, downY)
        //计算缩放比例
        var nowScale = downNoteDistance / nowNoteDistance
        //按下时候的尺寸
        val downScale = downScale
        //当前缩放后的尺寸
        textScale = nowScale * downScale
        //如果太小则限制为最小比例
        if (textScale < minScale) {
            textScale = minScale
            nowScale = minScale / downScale
        }
        // Clamping recomputes nowScale with textScale so the rect grows by the same factor as the
        // text, e.g. downScale 1.5 and a ratio of 2 would give 3, so textScale becomes 2 and
        // nowScale 2 / 1.5 ≈ 1.33.
        if (textScale > maxScale) {
            textScale = maxScale
            nowScale = maxScale / downScale
        }
        //计算当前缩放后的实例
        val tempRectF = RectF(
            downCenterX + nowScale * (downNoteRect.left - downCenterX),
            downCenterY + nowScale * (downNoteRect.top - downCenterY),
            downCenterX + nowScale * (downNoteRect.right - downCenterX),
            downCenterY + nowScale * (downNoteRect.bottom - downCenterY)
        )
        // The view-size limit applies only after layout; it resets nowScale so the down rect's
        // width, or else its height, exactly fits the view, and textScale is then derived again
        // from that nowScale.
        if (measuredHeight > 0 && measuredWidth > 0) {
            //如果放大到比view还要大，则限制缩放
            if (tempRectF.width() > measuredWidth) {
                nowScale = measuredWidth / downNoteRect.width()
            } else if (tempRectF.height() > measuredHeight) {
                nowScale = measuredHeight / downNoteRect.height()
            }
        }
        //当前缩放后的尺寸
        textScale = nowScale * downScale
        // The rotation is the touch-down angle minus the turn measured about the center, so the
        // rect turns relative to where the gesture began rather than snapping to the finger's
        // absolute direction.
        selectedAngle = downAngle - nowAngle
        // Text size follows the final textScale so the wrapped text refits the resized rect on the
        // next draw.
        contentPaint.textSize = normalTextSize * textScale
        // Scaling is about the down rect's center, which stays fixed; e.g. a 200 px wide rect at
        // nowScale 1.5 becomes 300 px, with 50 px added on each side.
        drawRectF = RectF(
            downCenterX + nowScale * (downNoteRect.left - downCenterX),
            downCenterY + nowScale * (downNoteRect.top - downCenterY),
            downCenterX + nowScale * (downNoteRect.right - downCenterX),
            downCenterY + nowScale * (downNoteRect.bottom - downCenterY)
        )
    }

    /**
     * 移动签名
     * **/
    private fun moveSignature(x: Float, y: Float) {
        // The offset is measured from touch-down and applied to the down rect, so repeated MOVE
        // events do not accumulate.
        val dx = x - downX
        val dy = y - downY
        val downNoteRect = downNoteRect ?: return
        //移动到的新位置
        var newRectTop = downNoteRect.top + dy
        var newRectBottom = downNoteRect.bottom + dy
        var newRectLeft = downNoteRect.left + dx
        var newRectRight = downNoteRect.right + dx
        //对不同的情况进行偏移值检测
        if (dy < 0) {
            // Clamping keeps the size and acts only on the edge the drag heads toward; e.g. top 20
            // dragged by dy -50 would reach -30, so top becomes 0 and bottom becomes the rect
            // height.
            if (newRectTop < 0) {
                newRectTop = 0f
                newRectBottom = downNoteRect.height() + 0f
            }
        } else {
            // The bottom and right limits are skipped until the view has been measured.
            if (newRectBottom > measuredHeight && measuredHeight>0) {
                newRectBottom = measuredHeight.toFloat()
                newRectTop = newRectBottom - downNoteRect.height()
            }
        }
        if (dx < 0) {
            if (newRectLeft < 0) {
                newRectLeft = 0f
                newRectRight = downNoteRect.width() + 0f
            }
        } else {
            if (newRectRight > measuredWidth && measuredWidth>0) {
                newRectRight = measuredWidth.toFloat()
                newRectLeft = newRectRight - downNoteRect.width()
            }
        }
        drawRectF = RectF(newRectLeft, newRectTop, newRectRight, newRectBottom)
    }

    /**
     * 删除备注
     * **/
    private fun deleteSignature() {
        Log.d(TAG, "deleteSignature")
        // The listener is told before the note leaves noteRectList; with no note selected nothing
        // happens.
        selectedNote?.let {
            listener?.onNoteDeleted(it)
            noteRectList.remove(it)
            unSelectedNoteBean()
        }
    }

    /**
     * 确定签名
     * **/
    private fun sureNote() {
        Log.d(TAG, "sureSignature")
        // Writes the edited geometry back into the bean before reporting it; unlike
        // unSelectedNoteBean this leaves textScale unchanged.
        val drawRectF = drawRectF ?: return
        val notePoint = selectedNote ?: return
        syncNoteDataFromRect(drawRectF, notePoint)
        listener?.onNoteConfirmed(notePoint)
        selectedAngle = 0f
        this.drawRectF = null
        selectedNote = null
        invalidate()
    }

    /**
     * 在不切换页面的时候主动更新Note的状态
     *
     */
    private fun syncNoteDataFromRect(inCanvasRectF: RectF, noteDataBean: NoteDataBean) {
        val angle = selectedAngle
        // The range is checked before any field is written, so without a page range the bean keeps
        // its old angle, scale and layout values.
        val range = range ?: return
        noteDataBean.angle = angle
        noteDataBean.scale = textScale
        // These are the same view sizes noteDataBeanToRectF uses, so the two conversions undo each
        // other apart from the rounding of width and height.
        val viewWidth = AppConfig.screen().screenWidth - marginHorizontal * 2
        val viewHeight = range.endY - range.startY
        // The canvas rectangle, widened back by half the border width, is mapped to layout units.
        // For example, scanLayoutWidth 1080 over a view width of 1000 gives a ratio of 1.08, so an
        // outer left of 100 px is stored as 108.
        val widthRatio = noteDataBean.scanLayoutWidth.toFloat() / viewWidth
        val heightRatio = noteDataBean.scanLayoutHeight.toFloat() / viewHeight
        val halfStroke = paint.strokeWidth * 1f / 2
        noteDataBean.layoutLeftMargin = (inCanvasRectF.left - halfStroke) * widthRatio
        noteDataBean.layoutTopMargin = (inCanvasRectF.top - halfStroke) * heightRatio
        noteDataBean.layoutWidth = ((inCanvasRectF.width() + halfStroke * 2) * widthRatio).roundToInt()
        noteDataBean.layoutHeight = ((inCanvasRectF.height() + halfStroke * 2) * heightRatio).roundToInt()
    }

    /**
     * 计算两点距离
     * **/
    private fun getLineDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        //x方向距离
        val x = x1 - x2
        //y方向的距离
        val y = (y1 - y2).toDouble()
        //根x方向距离平方+y方向距离平方
        return sqrt(y * y + x * x).toFloat()
    }

    /**
     * 还原点击坐标系
     * @param center 旋转中心点
     * @param angle 旋转角度
     */
    private fun rotatePointBack(x: Float, y: Float, center: PointF, angle: Float): PointF {
        // Applies the standard 2D rotation by -angle about center, undoing canvas.rotate(angle);
        // e.g. angle 90, center (0,0) and point (0,10) give sin -1, cos 0 and the point (10, 0).
        val angleRadians = Math.toRadians(-angle.toDouble()).toFloat()
        val sin = sin(angleRadians)
        val cos = cos(angleRadians)
        val dx = x - center.x
        val dy = y - center.y
        val rotatedX = (dx * cos - dy * sin) + center.x
        val rotatedY = (dx * sin + dy * cos) + center.y
        return PointF(rotatedX, rotatedY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画笔模式
        if (funcModel == 4) {
            if (!penPath.isEmpty) {
                canvas.drawPath(penPath, contentPaint)
            }
            //循环遍历画笔路径
            drawPenList.forEach {
                drawPenPaint.color = it.color
                drawPenPaint.strokeWidth = it.penSize
                canvas.drawPath(it.path, drawPenPaint)
            }
            return
        }
        // 如果没有选中 Signature，则不绘制
        val selectedNote = selectedNote ?: return
        // 获取 Signature 的矩形区域
        val drawRectF = drawRectF ?: return
        // save and restore wrap the rotation so only the note, its border and its icons turn about
        // the rect center.
        canvas.save()
        // 旋转画布
        canvas.rotate(selectedAngle, drawRectF.centerX(), drawRectF.centerY())
        // Background and text are drawn only for noteType 0; other types get only the border and
        // icons.
        if (selectedNote.noteType == 0) {
            //绘制文本背景
            canvas.drawRect(drawRectF, textBGPaint)
            //绘制文本
            drawTextInRect(canvas, contentPaint, selectedNote.text ?: "", drawRectF)
        }
        //绘制控件按钮
        drawControlIcon(canvas,drawRectF)
        canvas.restore()
    }

    /**
     * @param canvas Canvas 绘图画布
     * @param paint Canvas 绘图笔
     * @param text 需要绘制的文本，可能带有换行符
     * @param rect 绘制矩形区域（支持多行换行，左对齐）
     */
    private fun drawTextInRect(
        canvas: Canvas,
        paint: Paint,
        text: String,
        rect: RectF
    ) {
        // 设置文本绘制基线 Y 轴位置，初始值为矩形顶部 + 文本高度 + 单位的一半来调整字体显示比例，合适边距
        var y: Float = rect.top + paint.fontSpacing+ textPaddingV * textScale / 2
        val x = rect.left + textPaddingH * textScale // 设置绘制起始 X 坐标，预留按缩放比例调整的左侧边距
        // 按原文换行符先分割为多个段落
        val paragraphs = text.split("\n")
        // 计算可用最大宽度，预留按缩放比例调整的边距
        val maxWidth: Float = rect.width() - textPaddingH * textScale
        Log.d(TAG, "drawTextInRect textSize:${paint.textSize} width:${rect.width()} textScale:$textScale")
        // 遍历每一个原始段落
        for (paragraph in paragraphs) {
            // Each newline-separated paragraph starts on a new line; an empty one, such as the
            // middle of "ab\n\ncd", only advances one line.
            if (paragraph.isEmpty()) {
                // 处理空行（如果段落中间有空的换行情况），直接下移一个字体高度绘制空行
                y += paint.fontSpacing
                continue
            }
            // breakText counts how many characters from start fit in maxWidth; forcing at least 1
            // keeps the loop moving when even one glyph is wider than the rect, so it always ends.
            var start = 0 //开始下标
            // 自动分割超出可用宽度的一行文本，适应多个渲染情况
            while (start < paragraph.length) {
                // 计算这段最多可以容纳的字符数量（自动断词/断字）
                val count: Int = paint.breakText(paragraph, start, paragraph.length, true, maxWidth, null).coerceAtLeast(1)
                // 绘制当前可展示部分文本行
                canvas.drawText(paragraph, start, start + count, x, y, paint)
                start += count // 将指针后移已展示字符数量
                y += paint.fontSpacing// 往下绘制一行，对应字体间距距离
            }

        }
    }

    /**
     * 绘制控件图释
     * @param canvas 绘制画布
     * @param rectF 绘制的范围
     */
    private fun drawControlIcon(canvas: Canvas,rectF: RectF){
        // Icons are centered on the top-left and bottom-right corners, matching the delete and
        // scale hit squares; those squares use touchRadius, giving a 30 dp touch zone around a 20
        // dp icon.
        val left = rectF.left
        val top = rectF.top
        val right = rectF.right
        val bottom = rectF.bottom
        val scaleDrawable = scaleIcon ?: return
        val deleteDrawable = deleteIcon ?: return
        // 绘制矩形边框
        canvas.drawRect(RectF(left, top, right, bottom), paint)
        // 左上角 绘制 删除按钮
        deleteDrawable.setBounds(
            (left - iconSize / 2).toInt(),
            (top - iconSize / 2).toInt(),
            (left + iconSize / 2).toInt(),
            (top + iconSize / 2).toInt()
        )
        deleteDrawable.draw(canvas)
        // 右下角 绘制旋转缩放按钮
        scaleDrawable.setBounds(
            (right - iconSize / 2).toInt(),
            (bottom - iconSize / 2).toInt(),
            (right + iconSize / 2).toInt(),
            (bottom + iconSize / 2).toInt()
        )
        scaleDrawable.draw(canvas)
    }

    /**
     * 初始化展示备注列表
     * **/
    fun initNoteList(noteList: List<NoteDataBean>) {
        // Replaces the list used for hit-testing; the current selection is left as it is.
        noteRectList.clear()
        noteRectList.addAll(noteList)
        invalidate()
    }

    /**
     * 额外备注的数据变成 RectF
     * @param noteDataBean 备注数据类
     */
    private fun noteDataBeanToRectF(noteDataBean: NoteDataBean): RectF {
        Log.d(
            TAG,
            "noteDataBeanToRectF bean = $noteDataBean"
        )
        val top = noteDataBean.layoutTopMargin  //top位移
        val left = noteDataBean.layoutLeftMargin  //left位移
        val originWidth = noteDataBean.scanLayoutWidth
        val originHeight = noteDataBean.scanLayoutHeight
        val width = noteDataBean.layoutWidth
        val height = noteDataBean.layoutHeight
        val viewWidth = AppConfig.screen().screenWidth - marginHorizontal * 2 //组件的真实像宽度
        // Without a page range the height falls back to 1000.
        val viewHeight = this.range?.run { endY - startY } ?: 1000  //横向的位置取原始坐标的高度
        Log.d(TAG, "noteDataBeanToRectF viewWidth = $viewWidth viewHeight = $viewHeight")
        //对备注坐标进行缩放比例调整
        val sY = viewHeight / originHeight.toFloat()
        val sX = viewWidth / originWidth.toFloat()
        Log.d(TAG, "noteDataBeanToRectF scaleY = $sY scaleX = $sX")
        val inCanvasTop = top * sY
        val inCanvasLeft = left * sX
        val inCanvasWidth = width * sX
        // The height uses the vertical factor sY, like the top.
        val inCanvasHeight = height * sY
        Log.d(
            TAG,
            "inCanvasTop = $inCanvasTop inCanvasLeft = $inCanvasLeft inCanvasWidth = $inCanvasWidth inCanvasHeight = $inCanvasHeight"
        )
        //矫正粗细以后,文本框的实际尺寸
        val halfStroke = paint.strokeWidth * 1f / 2
        // The result is inset by half the border width on every side, so the border stroke drawn
        // along drawRectF stays within the stored box.
        return RectF(
            inCanvasLeft + halfStroke,                                      // left
            inCanvasTop + halfStroke,                                     // top
            inCanvasLeft + inCanvasWidth - halfStroke,                         // right
            inCanvasTop + inCanvasHeight - halfStroke                     // bottom
        )
    }

    /**
     * 设置签名模式
     * **/
    fun setFuncModel(index: Int) {
        // Only the mode and paint style change; the selection is kept and no redraw is requested.
        this.funcModel = index
        if (index == 4) {
            contentPaint.style = Paint.Style.STROKE
        } else {
            contentPaint.style = Paint.Style.FILL
        }
    }

    fun setNoteBean(noteDataBean: NoteDataBean?) {
        if (noteDataBean == null) {
            unSelectedNoteBean()
            return
        }
        // Loads the note's stored geometry, scale, color and angle into the editor state; the rect
        // comes from noteDataBeanToRectF, which uses the 1000 fallback height unless setPageRange
        // was called first.
        this.selectedNote = noteDataBean
        this.drawRectF = noteDataBeanToRectF(noteDataBean)
        this.textScale = noteDataBean.scale
        // noteType 0 draws with stroke width 0, noteType 2 uses textScale as the stroke width, and
        // other types keep the previous width.
        if (noteDataBean.noteType == 0) {
            contentPaint.strokeWidth = 0f
        } else if (noteDataBean.noteType == 2) {
            contentPaint.strokeWidth = textScale
        }
        contentPaint.textSize = normalTextSize * this.textScale
        // A colorIndex outside noteColors falls back to black; setColor also invalidates.
        setColor(NoteDataBean.noteColors.getOrNull(noteDataBean.colorIndex) ?: Color.BLACK)
        selectedAngle = noteDataBean.angle
        invalidate()
    }

    //设置回调监听
    fun setCallback(listener: NoteDrawListener) {
        this.listener = listener
    }

    /**
     * Both conversions depend on this range, and syncNoteDataFromRect writes nothing while it is
     * null.
     */
    fun setPageRange(range: SmartScanPreviewActivity.PageOffsetRange?) {
        this.range = range
    }

    /**
     * The list is copied, but the stroke models themselves are shared with the caller.
     */
    fun setDrawPenList(drawPenList: List<DrawPenPathModel>) {
        this.drawPenList.clear()
        this.drawPenList.addAll(drawPenList)
        invalidate()
    }

    //设置画笔粗细
    fun setPaintSize(progress: Int) {
        // Ignored outside pen mode; e.g. progress 0 gives drawMinPenSize, 50 gives 2 dp + 13 dp =
        // 15 dp, and 100 gives drawMaxPenSize.
        if (funcModel == 4) {
            contentPaint.strokeWidth = drawPenStepSize * progress + drawMinPenSize
        }
    }

    /**
     * A finished stroke with its color, width and sampled points; equals and hashCode include the
     * mutable index, so changing index after putting the model into a hash-based collection
     * changes its hash.
     */
    class DrawPenPathModel(
        val path: Path, val color: Int, val penSize: Float, val points: List<PointF>,
    ) {
        var index: Int = 0

        override fun hashCode(): Int {
            var result = path.hashCode()
            result = 31 * result + color
            result = 31 * result + penSize.hashCode()
            result = 31 * result + points.hashCode()
            result = 31 * result + index
            return result
        }

        override fun toString(): String {
            return "DrawPenPathModel(path=$path, color=$color, penSize=$penSize, points=$points, index=$index)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawPenPathModel) return false
            if (path != other.path) return false
            if (color != other.color) return false
            // Comparing the floats with compareTo follows Float.compare rules, so NaN equals NaN
            // and 0.0 differs from -0.0, consistent with penSize.hashCode().
            if (penSize.compareTo(other.penSize) != 0) return false
            if (points != other.points) return false
            return index == other.index
        }

    }

    /**
     * Fired from onTouchEvent: onNoteSelected on release over a note when none is selected,
     * onBlankTapped on release over empty space, onNoteClicked on a tap inside a selected text
     * note, onNoteConfirmed or onNoteDeleted on release outside the note or on its delete icon,
     * and onPenPathFinished when a pen stroke ends.
     */
    interface NoteDrawListener {
        /**
         * 选中备注
         *
         */
        fun onNoteSelected(noteDataBean: NoteDataBean)
        /**
         * 删除备注
         *
         */
        fun onNoteDeleted(noteDataBean: NoteDataBean)

        /**
         * 确定备注
         *
         */
        fun onNoteConfirmed(noteDataBean: NoteDataBean)

        /**
         * 点击备注
         *
         */
        fun onNoteClicked(noteDataBean: NoteDataBean)
        fun onBlankTapped(point: PointF)
        fun onPenPathFinished(penPathModel: DrawPenPathModel)
    }

}
