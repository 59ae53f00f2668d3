/*
 * Attaches the safety guard icon to the controller's activity on the main thread, at a chosen
 * position with a full-screen active region. The x coordinate and mode come from comparing the
 * saved location with the closure's default y. The y passed to the builder is always the closure's
 * y, even when the saved x is used.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.safety.api.SafetyBusinessService;
import com.didi.sdk.business.core.safety.api.SafetyBusinessServiceProvider;

class ResetGuardIconPostRunnable implements Runnable {
    public final BaseViewControllerClosure9 closure;
    public final int lastY;
    public final int lastX;

    public ResetGuardIconPostRunnable(final BaseViewControllerClosure9 closure, final int lastY, final int lastX) {
        this.closure = closure;
        this.lastY = lastY;
        this.lastX = lastX;
    }

    @Override
    public void run() {
        BaseViewControllerClosure9 outer = this.closure;
        int x = outer.marginHori;
        int mode;
        // A stored location below the default y switches to the stored x with mode -2
        if (this.lastY > outer.y) {
            x = this.lastX;
            mode = -2;
        } else {
            mode = -1;
        }
        AppLogger.getInstance().info("BaseViewController resetGuardIconLocation: x=" + x + ", y=" + this.closure.y + ", mode=" + mode);
        SafetyBusinessService.getInstance().attach((Activity) this.closure.baseViewController.context,
                new SafetyBusinessServiceProvider.GuardIcon.LocationProvider.Builder()
                        .location(x, this.closure.y, mode).activeRegionFullScreen().build());
    }
}
