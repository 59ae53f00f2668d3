/*
 * Reads the guard icon's last saved position from the fullRecordModule preference store and hands
 * it to the main thread for placement. Nothing happens when the controller's context activity is
 * invalid. Otherwise latestLocY and latestLocX are read with -1 as each one's default and logged.
 * A ResetGuardIconPostRunnable carrying them is then posted to the main looper, where it also uses
 * this closure's marginHori and y.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceServiceProvider;
import com.didi.sdk.tools.utils.ActivityUtils;

class BaseViewControllerClosure9 implements Runnable {

    public final BaseViewController baseViewController;
    public final int marginHori;
    public final int y;

    public BaseViewControllerClosure9(final BaseViewController baseViewController, final int marginHori, final int y) {
        this.baseViewController = baseViewController;
        this.marginHori = marginHori;
        this.y = y;
    }

    @Override
    public void run() {
        if (!ActivityUtils.isActivityInvalid((Activity) this.baseViewController.context)) {
            PreferenceServiceProvider.PreferenceStore preferenceStore = PreferenceManager.getInstance().getPreferenceStore("fullRecordModule");
            int lastY = preferenceStore.getInt("latestLocY", -1);
            int lastX = preferenceStore.getInt("latestLocX", -1);
            AppLogger.getInstance().info("BaseViewController resetGuardIconLocation: lastY=" + lastY + ", lastX=" + lastX);
            new Handler(Looper.getMainLooper()).post(new ResetGuardIconPostRunnable(this, lastY, lastX));
        }
    }
}
