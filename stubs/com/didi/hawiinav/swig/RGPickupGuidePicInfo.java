/*
 * Stands in for the native route-guidance engine's RGPickupGuidePicInfo: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGPickupGuidePicInfo {
    private int picUrlCnt = 0;
    private int thumbPicUrl = 0;
    private string_tArray picUrls;

    public int getPicUrlCnt() {
        return picUrlCnt;
    }

    public int getThumbPicUrl() {
        return thumbPicUrl;
    }

    public string_tArray getPicUrls() {
        return picUrls;
    }
}
