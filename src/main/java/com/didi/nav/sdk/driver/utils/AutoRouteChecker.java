package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

/**
 * Whether an order's navigation may start by itself: the driver's auto-start setting, a
 * navigation that exists and is not already full.
 */
public class AutoRouteChecker {
    public boolean check(DiDiNavigationContract.Presenter navigation, Context context, String orderId) {
        if (navigation == null || context == null) {
            return false;
        }
        return MapSettingManager.getInstance(context).isAutoStartEnabled() && !navigation.isInFullNav();
    }
}
