package com.didi.sdk.foundation.passport;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.DriverInfoProvider;

/**
 * The signed-in driver's account: user id and phone from the sign-in store
 * ({@link DriverInfoProvider}); the dispatch (work shift) id and the busy flag in the "passport"
 * preferences.
 */
public class PassportManager {

    public static final String PREFS = "passport";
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
        return DriverInfoProvider.getInstance().getId();
    }

    public String getPhone() {
        return DriverInfoProvider.getInstance().getPhone();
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
