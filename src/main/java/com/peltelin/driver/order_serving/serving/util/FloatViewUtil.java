/*
 * Adds and removes a small, blank floating window View through WindowManager. Both calls are gated
 * by the "driver_float_view_toggle" value from n1_2.hundredthirteenwmoimkg(). The View returned by
 * createFloatView is the one to pass later to removeFloatView, and both methods log and swallow
 * any exception.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.didi.sdk.business.api.n1_2;
import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.R;
import com.peltelin.driver.util.SystemServiceUtil;

import o70.hundredthirteenkgwxvmefm;

/**
 * 浮层工具类
 */
public final class FloatViewUtil {
    private FloatViewUtil() { }

    public static View createFloatView(Context context) {
        if (!n1_2.hundredthirteenwmoimkg()
                .get("driver_float_view_toggle").hundredthirteenwmoimkg()) {
            return null;
        }
        // SDK_INT above N (API 24) returns null, so only API 24 and lower add the window.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return null;
        }
        // The View is created before addView, so if addView throws, the error is logged and the
        // unattached View is still returned rather than null.
        View view = null;
        try {
            view = new View(context);
            WindowManager windowManager = (WindowManager) SystemServiceUtil.getSystemService(hundredthirteenkgwxvmefm.hundredthirteenwmoimkg(), Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // The window never takes focus or touches, so input goes to the windows beneath it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = hundredthirteenkgwxvmefm.hundredthirteenwmoimkg().getResources().getDimensionPixelSize(R.dimen.float_view_width);
            // Height also reads float_view_width, so the window is square.
            layoutParams.height = hundredthirteenkgwxvmefm.hundredthirteenwmoimkg().getResources().getDimensionPixelSize(R.dimen.float_view_width);
            // 加载view
            windowManager.addView(view, layoutParams);
        } catch (Exception e) {
            AppLogger.getLogger().error(e.toString());
        }
        return view;
    }

    public static void removeFloatView(View view) {
        if (!n1_2.hundredthirteenwmoimkg()
                .get("driver_float_view_toggle").hundredthirteenwmoimkg()) {
            return;
        }
        // A null from createFloatView is skipped; removing a view that was never attached throws,
        // which is logged.
        if (view != null) {
            try {
                WindowManager windowManager = (WindowManager) SystemServiceUtil.getSystemService(hundredthirteenkgwxvmefm.hundredthirteenwmoimkg(), Context.WINDOW_SERVICE);
                windowManager.removeView(view);
            } catch (Exception e) {
                AppLogger.getLogger().error(e.toString());
            }
        }
    }
}
