/*
 * Extension helpers that apply "#RRGGBB" or "#AARRGGBB" color strings to drawables and text views.
 * isValidColor checks the string before every apply, so a null or malformed color leaves the
 * target unchanged instead of throwing.
 */
package com.sdk.address.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

/**
 * The -1 fallback never reaches setColor, because the color is applied only when isValidColor
 * passes.
 */
fun <T : GradientDrawable> T.setDrawableColor(color: String?) { val realColor = parseColorOrDefault(color); if (isValidColor(color)) this.setColor(realColor) }
/**
 * Only Exception is caught, so an Error still propagates.
 */
fun runSafely(block: () -> Unit) { try { block.invoke() } catch (e: Exception) { } }
/**
 * "#FF0000" and "#80FF0000" pass. "#F00", "red" and null all return false.
 */
fun isValidColor(color: String?): Boolean { return color?.run { return color.matches(Regex("^#([0-9a-fA-F]{6})\$")) || color.matches(Regex("^#([0-9a-fA-F]{8})\$")) } ?: false }
// Returns -1 when the color is missing or not a valid #RRGGBB / #AARRGGBB value
fun parseColorOrDefault(color: String?): Int { var realColor = -1; runSafely { if (isValidColor(color)) realColor = Color.parseColor(color) }; return realColor }
/**
 * border goes to setStroke unchanged, as a width in pixels.
 */
fun <T : GradientDrawable> T.setDrawableStroke(border: Int, color: String?) { val realColor = parseColorOrDefault(color); if (isValidColor(color)) this.setStroke(border, realColor) }
fun <T : TextView> T.applyTextColor(color: String?) { val realColor = parseColorOrDefault(color); if (isValidColor(color)) this.setTextColor(realColor) }
