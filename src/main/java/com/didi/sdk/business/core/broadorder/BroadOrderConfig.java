/*
 * Remembers when the last broadcast order, PK failure and strive order succeeded, keeping each
 * time both in a field and in the preference store named BroadOrderConfig, and holds a silent time
 * set by a toggle. Save methods write the current time to both places. Getters read the store only
 * while the field is still negative, so the first read after start-up loads the saved value. The
 * order-received time lives only in memory.
 */
package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceStore;
import com.didichuxing.apollo.sdk.IToggle;

public class BroadOrderConfig {
    public static final String silentTimeKey = "hhdriver_listen_order_card_silent_time";
    public static final String lastPkFailTimeKey = "last_pk_fail_time";
    public static final int defaultSilentTime = 1;
    public static final String lastStriveOrderSuccessTimeKey = "last_strive_order_success_time";
    public static final String lastBroadOrderSuccessTimeKey = "last_broad_order_success_time";

    public final PreferenceStore.Preferences preferenceStore;
    public long lastStriveOrderSuccessTime = -1;
    public long mLastBroadSuccessTime = -1L;
    public long mLastPKFailTime = -1L;
    public int silentTime = defaultSilentTime;

    public BroadOrderConfig() {
        preferenceStore = PreferenceManager.getInstance().getPreferences("BroadOrderConfig");
        // The listener keeps this instance reachable from ConfigManager. silentTime stays at
        // defaultSilentTime until the toggle calls back.
        ConfigManager.getInstance().addToggleListener(silentTimeKey, this::onSilentTimeToggle);
    }

    public void saveLastBroadOrderSuccessTime() {
        mLastBroadSuccessTime = System.currentTimeMillis();
        preferenceStore.putLong(lastBroadOrderSuccessTimeKey, mLastBroadSuccessTime);
    }

    public long getLastBroadOrderSuccessTime() {
        // A negative value means not loaded yet. Because the store default is also -1, a missing
        // entry is read from the store again on every call.
        if (mLastBroadSuccessTime < 0) {
            mLastBroadSuccessTime = preferenceStore.getLong(lastBroadOrderSuccessTimeKey, -1L);
        }
        return mLastBroadSuccessTime;
    }

    /** When the last new-order push came. */
    public long lastOrderReceivedTime = -1L;

    public void recordOrderReceived() {
        lastOrderReceivedTime = System.currentTimeMillis();
    }

    public void saveLastPkFailTime() {
        mLastPKFailTime = System.currentTimeMillis();
        preferenceStore.putLong(lastPkFailTimeKey, mLastPKFailTime);
    }

    public long getLastPkFailTime() {
        if (mLastPKFailTime < 0) {
            mLastPKFailTime = preferenceStore.getLong(lastPkFailTimeKey, -1L);
        }
        return mLastPKFailTime;
    }

    public void clearRecords() {
        // Resets both times to -1 in the fields and in the store, so the getters later read -1
        // again. The strive and order-received times are left as they are.
        mLastBroadSuccessTime = -1L;
        preferenceStore.commitLong(lastBroadOrderSuccessTimeKey, -1L);
        mLastPKFailTime = -1L;
        preferenceStore.commitLong(lastPkFailTimeKey, -1L);
    }

    public void saveLastStriveOrderSuccessTime() {
        lastStriveOrderSuccessTime = System.currentTimeMillis();
        preferenceStore.putLong(lastStriveOrderSuccessTimeKey, lastStriveOrderSuccessTime);
    }

    public long getLastStriveOrderSuccessTime() {
        if (lastStriveOrderSuccessTime < 0) {
            // The default here is 0, unlike the other getters. After one read with no saved entry,
            // the field is 0 and the store is not consulted again.
            lastStriveOrderSuccessTime = preferenceStore.getLong(lastStriveOrderSuccessTimeKey, 0);
        }
        return lastStriveOrderSuccessTime;
    }

    public final void onSilentTimeToggle(IToggle iToggle) {
        silentTime = iToggle.getExperiment().getParam("silent_time", defaultSilentTime);
    }

    public long getSilentTimeMillis() {
        // Converts seconds to milliseconds. The long literal keeps the product in long; for
        // example, the default 1 gives 1000.
        return silentTime * 1000L;
    }

}
