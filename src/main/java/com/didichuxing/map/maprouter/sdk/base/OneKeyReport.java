package com.didichuxing.map.maprouter.sdk.base;

/**
 * The one-key report's link to the page it is filed from (null when no page offers it).
 */
public final class OneKeyReport {
    public static volatile DeviceWrapper onekeyReportListener;

    private OneKeyReport() {
    }
}
