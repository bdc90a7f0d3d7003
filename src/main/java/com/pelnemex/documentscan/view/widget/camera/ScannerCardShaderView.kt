package com.pelnemex.documentscan.view.widget.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.pelnemex.common.dp2px

/**
 * The card frame over the camera preview: the preview is shaded outside a portrait card outline
 * of the chosen [cardType], with the card's hint picture and a tip line inside it.
 */
class ScannerCardShaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** Card kinds with the side margin of their frame and their long-to-short side ratio. */
    enum class DrawCardType(val marginStart: Int, val ratio: Float) {
        NONE(0, 1f),
        ID_CARD(dp2px(40), 1.58f),
        BANK_CARD(dp2px(40), 1.58f),
        DRIVER_PERMIT(dp2px(40), 1.46f),
        PASSPORT(dp2px(30), 1.42f)
    }

    var cardType = DrawCardType.NONE
        set(value) {
            field = value
            invalidate()
        }

    /** Shown head side (true) or back side of an ID card. */
    var drawHead = true
        set(value) {
            field = value
            invalidate()
        }

    var tipsText = ""
        set(value) {
            field = value
            invalidate()
        }

    /** The card's design size, in which the hint pictures are laid out. */
    val cardUIWidth = 790
    val cardUIHeight = 500

    private val headDrawable by lazy(ScannerCardShaderViewHeadDrawable(this))
    private val backDrawable by lazy(ScannerCardShaderViewBackDrawable(this))
    private val bankCardDrawable by lazy(ScannerCardShaderViewBankCardDrawable(this))
    private val headWidth by lazy(ScannerCardShaderViewHeadWidth(this))
    private val headHeight by lazy(ScannerCardShaderViewHeadHeight(this))
    private val backWidth by lazy(ScannerCardShaderViewBackWidth(this))
    private val backHeight by lazy(ScannerCardShaderViewBackHeight(this))
    private val bgPaint by lazy(ScannerCardShaderViewDrawBGPaint)
    private val dashPaint by lazy(ScannerCardShaderViewDrawDashPaint)
    private val textBgPaint by lazy(ScannerCardShaderViewDrawTextBGPaint)
    private val textPaint by lazy(ScannerCardShaderViewDrawTextPaint(this))

    /** The card outline in view pixels. */
    fun cardRect(): RectF {
        val cardWidth = (width - cardType.marginStart * 2).toFloat()
        val cardHeight = cardWidth * cardType.ratio
        val top = (height - cardHeight) / 2
        return RectF(cardType.marginStart.toFloat(), top, cardType.marginStart + cardWidth, top + cardHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cardType == DrawCardType.NONE || width == 0) return
        val rect = cardRect()
        val radius = dp2px(12).toFloat()
        val shade = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRoundRect(rect, radius, radius, Path.Direction.CW)
        }
        canvas.drawPath(shade, textBgPaint)
        canvas.drawRoundRect(rect, radius, radius, if (cardType == DrawCardType.ID_CARD) bgPaint else dashPaint)

        val hint = when {
            cardType == DrawCardType.BANK_CARD -> bankCardDrawable?.let { it to (headWidth to backHeight) }
            cardType != DrawCardType.ID_CARD -> null
            drawHead -> headDrawable?.let { it to (headHeight to headWidth) }
            else -> backDrawable?.let { it to (backHeight to backWidth) }
        }
        hint?.let { (drawable, size) ->
            // The card stands upright, so the hint picture is laid along its long side.
            val (w, h) = size
            val cx = rect.centerX()
            val cy = rect.top + rect.height() / 4
            drawable.setBounds((cx - w / 2).toInt(), (cy - h / 2).toInt(), (cx + w / 2).toInt(), (cy + h / 2).toInt())
            drawable.draw(canvas)
        }
        if (tipsText.isNotEmpty()) {
            canvas.drawText(tipsText, rect.centerX(), rect.bottom + textPaint.textSize * 2, textPaint)
        }
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }
}
