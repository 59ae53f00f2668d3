/*
 * Returns the confirm toast icon: the hh_ drawable when ToastUtil.useNewIcons() is true, otherwise
 * the kf_ drawable.
 */
package com.didi.sdk.business.view.toast

import com.didi.sdk.business.view.R

internal object ToastUtilCompanionICONCONFIRMClosure2 : () -> Int {
    override fun invoke(): Int {
        return if (ToastUtil.useNewIcons()) R.drawable.hh_toast_icon_confirm else R.drawable.kf_toast_icon_confirm
    }
}
