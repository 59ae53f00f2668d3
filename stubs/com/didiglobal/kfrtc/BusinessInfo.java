/*
 * Stands in for the KFRTC SDK's (outside RTC SDK) caller of a room: participant, role, scenario, token
 * and tenant.
 */
package com.didiglobal.kfrtc;

public final class BusinessInfo {

    public final String participantId;
    public final String identity;
    public final String scenario;
    public final String token;
    public final String tenantId;

    public BusinessInfo(String participantId, String identity, String scenario, String token, String tenantId) {
        this.participantId = participantId;
        this.identity = identity;
        this.scenario = scenario;
        this.token = token;
        this.tenantId = tenantId;
    }

    @Override
    public String toString() {
        return "BusinessInfo{participantId=" + participantId + ", identity=" + identity + ", scenario=" + scenario
                + ", tenantId=" + tenantId + "}";
    }
}
