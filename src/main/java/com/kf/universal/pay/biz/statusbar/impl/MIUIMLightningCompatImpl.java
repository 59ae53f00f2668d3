/*
 * Applies the MIUI extra flag first, then also runs MLightningCompatImpl on the same activity,
 * building a fresh instance on each call.
 */
package com.kf.universal.pay.biz.statusbar.impl;

import android.app.Activity;

public class MIUIMLightningCompatImpl extends MIUILowerMLightningCompatImpl {

    @Override
    public void applyLightMode(Activity activity, boolean lightMode) {
        super.applyLightMode(activity, lightMode);
        final MLightningCompatImpl mLightningCompatImpl = new MLightningCompatImpl();
        mLightningCompatImpl.applyLightMode(activity, lightMode);
    }

}
