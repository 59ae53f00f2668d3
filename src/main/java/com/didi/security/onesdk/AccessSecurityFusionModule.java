package com.didi.security.onesdk;

import tf.OneSdkManager;

/**
 * The OneSdk's module for H5 pages (registered as "OneSDKAccessSecurityModule"): a page asks it
 * for the device's security description that the OneSdk reports with its runs.
 */
public class AccessSecurityFusionModule {

    public String getDeviceInfo() {
        return OneSdkManager.getEncodedDeviceInfo();
    }
}
