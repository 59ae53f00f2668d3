/*
 * Stands in for the navigation SDK's switch of the route and track recorder
 * (com.didi.hawiinav.common.utils.RecordSwitch), a debugging aid. No switch is served: recording
 * is off.
 */
package com.didi.hawiinav.common.utils;

public final class RecordSwitch {
    private RecordSwitch() {
    }

    public static boolean isRecordEnabled() {
        return false;
    }
}
