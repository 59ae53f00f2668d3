package com.didi.sdk.business.api;

import android.text.TextUtils;

/**
 * The signed-in driver as order models read it: the numeric driver id and the sign-in token, both
 * from {@link DriverInfoProvider} (the sign-in store).
 */
public final class DriverServiceProvider {

    private static final Driver DRIVER = new Driver();

    private DriverServiceProvider() {
    }

    public static Driver getDriver() {
        return DRIVER;
    }

    /** The signed-in driver. */
    public static final class Driver {

        /** The driver's id, 0 while nobody is signed in (or the id is not a number). */
        public long getId() {
            String id = DriverInfoProvider.getInstance().getId();
            if (TextUtils.isEmpty(id)) {
                return 0L;
            }
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        /** The sign-in token requests carry. */
        public String getToken() {
            return DriverInfoProvider.getInstance().getToken();
        }
    }
}
