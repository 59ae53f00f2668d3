package com.didi.sdk.map.mappoiselect;

/**
 * Stand-in for the map SDK's departure-pin library: the first-use guide over the pin. There
 * is no guide to draw; it counts how often it was asked for.
 */
public class DepartureGuideManager {
    private static final DepartureGuideManager INSTANCE = new DepartureGuideManager();
    private int shown;

    public static DepartureGuideManager getInstance() {
        return INSTANCE;
    }

    public void showGuide() {
        shown++;
    }
}
