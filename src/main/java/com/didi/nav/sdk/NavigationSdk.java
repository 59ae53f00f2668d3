package com.didi.nav.sdk;

/**
 * The navigation SDK's types that its navigator pages name.
 */
public final class NavigationSdk {

    private NavigationSdk() {
    }

    /** What a navigator page is made with. */
    public static class NavigatorOptions {
    }
}
