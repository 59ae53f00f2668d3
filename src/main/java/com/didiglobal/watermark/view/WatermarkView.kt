package com.didiglobal.watermark.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import com.didiglobal.watermark.utils.dpToPx

/**
 * The watermark over a page: one tile (the server's image with its text under it, turned by
 * [ROTATE_DEGREES]) repeated over the whole view, each row shifted a third of a tile further in the row
 * direction.
 * It takes no touches.
 */
internal class WatermarkView(context: Context) : View(context) {
    companion object {
        const val ROTATE_DEGREES = -30f
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var tile: Bitmap? = null
    private var params: WatermarkDrawParams? = null

    init {
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Builds the tile of these params and hands it to [onRotated]; false when the image can't be drawn
     * (recycled or empty).
     */
    fun render(params: WatermarkDrawParams, onRotated: (Bitmap) -> Unit): Boolean {
        val image = params.bitmap
        if (image.isRecycled || image.width <= 0 || image.height <= 0) {
            return false
        }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY
            textSize = dpToPx(12f, context).toFloat()
        }
        val text = params.text.orEmpty()
        val textHeight = if (text.isEmpty()) 0 else (textPaint.fontSpacing + 0.5f).toInt()
        val width = maxOf(image.width, textPaint.measureText(text).toInt(), 1)
        val plain = Bitmap.createBitmap(width, image.height + textHeight, Bitmap.Config.ARGB_8888)
        Canvas(plain).apply {
            drawBitmap(image, (width - image.width) / 2f, 0f, null)
            if (text.isNotEmpty()) {
                drawText(text, 0f, image.height - textPaint.ascent(), textPaint)
            }
        }
        val rotated = Bitmap.createBitmap(plain, 0, 0, plain.width, plain.height,
            Matrix().apply { setRotate(ROTATE_DEGREES) }, true)
        this.params = params
        tile = rotated
        onRotated(rotated)
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val tile = tile ?: return
        val params = params ?: return
        val bottom = height + (params.extraHeight ?: 0)
        val step = if (params.drawingOrder == LAYOUT_DIRECTION_RTL) -tile.width / 3 else tile.width / 3
        var y = 0
        var row = 0
        while (y < bottom) {
            var x = Math.floorMod(row * step, tile.width) - tile.width
            while (x < width) {
                canvas.drawBitmap(tile, x.toFloat(), y.toFloat(), paint)
                x += tile.width
            }
            y += tile.height
            row++
        }
    }
}
