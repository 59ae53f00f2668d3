package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * The app as foundation tools reach it under another name: the same as {@link AppContext}, with the
 * current page and a dialog shown on it.
 */
public final class FoundationHelper {

    private FoundationHelper() {
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /** The top page, or the app's context when no page is open. */
    public static Context getCurrentContext() {
        Activity top = AppContextProvider.getInstance().getTopActivity();
        return top != null ? top : getAppContext();
    }

    public static void log(String msg) {
        AppContext.logInfo(msg);
    }

    public static void logError(String msg, Throwable e) {
        AppContext.logError(msg, e);
    }

    public static void showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        DialogManager.getInstance().showDialog(context, info);
    }
}
