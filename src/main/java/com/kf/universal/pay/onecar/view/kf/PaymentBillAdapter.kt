/*
 * Extension that applies a text appearance style resource to any TextView.
 */
package com.kf.universal.pay.onecar.view.kf

import android.widget.TextView

import androidx.annotation.StyleRes

fun TextView.setTextStyle(@StyleRes resId: Int) {
    setTextAppearance(resId)
}
