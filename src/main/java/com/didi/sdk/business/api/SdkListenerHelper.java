package com.didi.sdk.business.api;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Pages that listen to the message SDK while they load: a page registers while its request runs
 * and unregisters when the answer is in or the page goes. Null pages are ignored.
 */
public final class SdkListenerHelper {

    private static final SdkListenerHelper INSTANCE = new SdkListenerHelper();

    private final Set<Activity> listening = new LinkedHashSet<>();

    public static SdkListenerHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        if (activity != null) {
            listening.add(activity);
        }
    }

    public synchronized void unregister(Activity activity) {
        if (activity != null) {
            listening.remove(activity);
        }
    }

    public synchronized boolean isRegistered(Activity activity) {
        return listening.contains(activity);
    }
}
