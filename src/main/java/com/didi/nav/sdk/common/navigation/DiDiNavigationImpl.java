package com.didi.nav.sdk.common.navigation;

import d8.NavInfo;

/**
 * A navigation page host that keeps the last guidance update it showed (the report popups read
 * the car's speed from it).
 */
public abstract class DiDiNavigationImpl implements DiDiNavigationContract.NavigationHost {
    public NavInfo cachedNavigationData;

    public NavInfo getCachedNavigationData() {
        return cachedNavigationData;
    }
}
