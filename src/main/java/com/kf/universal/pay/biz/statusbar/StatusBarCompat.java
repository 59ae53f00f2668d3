/*
 * Picks one ILightningCompat when the class is first loaded, by asking SystemDetective about the
 * device, and sends every status bar request through it. setStatusBar paints the window's status
 * bar color first and then passes the light or dark text choice to the chosen implementation.
 */
package com.kf.universal.pay.biz.statusbar;

import android.app.Activity;

import com.kf.universal.pay.biz.statusbar.impl.FlyMeLightningCompatImpl;
import com.kf.universal.pay.biz.statusbar.impl.MIUILowerMLightningCompatImpl;
import com.kf.universal.pay.biz.statusbar.impl.MIUIMLightningCompatImpl;
import com.kf.universal.pay.biz.statusbar.impl.MLightningCompatImpl;
import com.kf.universal.pay.biz.statusbar.impl.NoneLightningCompatImpl;

@SuppressWarnings("PMD")
public class StatusBarCompat {

    /**
     * Public and not final, so callers can replace the implementation after the static block has
     * run.
     */
    public static ILightningCompat statusBarImpl;

    static {
        // The checks go from most to least specific: MIUI, then Flyme, then the platform path.
        // isMiui rereads build.prop on each call.
        if (SystemDetective.isMiui() && SystemDetective.isMarshmallow()) {
            statusBarImpl = new MIUIMLightningCompatImpl();
        } else if (SystemDetective.isMiui()) {
            statusBarImpl = new MIUILowerMLightningCompatImpl();
        } else if (SystemDetective.isFlyme()) {
            statusBarImpl = new FlyMeLightningCompatImpl();
        } else if (SystemDetective.isMarshmallow()) {
            statusBarImpl = new MLightningCompatImpl();
        } else {
            statusBarImpl = new NoneLightningCompatImpl();
        }
    }

    // 状态栏颜色固定为白色 (-1)
    public static void setLightMode(Activity activity, boolean isLightMode) {
        setStatusBar(activity, -1, isLightMode);
    }

    public static void setStatusBar(Activity activity, final int color, boolean isLightMode) {
        if (null == activity) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
        statusBarImpl.applyLightMode(activity, isLightMode);
    }
}
