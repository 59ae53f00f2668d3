package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

/**
 * Brings the full navigation in line with the driver's settings when it opens.
 */
public final class NavSettingHelper {
    private NavSettingHelper() {
    }

    /** The driver's (uid) settings into the navigation. */
    public static void syncSettings(Context context, DiDiNavigationContract.Presenter presenter, boolean night, String uid) {
        DriverSettingFunctions.applyNavSettings(context, presenter);
    }
}
