/*
 * Sets or clears MIUI's dark status bar flag by reading the flag's value through reflection and
 * calling the window's setExtraFlags.
 */
package com.kf.universal.pay.biz.statusbar.impl;

import android.app.Activity;
import android.view.Window;

import com.kf.universal.pay.biz.statusbar.ILightningCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MIUILowerMLightningCompatImpl implements ILightningCompat {

    @Override
    public void applyLightMode(Activity activity, boolean lightMode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlags = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // The second argument is the mask. Light mode passes the flag to set that bit, and
            // dark mode passes 0 to clear it. Reflection failures are printed and leave the window
            // unchanged.
            extraFlags.invoke(activity.getWindow(), lightMode ? darkModeFlag : 0, darkModeFlag);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
