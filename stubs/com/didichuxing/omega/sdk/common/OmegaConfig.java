/*
 * Stand-in for the Omega analytics SDK's OmegaConfig (outside code): the callbacks through which
 * the SDK asks the app for ids and settings.
 */
package com.didichuxing.omega.sdk.common;

public final class OmegaConfig {

    /** The version of this SDK, as the app hands it to MAS. */
    public static final String SDK_VERSION = "stand-in";

    private OmegaConfig() {
    }

    /** Told when the device's OAID is known. */
    public interface IOaidObserver {
        void oaidSuccess(String oaid);
    }

    public interface IGetUid {
        String getUid();
    }

    public interface IGetCityId {
        int getCityId();
    }

    public interface ICustomLocale {
        String getLocale();
    }

    public interface IGetDailingCountryCode {
        String getDailingCountryCode();
    }
}
