package com.didichuxing.bigdata.dp.locsdk.spi;

/**
 * Who uses the location SDK (a provider of the app's service registry): the signed-in user, whom
 * its network-location requests name.
 */
public interface IUserInfoProvider {
    String getToken();

    String getPhone();

    String getUid();

    String getCityId();
}
