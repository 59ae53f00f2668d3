package com.didi.safety.onesdk;

/**
 * The kinds of collection that the OneSdk runs: the caller's param names one, and the flow, its
 * tracking and its result follow it. The ordinal keys per-kind values kept on the device.
 */
public enum BIZ_TYPE {
    TYPE_FACE,
    TYPE_OCR,
    TYPE_AUDIO,
    TYPE_CAR_FACE,
    TYPE_EID,
    TYPE_MASK,
    TYPE_TOUCHID,
    TYPE_GLOBAL_FACE,
    TYPE_GLOBAL_OCR,
    TYPE_GLOBAL_BIOMETRIC
}
