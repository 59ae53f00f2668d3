package com.didichuxing.bigdata.dp.locsdk;

/**
 * Stand-in for the location SDK's settings (com.didichuxing.bigdata.dp.locsdk.Config), with what the
 * app's location module hands the SDK: when it may locate (the permission strategy).
 *
 * <p>It lives in stubs/locengine/ with the manager stand-in, in the SDK's package.
 */
public final class Config {

    /** When the SDK may locate: the system's location permission, the app's, or both. */
    public enum LocatePermissonStrategy {
        LOCATE_IF_SYSTEM_PERMISSON_ALLOWED,
        LOCATE_IF_APP_PERMISSON_ALLOWED,
        LOCATE_IF_ALL_PERMISSION_ALLOWED
    }

    private Config() {
    }
}
