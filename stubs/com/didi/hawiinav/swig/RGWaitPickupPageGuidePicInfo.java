/*
 * Stands in for the native route-guidance engine's RGWaitPickupPageGuidePicInfo: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGWaitPickupPageGuidePicInfo {
    private String picPointId = "";
    private String drvRemindMsg = "";
    private RGPickupGuidePicInfo lightPicInfo;
    private RGPickupGuidePicInfo darkPicInfo;
    private boolean hasLight = false;
    private boolean hasDark = false;

    public String getPicPointId() {
        return picPointId;
    }

    public String getDrvRemindMsg() {
        return drvRemindMsg;
    }

    public RGPickupGuidePicInfo getLightPicInfo() {
        return lightPicInfo;
    }

    public RGPickupGuidePicInfo getDarkPicInfo() {
        return darkPicInfo;
    }

    public boolean getHasLight() {
        return hasLight;
    }

    public boolean getHasDark() {
        return hasDark;
    }
}
