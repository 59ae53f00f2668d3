package com.didi.nav.sdk.driver.utils;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import n8.MapRouterLog;

/**
 * Keeps the order navigation the page built, so debugging tools can read its state.
 */
public final class NavigationInspector {
    private static DiDiNavigationContract.Presenter attached;

    private NavigationInspector() {
    }

    public static void attach(DiDiNavigationContract.Presenter presenter) {
        attached = presenter;
        MapRouterLog.logInfo("NavigationInspector", "attached " + (presenter == null ? "" : presenter.getNavigationInfo()));
    }

    public static DiDiNavigationContract.Presenter getAttached() {
        return attached;
    }
}
