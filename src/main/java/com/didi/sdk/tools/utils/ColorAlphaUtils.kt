/*
 * Replaces the alpha byte of a packed ARGB color while keeping its RGB bits. The member extensions
 * need a ColorAlphaUtils receiver in scope and delegate to the static functions, which clamp alpha
 * to 0..255.
 */
package com.didi.sdk.tools.utils

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange

class ColorAlphaUtils {

    /**
     *  给颜色设置alpha值
     * @param alpha  0~255
     */
    fun Int.applyAlpha(@IntRange(from = 0, to = 255) alpha: Int): Int {
        return withAlpha(this, alpha)
    }

    /**
     *  给颜色设置alpha值
     * @param alpha  0.0f~1.0f
     */
    fun Int.applyAlphaFraction(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        return withAlphaFraction(this, alpha)
    }

    companion object {
        /**
         *  给颜色设置alpha值
         * @param alpha  0~255
         */
        @JvmStatic
        fun withAlpha(@ColorInt color: Int, @IntRange(from = 0, to = 255) alpha: Int): Int {
            val alphaInt = alpha.coerceIn(0, 255)
            // Masking clears the old alpha, so the add cannot carry, e.g. 0xFF112233 with alpha
            // 128 gives 0x80112233.
            return (alphaInt shl 24) + (color and 0x00FFFFFF)
        }

        /**
         *  给颜色设置alpha值
         * @param alpha  0.0f~1.0f
         */
        @JvmStatic
        fun withAlphaFraction(@ColorInt color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
            // Truncates, so 0.5f gives 127.
            val alphaInt = (alpha * 255).toInt().coerceIn(0, 255)
            return (alphaInt shl 24) + (color and 0x00FFFFFF)
        }
    }
}
