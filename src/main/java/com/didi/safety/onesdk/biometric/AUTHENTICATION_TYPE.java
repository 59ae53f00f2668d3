package com.didi.safety.onesdk.biometric;

/**
 * How a global biometric check was passed; reported with its result.
 */
public enum AUTHENTICATION_TYPE {
    BIOMETRIC
}
