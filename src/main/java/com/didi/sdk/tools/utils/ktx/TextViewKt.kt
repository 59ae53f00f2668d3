/*
 * Attach a drawable to one side of a TextView, or resize the drawable already on a side. The
 * setters that take a Drawable first give it bounds, either its intrinsic size or the given width
 * and height, because setCompoundDrawables draws with those bounds. The resource-id variants pass
 * resId.drawable to these setters. The size functions read the current drawables, rebound the one
 * on their side, and set all four back so the other sides keep theirs.
 */
package com.didi.sdk.tools.utils.ktx

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * The other three sides are set to null, so any left, top or bottom drawable is removed.
 */
fun TextView.setRightDrawable(drawable: Drawable?, width: Int, height: Int, padding: Int = 0) {
    drawable?.setBounds(0, 0, width, height)
    setCompoundDrawables(null, null, drawable, null)
    compoundDrawablePadding = padding
}

fun TextView.setRightDrawable(drawable: Drawable?, padding: Int = 0) {
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawables(null, null, drawable, null)
    compoundDrawablePadding = padding
}

fun TextView.setRightDrawableRes(resId: Int, padding: Int = 0) {
    setRightDrawable(resId.drawable, padding)
}

fun TextView.setStartDrawableSize(width: Float, height: Float = width) {
    // Index 0 of the relative array is the start side; if it is null it stays null and nothing is
    // resized.
    val start = compoundDrawablesRelative[0]?.also {
        it.setBounds(0, 0, width.px, height.px)
    }
    setCompoundDrawablesRelative(
        start,
        compoundDrawablesRelative[1],
        compoundDrawablesRelative[2],
        compoundDrawablesRelative[3]
    )
}

fun TextView.setLeftDrawableSize(width: Float, height: Float = width) {
    val start = compoundDrawables[0]?.also {
        it.setBounds(0, 0, width.px, height.px)
    }
    setCompoundDrawables(
        start,
        compoundDrawables[1],
        compoundDrawables[2],
        compoundDrawables[3]
    )
}

/**
 * Index 2 is the end side, which is the right side in left-to-right layouts.
 */
fun TextView.setEndDrawableSize(width: Float, height: Float = width) {
    val start = compoundDrawablesRelative[2]?.also {
        it.setBounds(0, 0, width.px, height.px)
    }
    setCompoundDrawablesRelative(
        compoundDrawablesRelative[0],
        compoundDrawablesRelative[1],
        start,
        compoundDrawablesRelative[3]
    )
}

fun TextView.setRightDrawableSize(width: Float, height: Float = width) {
    val end = compoundDrawables[2]?.also {
        it.setBounds(0, 0, width.px, height.px)
    }
    setCompoundDrawables(
        compoundDrawables[0],
        compoundDrawables[1],
        end,
        compoundDrawables[3]
    )
}

fun TextView.setLeftDrawableRes(resId: Int, padding: Int = 0) {
    setLeftDrawable(resId.drawable, padding)
}

fun TextView.setLeftDrawableResSized(resId: Int, width: Int, height: Int, padding: Int = 0) {
    setLeftDrawableSized(resId.drawable, width, height, padding)
}

fun TextView.setRightDrawableResSized(resId: Int, width: Int, height: Int, padding: Int = 0) {
    setRightDrawable(resId.drawable, width, height, padding)
}

/**
 * Clears the top, right and bottom drawables; padding is the gap between the icon and the text.
 */
fun TextView.setLeftDrawable(drawable: Drawable?, padding: Int = 0) {
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawables(drawable, null, null, null)
    compoundDrawablePadding = padding
}

fun TextView.setLeftDrawableSized(drawable: Drawable?, width: Int, height: Int, padding: Int = 0) {
    drawable?.setBounds(0, 0, width, height)
    setCompoundDrawables(drawable, null, null, null)
    compoundDrawablePadding = padding
}
