package com.didi.hawaii.mapsdkv2.jni;

/**
 * Stand-in for the map engine's native interpolation (com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp):
 * the same linear interpolation in Java.
 */
public final class NativeSpeedUp {
    private NativeSpeedUp() {
    }

    public static double doubleEvaluateNative(double start, double end, float fraction) {
        return start + (end - start) * fraction;
    }

    public static float floatEvaluateNative(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }
}
