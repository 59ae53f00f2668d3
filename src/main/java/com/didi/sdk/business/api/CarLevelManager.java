package com.didi.sdk.business.api;

/** The driver's business (car level) under the name some callers use: hands out {@link DriverInfoProvider}. */
public final class CarLevelManager {

    private CarLevelManager() {
    }

    public static DriverInfoProvider getInstance() {
        return DriverInfoProvider.getInstance();
    }
}
