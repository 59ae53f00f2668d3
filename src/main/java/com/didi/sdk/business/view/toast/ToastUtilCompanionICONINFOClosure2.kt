/*
 * Returns the info toast icon, the hh_ drawable when ToastUtil.useNewIcons() is true, else kf_.
 */
package com.didi.sdk.business.view.toast

import com.didi.sdk.business.view.R

internal object ToastUtilCompanionICONINFOClosure2 : () -> Int {
    override fun invoke(): Int {
        return if (ToastUtil.useNewIcons()) R.drawable.hh_toast_icon_info else R.drawable.kf_toast_icon_info
    }
}
