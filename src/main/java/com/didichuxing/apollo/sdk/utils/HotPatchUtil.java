/*
 * Reports hot patching as enabled by returning a constant true.
 */
package com.didichuxing.apollo.sdk.utils;

public class HotPatchUtil {
    public static boolean isHotPatchEnabled() {
        return true;
    }
}
