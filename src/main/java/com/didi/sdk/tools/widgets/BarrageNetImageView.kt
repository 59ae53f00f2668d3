package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

/**
 * A [NetImageView] with text bubbles ([BarrageText]) drawn over the image, each at its place as
 * a fraction of the view's size.
 */
open class BarrageNetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NetImageView(context, attrs, defStyleAttr) {

    private val barrages = mutableListOf<BarrageText>()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x99, 0, 0, 0) }
    private val padding = 6 * resources.displayMetrics.density
    private val arrowSize = 4 * resources.displayMetrics.density

    fun setBarrages(list: List<BarrageText>) {
        barrages.clear()
        barrages.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (barrage in barrages) {
            drawBarrage(canvas, barrage)
        }
    }

    private fun drawBarrage(canvas: Canvas, barrage: BarrageText) {
        val text = barrage.text.orEmpty()
        val sub = barrage.subText?.toString().orEmpty()
        textPaint.textSize = barrage.fontSize
        val textWidth = textPaint.measureText(text)
        val subWidth = if (sub.isEmpty()) 0f else textPaint.measureText(sub) + barrage.subOffset
        val left = width * barrage.leftRatio
        val top = height * barrage.topRatio
        val bubble = RectF(left, top, left + textWidth + subWidth + 2 * padding, top + barrage.fontSize + 2 * padding)
        canvas.drawRoundRect(bubble, padding, padding, bubblePaint)
        if (barrage.hasArrow) {
            val x = bubble.left + bubble.width() * barrage.arrowRatio
            val arrow = Path().apply {
                moveTo(x - arrowSize, bubble.bottom)
                lineTo(x + arrowSize, bubble.bottom)
                lineTo(x, bubble.bottom + arrowSize)
                close()
            }
            canvas.drawPath(arrow, bubblePaint)
        }
        val baseline = bubble.top + padding - textPaint.ascent()
        textPaint.color = barrage.color
        canvas.drawText(text, bubble.left + padding, baseline, textPaint)
        if (sub.isNotEmpty()) {
            textPaint.color = barrage.subColor
            canvas.drawText(sub, bubble.left + padding + textWidth + barrage.subOffset, baseline, textPaint)
        }
    }
}
