/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the device
 * information that the native token builder (sdk/utils/Acdd, libcsgface_v5) takes as its
 * captureParams; the native side reads the fields. Written from its one builder,
 * com.megvii.liveness.LivenessUtils.buildDeviceInfo.
 */
package com.evvemex.sdk.utils;

import java.io.Serializable;

public class A11 implements Serializable {
    private String platform;
    private String osVersion;
    private String model;
    private String brand;
    private String sdkVersion;
    private String abi;
    private String exposureHigh;
    private String exposureLow;
    private String deviceId;
    private int accessible;
    private String uuid;
    private String hardware;

    public A11(String platform, String osVersion, String model, String brand, String sdkVersion, String abi,
               String exposureHigh, String exposureLow, String deviceId, int accessible, String uuid,
               String hardware) {
        this.platform = platform;
        this.osVersion = osVersion;
        this.model = model;
        this.brand = brand;
        this.sdkVersion = sdkVersion;
        this.abi = abi;
        this.exposureHigh = exposureHigh;
        this.exposureLow = exposureLow;
        this.deviceId = deviceId;
        this.accessible = accessible;
        this.uuid = uuid;
        this.hardware = hardware;
    }
}
