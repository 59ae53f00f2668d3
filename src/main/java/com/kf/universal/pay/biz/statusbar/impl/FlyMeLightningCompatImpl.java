/*
 * Switches the status bar icon color on Flyme by toggling a vendor bit in the window's layout
 * params through reflection.
 */
package com.kf.universal.pay.biz.statusbar.impl;

import android.app.Activity;
import android.view.WindowManager;

import com.kf.universal.pay.biz.statusbar.ILightningCompat;

import java.lang.reflect.Field;

public class FlyMeLightningCompatImpl implements ILightningCompat {

    @Override
    public void applyLightMode(Activity activity, boolean lightMode) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class<WindowManager.LayoutParams> cls = WindowManager.LayoutParams.class;
            Field darkFlag = cls.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = cls.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag field is static, so null is passed, while meizuFlags is read from this
            // window's params. Example: flags 0b100 with bit 0b001 become 0b101 in light mode and
            // stay 0b100 in dark mode.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (lightMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The window applies the edited params only when they are passed back through
            // setAttributes.
            activity.getWindow().setAttributes(lp);

            darkFlag.setAccessible(false);
            meizuFlags.setAccessible(false);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
