package com.didi.hawiinav.outer.navigation;

/**
 * Which domain the navigation's route requests use: the secondary one when toggled on, else the
 * primary one (the start), switched together with the driver's other map hosts.
 */
public final class NavUrlSwitch {
    public static volatile boolean secondaryDomain;

    private NavUrlSwitch() {
    }

    public static void domainToggle(boolean secondary) {
        secondaryDomain = secondary;
    }

    public static boolean isSecondaryDomain() {
        return secondaryDomain;
    }
}
