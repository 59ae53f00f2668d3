package com.didi.sdk.business.core.home;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextProvider;

/**
 * Tells the home page's parts that something changed (event 32: the online state the start-off
 * button shows), as a local broadcast {@link #ACTION} with the event number in {@link #EXTRA_EVENT}.
 */
public final class HomeEventSender {

    public static final String ACTION = "action_home_event";
    public static final String EXTRA_EVENT = "event";

    private HomeEventSender() {
    }

    public static void send(int event) {
        LocalBroadcastManager.getInstance(AppContextProvider.getInstance().getAppContext())
                .sendBroadcast(new Intent(ACTION).putExtra(EXTRA_EVENT, event));
    }
}
