package dn

import android.view.View
import androidx.annotation.DrawableRes
import viewutil.CornerHelper

/** Sets the view's background with rounded corners, as [CornerHelper.setCornerBackground] does. */
fun View.setCornerBackground(@DrawableRes drawableRes: Int, fullRound: Boolean, radiusDp: Int) {
    CornerHelper.setCornerBackground(this, drawableRes, fullRound, radiusDp)
}
