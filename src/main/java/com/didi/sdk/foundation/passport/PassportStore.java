package com.didi.sdk.foundation.passport;

/** The driver's sign-in facts under the name some callers use: hands out {@link PassportManager}. */
public final class PassportStore {

    private PassportStore() {
    }

    public static PassportManager getInstance() {
        return PassportManager.getInstance();
    }
}
