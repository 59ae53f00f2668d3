/*
 * Stands in for the native route-guidance engine's RGPickupGuidePicInfo: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGPickupGuidePicInfo {
    private int picUrlCnt = 0;
    private String thumbPicUrl = "";
    private string_t picUrls;

    public int getPicUrlCnt() {
        return picUrlCnt;
    }

    public String getThumbPicUrl() {
        return thumbPicUrl;
    }

    public string_t getPicUrls() {
        return picUrls;
    }
}
