package com.didi.sdk.business.api;

/** The driver's online state as {@link OnlineStateRegistry} tells it. */
public interface OnlineStateObservable {

    int STATE_OFFLINE = 0;
    int STATE_ONLINE = 1;

    interface Listener {
        /** The driver went online ({@link #STATE_ONLINE}) or offline ({@link #STATE_OFFLINE}). */
        void onOnlineStateChanged(int state);
    }
}
