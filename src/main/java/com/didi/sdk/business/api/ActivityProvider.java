package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/** The app's top page, for callers that show something on it (from {@link AppContextProvider}). */
public final class ActivityProvider {

    private static final ActivityProvider INSTANCE = new ActivityProvider();

    private ActivityProvider() {
    }

    public static ActivityProvider getInstance() {
        return INSTANCE;
    }

    public Activity topActivity() {
        return AppContextProvider.getInstance().getTopActivity();
    }

    /** The top page when it is a FragmentActivity, else null. */
    public FragmentActivity getTopActivity() {
        return AppContextProvider.getInstance().getCurrentFragmentActivity();
    }
}
