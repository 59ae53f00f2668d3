/*
 * Stands in for the native route-guidance engine's RGDriverYawReasonInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDriverYawReasonInfo_t {
    private int hasReason = 0;
    private int[] toastText;
    private int[] extraData;

    public int getHasReason() {
        return hasReason;
    }

    public int[] getToastText() {
        return toastText;
    }

    public int[] getExtraData() {
        return extraData;
    }

    public void setHasReason(int hasReason) {
        this.hasReason = hasReason;
    }
}
