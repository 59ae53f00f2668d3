package com.didi.sdk.foundation.passport;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextProvider;

/**
 * The signed-in driver's account as the sign-in flow leaves it: user id, phone and the dispatch
 * (work shift) id, kept in the "passport" preferences.
 */
public class PassportManager {

    public static final String PREFS = "passport";
    public static final String KEY_UID = "uid";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_DISPATCH_ID = "dispatch_id";
    public static final String KEY_BUSY = "busy";

    private static final PassportManager INSTANCE = new PassportManager();

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getInstance().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs().getString(KEY_UID, "");
    }

    public String getPhone() {
        return prefs().getString(KEY_PHONE, "");
    }

    /** The dispatch the driver works in, null when none was given. */
    public String getDispatchId() {
        return prefs().getString(KEY_DISPATCH_ID, null);
    }

    /** True while the sign-in flow is busy (signing in or out). */
    public static boolean isBusy() {
        return getInstance().prefs().getBoolean(KEY_BUSY, false);
    }
}
