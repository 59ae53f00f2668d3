/* Stands in for the KFRTC SDK's (outside RTC SDK) gray-release info: the provider a room goes through. */
package com.didiglobal.kfrtc;

public final class GaryInfo {

    public final String provider;

    public GaryInfo(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "GaryInfo{provider=" + provider + "}";
    }
}
