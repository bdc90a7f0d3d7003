/*
 * Draws a translucent dark overlay with a rounded-rectangle hole, outlined in white, marking where
 * an ID card should sit. Above the hole it draws a step counter ("1/2" or "2/2") and a prompt
 * string, and inside it a guide picture for the current side. The hole's size and position come
 * from the view's current width and height through idCardLeft, idCardTop, idCardWidth and
 * idCardHeight, so they are only meaningful after layout. Setting drawHead picks the side and
 * triggers a redraw. The sideMargin attribute read in init sets the card's horizontal inset.
 */
package com.pelnemex.documentscan.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import kotlin.math.roundToInt

class IdScannerShaderView : View {
    private var marginH: Int = dp2px(24)
    private var idCardRound: Float = dp2px(14).toFloat()
    private var tipsText = ""
    private val shaderColor = Color.parseColor("#96000000")
    /**
     * Computed once, on first read during drawing, as 111/334 of the card width; being lazy, it is
     * not recomputed if the view later changes size.
     */
    private val headWidth by lazy {
        idCardWidth * 111f / 334F
    }
    private val headHeight by lazy {
        idCardHeight * 128f / 210F
    }

    private val backWidth by lazy {
        idCardWidth * 78f / 334F
    }
    private val backHeight by lazy {
        idCardHeight * 82f / 210F
    }
    private val drawTextPaint: Paint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = 5F
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            textSize = dp2px(13).toFloat()
        }
    }
    private val drawRoundPaint: Paint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = 5F
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }
    private val headDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.document_scanner__id_card_head,
            null
        )
    }
    private val backDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.document_scanner__id_card_back,
            null
        )
    }

    /**
     * 绘制第一张
     */
    var drawHead = true
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // With null attrs the defaults apply, so the one-argument constructor gets a 24dp margin
        // and empty tips text.
        val typed = context.obtainStyledAttributes(attrs, R.styleable.IdScannerShaderView, 0, 0)
        marginH = typed.getDimensionPixelOffset(
            R.styleable.IdScannerShaderView_sideMargin, dp2px(24)
        )
        tipsText = typed.getString(R.styleable.IdScannerShaderView_tipsText) ?: ""
        typed.recycle()

        //使用硬件层，否则 CLEAR 模式的 Xfermode 无法镂空
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = idCardTop
        val left = idCardLeft
        val width = idCardWidth
        val height = idCardHeight

        // The whole view is filled with translucent black first; the CLEAR round rect below then
        // erases this fill inside the card area.
        canvas.drawColor(shaderColor)
        //镂空身份证区域的圆角矩形并描边
        val rect = RectF(
            left.toFloat(), top.toFloat(), (left + width).toFloat(), (top + height).toFloat()
        )

        // CLEAR zeroes the pixels under the rect so the content behind the view shows through; the
        // xfermode is reset so the outline stroke paints normally.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRoundRect(rect, idCardRound, idCardRound, paint)
        paint.xfermode = null
        canvas.drawRoundRect(rect, idCardRound, idCardRound, drawRoundPaint)

        val countTimeText = if (drawHead) "1/2" else "2/2"
        // Both text lines are centred horizontally, through the paint's centre alignment, and sit
        // 54dp and 30dp above the card's top edge.
        canvas.drawText(
            countTimeText, 1f * this.width / 2, (top - dp2px(54)).toFloat(),
            drawTextPaint
        )

        val tipsText =
            context.getString(if (drawHead) R.string.document_scanner__id_card_camera_head else R.string.document_scanner__id_card_camera_back)
        canvas.drawText(
            tipsText, 1f * this.width / 2, (top - dp2px(30)).toFloat(), drawTextPaint
        )

        if (drawHead){
            // The head picture is right-aligned, inset 16/334 of the card width from the right
            // edge and 33/210 of the height from the top; for a 334x210 card that gives right =
            // rect.right - 16, top = rect.top + 33 and a 111x128 picture.
            val headRight = rect.right - width * 16f / 334f
            val headLeft = headRight - headWidth
            val headTop = rect.top + height * 33f / 210f
            headDrawable?.setBounds(
                headLeft.roundToInt(),
                headTop.roundToInt(),
                headRight.roundToInt(),
                (headTop + headHeight).roundToInt())
            headDrawable?.draw(canvas)
        } else{
            // The back picture is anchored top-left instead, inset 11/334 of the width and 17/210
            // of the height, with a size of 78/334 by 82/210 of the card.
            val backLeft = rect.left + width * 11f / 334f
            val backTop = rect.top + height * 17f / 210f
            backDrawable?.setBounds(
                backLeft.roundToInt(),
                backTop.roundToInt(),
                (backLeft + backWidth).roundToInt(),
                (backTop + backHeight).roundToInt())
            backDrawable?.draw(canvas)
        }
    }

    /**
     * 依赖视图尺寸，需在布局完成后（如 [View.onDraw]）读取
     */
    val idCardTop: Int
        get() = (height - idCardHeight) / 2
    val idCardLeft: Int
        get() = marginH
    val idCardWidth: Int
        get() = width - (marginH * 2)
    /**
     * The height keeps a 1.58 width-to-height ratio; for example, a 1080px-wide view with 72px
     * margins gives a width of 936 and a height of (936 / 1.58).toInt() = 592.
     */
    val idCardHeight: Int
        get() = (idCardWidth / 1.58F).toInt()
}
