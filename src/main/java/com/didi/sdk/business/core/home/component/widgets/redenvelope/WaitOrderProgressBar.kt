/*
 * Draws a horizontal progress bar. It paints a white background rectangle and, over it, a rounded
 * rectangle filled with a two-colour gradient whose width is the current fraction of the view
 * width. onMeasure sizes the background from the measure spec sizes, and onSizeChanged rebuilds
 * the gradient so it spans the full width. Because of this, each colour stays tied to a screen
 * position rather than to the bar's length. setPercent stores the fraction and triggers a redraw,
 * and onDraw rebuilds the foreground rectangle from it on every draw.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.didi.sdk.business.core.home.R
import com.didi.sdk.foundation.tools.ResourceUtil

/**
 * 进度条
 */
class WaitOrderProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val mBgPaint = Paint()

    private val mFgPaint = Paint()

    private val mBgRectF = RectF()

    private val mFgRectF = RectF()

    /**
     * Corner radius in pixels, used for both the x and y radii of the foreground.
     */
    private val mProgressRadius = ResourceUtil.getDimension(R.dimen._10_dp) * 1F

    /**
     * Fraction of the width to fill, for example 0.5 on a 300px view fills 0 to 150px.
     */
    private var mPercent = 0F

    private fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    init {
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.isAntiAlias = true
        mBgPaint.color = getColor(R.color.color_FFFFFF)

        mFgPaint.style = Paint.Style.FILL
        mFgPaint.isAntiAlias = true
        // Initial gradient; onSizeChanged stretches it across the full view width.
        mFgPaint.shader = LinearGradient(0F, 0F, 1F, 0F,
            intArrayOf(getColor(R.color.color_FF6684), getColor(R.color.color_F71F1F)), null, Shader.TileMode.CLAMP)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs from 0 to w whatever the progress, so at 50% only the first half of
        // the colour range is visible.
        mFgPaint.shader = LinearGradient(0F, 0F, w.toFloat(), 0F,
            intArrayOf(getColor(R.color.color_FF6684), getColor(R.color.color_F71F1F)), null, Shader.TileMode.CLAMP)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mBgRectF.set(0F, 0F, MeasureSpec.getSize(widthMeasureSpec).toFloat(),
            MeasureSpec.getSize(heightMeasureSpec).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(mBgRectF, mBgPaint)
        // Recomputed each draw, so width changes and new percents apply without extra state.
        mFgRectF.set(0F, 0F, mPercent * width, height.toFloat())
        canvas.drawRoundRect(mFgRectF, mProgressRadius, mProgressRadius, mFgPaint)
    }

    // 更新进度条,根据百分比
    fun setPercent(percent: Float) {
        // invalidate only schedules onDraw, so the new fraction appears on the next frame.
        this.mPercent = percent
        invalidate()
    }
}
