package com.didi.sdk.business.api;

/**
 * The app process's controls, as the registry hands them out (z80.AppProcessController provides it):
 * whether the app is in front, bringing it there, signing out, releasing everything and leaving the
 * app; listeners hear the app go to the front (1) or the back (2).
 */
public interface ProcessController {

    void exitApp();

    void addListener(StateListener lis);

    void removeListener(StateListener lis);

    boolean isForeground();

    void bringToForegroundIfNeeded();

    void logout();

    void releaseAll();

    boolean isMainProcess();

    /** Hears the app go to the front (1) or the back (2). */
    interface StateListener {
        void onStateChanged(int state);
    }
}
