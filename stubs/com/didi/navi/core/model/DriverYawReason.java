/*
 * Stands in for the guidance engine's off-route reason (com.didi.navi.core.model.DriverYawReason):
 * the toast text shown to the driver and the engine's extra data, both decoded to strings.
 */
package com.didi.navi.core.model;

public class DriverYawReason {
    public String toastText;
    public String extraData;

    public String getToastText() {
        return toastText;
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
