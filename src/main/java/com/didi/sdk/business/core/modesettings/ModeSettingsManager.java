package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.foundation.tools.BroadcastUtil;

/** Tells the app that the driver closed the listen-mode page without saving. */
public final class ModeSettingsManager {

    public static final String ACTION_MODE_SETTING_CLOSED = "action_mode_setting_closed";

    private ModeSettingsManager() {
    }

    public static void onSettingsClosed() {
        SpiDepsApi.logInfo("ModeSettingsManager -> settings closed");
        BroadcastUtil.sendBroadcast(ACTION_MODE_SETTING_CLOSED);
    }
}
