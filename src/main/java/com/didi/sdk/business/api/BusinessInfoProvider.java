package com.didi.sdk.business.api;

import com.didi.sdk.foundation.passport.PassportManager;

import zo.DriverInfo;

/**
 * The business that the signed-in driver works in: business id, cooperation mode and car type as
 * the driver's info (zo.DriverInfo) keeps them, and the account's phone.
 */
public class BusinessInfoProvider {

    private static final BusinessInfoProvider INSTANCE = new BusinessInfoProvider();

    public static BusinessInfoProvider getInstance() {
        return INSTANCE;
    }

    private static DriverInfo info() {
        return DriverInfo.getInstance(AppContextProvider.getInstance().getAppContext());
    }

    public String getBusinessId() {
        return info().getString(DriverInfo.DRIVER_BUSINESS_ID, "");
    }

    public String getCoopMode() {
        return info().getString(DriverInfo.DRIVER_COOP_MODE, "");
    }

    public String getCarType() {
        return info().getCarType();
    }

    public String getPhone() {
        return PassportManager.getInstance().getPhone();
    }
}
