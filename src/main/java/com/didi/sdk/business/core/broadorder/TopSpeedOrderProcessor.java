/*
 * Hands a top-speed broadcast order straight to serving, and pulls top-speed info out of launch
 * intents. processOrderToServing wakes the screen, brings the app to the front, passes the order
 * to FlavorBroadOrderManager and then clears the shared BroadOrderCache. getTopSpeedInfo reads the
 * parcelable stored under the topSpeed key.
 */
package com.didi.sdk.business.core.broadorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.foundation.tools.AppForegroundManager;
import com.didi.sdk.foundation.tools.ScreenLightManager;

class TopSpeedOrderProcessor {
    public static final String TAG = "TopSpeedOrderProcessor";
    public static final String EXTRA_KEY_TOP_SPEED_INFO = "topSpeed";

    public final BroadOrderCache cache;

    public TopSpeedOrderProcessor(BroadOrderCache cache) {
        this.cache = cache;
    }

    public void processOrderToServing(BroadOrder order) {
        AppLogger.getLogger().log(TAG, "processOrderToServing: " + order.getOrderId());

        // 亮屏
        ScreenLightManager.getInstance().disableKeyguardIfScreenOff();
        AppForegroundManager.bringAppToFront();

        FlavorBroadOrderManager.processBroadOrder(order);
        // The cache is cleared only after the order has been handed on.
        cache.clear();
    }


    @Nullable
    public TopSpeedInfo getTopSpeedInfo(@NonNull Intent intent) {
        final Bundle bundle = intent.getExtras();
        TopSpeedInfo topSpeedInfo = null;
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(EXTRA_KEY_TOP_SPEED_INFO);
            // A missing value or one of another type is left in place, and the method returns
            // null.
            if (parcelable instanceof TopSpeedInfo) {
                topSpeedInfo = (TopSpeedInfo) parcelable;
                // getExtras returns a copy, so the key is also removed from the intent itself;
                // this makes the info consumed only once.
                bundle.remove(EXTRA_KEY_TOP_SPEED_INFO);
                intent.removeExtra(EXTRA_KEY_TOP_SPEED_INFO);
            }
        }

        return topSpeedInfo;
    }
}
