/*
 * Holds a shape's sizes in dp and its colours, collected through Builder, and turns them into a
 * GradientDrawable for a given screen density. The dp values are scaled to pixels at that density.
 */
package drawable

import android.graphics.drawable.GradientDrawable

/**
 * A shape background: corner radius and stroke width in dp, stroke colour and a gradient from
 * start to end colour.
 */
class DrawableConfig private constructor(
    val cornerRadius: Int,
    val strokeColor: Int,
    val strokeWidth: Int,
    val startColor: Int,
    val endColor: Int,
    val orientation: GradientDrawable.Orientation
) {

    fun toDrawable(density: Float) = GradientDrawable(orientation, intArrayOf(startColor, endColor)).apply {
        // The qualifier picks this config's radius, because inside apply the drawable's own
        // cornerRadius is in scope. At density 2.75, 8 dp becomes 22 px.
        cornerRadius = this@DrawableConfig.cornerRadius * density
        // A width of 0 draws no stroke. The pixel width is truncated, so 1 dp at density 2.75
        // gives 2 px.
        if (strokeWidth > 0) {
            setStroke((strokeWidth * density).toInt(), strokeColor)
        }
    }

    class Builder {
        /**
         * Unset values stay 0, meaning no radius, no stroke and transparent colours. The
         * orientation defaults to top to bottom.
         */
        private var cornerRadius = 0
        private var strokeColor = 0
        private var strokeWidth = 0
        private var startColor = 0
        private var endColor = 0
        private var orientation = GradientDrawable.Orientation.TOP_BOTTOM

        fun cornerRadius(dp: Int) = apply { cornerRadius = dp }
        fun strokeColor(color: Int) = apply { strokeColor = color }
        fun strokeWidth(dp: Int) = apply { strokeWidth = dp }
        fun startColor(color: Int) = apply { startColor = color }
        fun endColor(color: Int) = apply { endColor = color }
        fun orientation(value: GradientDrawable.Orientation) = apply { orientation = value }

        fun build() = DrawableConfig(cornerRadius, strokeColor, strokeWidth, startColor, endColor, orientation)
    }
}
