/*
 * Declares a payment-method click listener that also reports taps on sign-guide list items and on
 * the sign-guide entry.
 */
package com.kf.universal.pay.onecar.view.listener

import androidx.annotation.Nullable
import com.kf.universal.pay.sdk.method.model.SignGuideModel

interface OnPayWithGuideSignListener : OnPayMethodClickListener {
    fun onGuideItemClick(position: Int, guideModel: SignGuideModel, isLast: Boolean)
    fun onSignGuideClick(@Nullable signGuideModel: SignGuideModel)
}
