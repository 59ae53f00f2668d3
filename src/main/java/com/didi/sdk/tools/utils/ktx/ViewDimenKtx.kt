package com.didi.sdk.tools.utils.ktx

import android.view.View
import androidx.annotation.DimenRes

/** A dimension resource in whole pixels, as a view's own resources give it. */
fun View.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun View.dimenToPx(@DimenRes id: Int): Int = dimenPx(id)

fun View.getDimenPx(@DimenRes id: Int): Int = dimenPx(id)
