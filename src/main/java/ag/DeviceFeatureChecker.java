/*
 * Reports two device traits: whether the device declares a foldable feature and whether its screen
 * is large. Each check swallows every throwable and answers false.
 */
package ag;

import android.content.Context;

/**
 * 检测设备特征
 */
public class DeviceFeatureChecker {

    public static boolean isFoldableDevice(Context context) {
        boolean isFoldable = false;
        try {
            // True if either of two vendor feature flags for foldable or dual-screen hardware is
            // declared; any throwable from the package manager leaves it false.
            isFoldable = context.getPackageManager().hasSystemFeature("com.samsung.android.hardware.display.foldable")
                    || context.getPackageManager().hasSystemFeature("com.microsoft.device.doublelayer");
        } catch (Throwable ignore) {
        }
        return isFoldable;
    }

    public static boolean isLargeScreen(Context context) {
        boolean isLarge = false;
        try {
            int dpi = ScreenInfo.getDpi(context);
            // A value from ScreenInfo.getDpi of 600 or more counts as large, so 599 gives false
            // and 600 gives true.
            isLarge = dpi >= 600;
        } catch (Throwable ignore) {
        }
        return isLarge;
    }

}
