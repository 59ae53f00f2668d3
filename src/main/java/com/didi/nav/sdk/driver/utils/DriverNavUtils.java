package com.didi.nav.sdk.driver.utils;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import drivernav.DriverNaviController;

/**
 * Helpers of the driver's navigation pages: the controller's navigation state, the error code of
 * a failed route request, the receivers a navigation registered.
 */
public final class DriverNavUtils {
    /** Receivers registered for the running navigation; unregistered when it stops. */
    public static final List<BroadcastReceiver> receivers = new ArrayList<>();

    private DriverNavUtils() {
    }

    /** The controller navigates (or not), in full screen when the page's settings say so. */
    public static void updateNavState(Context context, DriverNaviController controller, boolean navigating,
                                      boolean fullScreen) {
        if (controller == null) {
            return;
        }
        controller.setNavigating(navigating);
        controller.setFullScreen(fullScreen);
    }

    /** The numeric code of a route failure message, -1 when it is not a number. */
    public static int parseErrorCode(String message) {
        if (message == null) {
            return -1;
        }
        try {
            return Integer.parseInt(message.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void unregisterReceivers(Context context) {
        for (BroadcastReceiver receiver : receivers) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
        }
        receivers.clear();
    }
}
