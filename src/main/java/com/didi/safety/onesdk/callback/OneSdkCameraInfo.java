package com.didi.safety.onesdk.callback;

/**
 * The camera a collect step asks for (the eID step needs none).
 */
public class OneSdkCameraInfo {
}
