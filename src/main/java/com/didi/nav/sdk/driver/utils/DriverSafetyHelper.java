package com.didi.nav.sdk.driver.utils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * The driving-safety state the navigation keeps: the road's slope, the tunnel flag, whether the
 * map is visible, and the car's last fix.
 */
public class DriverSafetyHelper {
    public int slopeStatus;
    public int tunnelFlag;
    public int mapVisible = 1;
    public DIDILocation lastLocation;

    public void setSlopeStatus(int slopeStatus) {
        this.slopeStatus = slopeStatus;
    }

    public void setTunnelFlag(int tunnelFlag) {
        this.tunnelFlag = tunnelFlag;
    }

    public void setMapVisible(int mapVisible) {
        this.mapVisible = mapVisible;
    }

    public void updateLocation(DIDILocation location) {
        lastLocation = location;
    }
}
