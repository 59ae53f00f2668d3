/*
 * Gives callers the application context held by AppContextProvider's singleton; getContext
 * forwards to getAppContext, so both return the same object.
 */
package com.didichuxing.pkg.download.core;

import android.content.Context;

import com.didi.sdk.business.api.AppContextProvider;

/** The offline package downloader's context: the app's. */
public final class DownloadMgr {

    private DownloadMgr() {
    }

    public static Context getAppContext() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public static Context getContext() {
        return getAppContext();
    }
}
