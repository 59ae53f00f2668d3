package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

/**
 * The app's server hosts, paths and URLs as its modules ask for them (the registry hands out
 * z80.HostConfig for it); a getter answers null for what the app has no host for.
 */
public interface AgreementEntry {

    String formatUrl(@NonNull String url);

    String getBlankUrl();

    String getApiHost();

    String getEmptyPath();

    String getBackupHost();

    String getProxyHost();

    String getReservedUrl();

    String getTraceHost();

    String getHermesApiPathV1();

    String getHermesApiPathV2();

    String getHermesUrlV1();

    String getHermesUrl();

    String getDriverV2Path();

    String getDriverApiPath();

    String getDriverApiUrl();

    String getDriverPushUrl();

    String getExtraHost();

    String getPassportHost();

    String getMsgGateHost();

    String getPayHost();

    String getGuardHost();

    String getHdHost();

    String getApmHost();

    String getOmgupHost();

    String getHdUrl();

    String getShareTripsUrl();

    String getCallAlarmUrl();

    int getPushPort();

    String getSceneUrl(@NonNull String scene);

    String getSceneHost(String scene);

    String getMonitorUrl();

    String getPushHost();

    String getPushFallbackHost();

    String getThirdPartyHost();

    String getSecondaryHost();

    String getExtraPath();

    String getBizApiOtherPath();

    String getBizApiOtherUrl();

    String getPassportLoginPath();

    String getLoginPath();

    String getPassportHostLoginUrl();

    String getPassportLoginUrl();

    String getSoterPath();

    String getSoterFullUrl();

    String getEpassportHost();

    String getApiGatewayHost();
}
