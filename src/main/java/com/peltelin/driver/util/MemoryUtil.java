package com.peltelin.driver.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.didi.sdk.business.api.AppContextProvider;

/** The app's and the phone's memory as the memory report reads it. */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    /** The app's total proportional set size, in kilobytes. */
    public static long getTotalPss() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.getTotalPss();
    }

    /** The memory the phone has free, in bytes. */
    public static long getAvailMem() {
        return memoryInfo().availMem;
    }

    /** The phone's memory, in bytes. */
    public static long getTotalMem() {
        return memoryInfo().totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) AppContextProvider.getInstance().getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }
}
