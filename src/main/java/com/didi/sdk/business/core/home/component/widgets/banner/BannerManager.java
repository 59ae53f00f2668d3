package com.didi.sdk.business.core.home.component.widgets.banner;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Holds the page that home banners show on: home/MainActivity registers itself when it resumes
 * and unregisters when it is destroyed.
 */
public final class BannerManager {

    /** The page a banner shows on, and what it is told of the banner's life. */
    public interface BannerHostCallback {
        @NonNull
        Context getContext();

        FragmentManager getFragmentManager();

        void onShow();

        void onSucceed();

        void onDismiss();
    }

    private static BannerHostCallback host;

    private BannerManager() {
    }

    public static synchronized void register(BannerHostCallback callback) {
        host = callback;
    }

    public static synchronized void unregister() {
        host = null;
    }
}
