/*
 * Stand-in for the client type of the phone maker's safety detection SDK (outside code): the calls
 * the security SDK makes on it. No phone here has the maker's service (see MiSafetyDetect).
 */
package com.xiaomi.security.xsof.safetydetect;

import com.xiaomi.security.xsof.common.api.MiSafetyDetectApi;

public interface MiSafetyDetectClient {

    void init(String appId, String appKey);

    void getTrustDeviceStatus(String nonce, MiSafetyDetectApi.Callback<MiSafetyDetectApi.TrustDeviceStatusResponse> callback);

    void getRiskApps(MiSafetyDetectApi.Callback<MiSafetyDetectApi.RiskAppResponse> callback);

    void getSimulatedTouchDetectResult(long timeoutMillis,
                                       MiSafetyDetectApi.Callback<MiSafetyDetectApi.SimulatedTouchResponse> callback);
}
