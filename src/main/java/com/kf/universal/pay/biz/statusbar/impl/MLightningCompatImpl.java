/*
 * Sets or clears the light status bar bit among the window decor's system UI flags and leaves the
 * other bits as they were.
 */
package com.kf.universal.pay.biz.statusbar.impl;

import android.app.Activity;
import android.view.View;

import com.kf.universal.pay.biz.statusbar.ILightningCompat;

/** Android 6's own dark status bar icons, through the light status bar flag. */
public class MLightningCompatImpl implements ILightningCompat {

    @Override
    public void applyLightMode(Activity activity, boolean lightMode) {
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps bits that were set elsewhere.
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
