package com.didi.sdk.tools.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan

/*
 * The span styles that TextUtil's stylers put on a range [start, end) of a text; each returns the
 * same SpannableString.
 */

/** True for null, "" or only whitespace (what TextUtil's stylers treat as "no text"). */
fun CharSequence?.isBlankText(): Boolean = this == null || this.isBlank()

fun applySpanFontSize(span: SpannableString, start: Int, end: Int, size: Int, isDp: Boolean): SpannableString {
    span.setSpan(AbsoluteSizeSpan(size, isDp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

fun applySpanHighLight(span: SpannableString, start: Int, end: Int, color: Int): SpannableString {
    span.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

fun applySpanScale(span: SpannableString, start: Int, end: Int, scale: Float): SpannableString {
    span.setSpan(RelativeSizeSpan(scale), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

fun applySpanBold(span: SpannableString, start: Int, end: Int): SpannableString {
    span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

fun applySpanVerticalCenterAlign(span: SpannableString, start: Int, end: Int, sizePx: Float): SpannableString {
    span.setSpan(VerticalCenterSpan(sizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

/** Draws its range at [sizePx], centred on the line's text instead of sitting on its baseline. */
private class VerticalCenterSpan(private val sizePx: Float) : ReplacementSpan() {

    private fun sized(paint: Paint): Paint = Paint(paint).also { it.textSize = sizePx }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        sized(paint).measureText(text, start, end).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = sized(paint)
        val fm = p.fontMetrics
        val lineCenter = y + (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
        val baseline = lineCenter - (fm.ascent + fm.descent) / 2
        canvas.drawText(text, start, end, x, baseline, p)
    }
}
