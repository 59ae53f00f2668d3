package com.didi.hawiinav.outer.navigation;

import j3.NaviEngine;

/**
 * Stand-in for the navigation SDK's traffic controller (com.didi.hawiinav.outer.navigation.
 * NaviController): whether traffic is on, local navigation, and the traffic pull timer (interval
 * and first delay, -1 for none). It keeps what it is told; no requests run behind it.
 */
public class NaviController {
    public final NaviEngine engine;
    public final NaviRouteApi.Service service;
    public NaviDataCallback.Listener callback;
    public boolean localNavEnabled;
    public boolean trafficEnabled;
    public boolean timerRunning;
    public boolean timerEnabled;
    public long timerInterval = -1L;
    public long timerDelay = -1L;

    public NaviController(NaviEngine engine, NaviRouteApi.Service service) {
        this.engine = engine;
        this.service = service;
    }

    public void setCallback(NaviDataCallback.Listener callback) {
        this.callback = callback;
    }

    public void setLocalNavEnabled(boolean enabled) {
        localNavEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void resetTrafficTimer() {
        timerRunning = false;
    }

    public void clearTrafficTimer() {
        timerRunning = false;
        timerInterval = -1L;
        timerDelay = -1L;
    }

    public void startTrafficTimer(boolean enabled, long interval, long delay) {
        timerEnabled = enabled;
        timerInterval = interval;
        timerDelay = delay;
        timerRunning = enabled && interval > 0;
    }

    public void stopAll() {
        clearTrafficTimer();
        trafficEnabled = false;
    }
}
