/*
 * Stands in for the native route-guidance engine's RGDITrafficImage_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

/**
 * Holds a traffic-image record's fields in Java. Nothing here assigns them, so every getter
 * returns null or 0, whereas the SWIG binding reads the native struct.
 */
public class RGDITrafficImage_t {
    private int[] roadName;
    private RGGeoPoint_t picPos;
    private int imgInterval = 0;
    private int jamLength = 0;
    private int[] imageSource;
    private int priority = 0;
    private int status = 0;
    private ng_wcharArray jamImgUrls;
    private int jamImgUrlCnt = 0;
    private ng_wcharArray thumbUrls;
    private int jamThumbImgUrlCnt = 0;
    private ng_wcharArray jamVideoUrls;
    private int jamVideoUrlCnt = 0;
    private ng_wcharArray jamVideoThumbUrls;
    private int jamVideoThumbUrlCnt = 0;

    public int[] getRoadName() {
        return roadName;
    }

    public RGGeoPoint_t getPicPos() {
        return picPos;
    }

    public int getImgInterval() {
        return imgInterval;
    }

    public int getJamLength() {
        return jamLength;
    }

    public int[] getImageSource() {
        return imageSource;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public ng_wcharArray getJamImgUrls() {
        return jamImgUrls;
    }

    public int getJamImgUrlCnt() {
        return jamImgUrlCnt;
    }

    public ng_wcharArray getThumbUrls() {
        return thumbUrls;
    }

    public int getJamThumbImgUrlCnt() {
        return jamThumbImgUrlCnt;
    }

    public ng_wcharArray getJamVideoUrls() {
        return jamVideoUrls;
    }

    public int getJamVideoUrlCnt() {
        return jamVideoUrlCnt;
    }

    public ng_wcharArray getJamVideoThumbUrls() {
        return jamVideoThumbUrls;
    }

    public int getJamVideoThumbUrlCnt() {
        return jamVideoThumbUrlCnt;
    }

    public int target() {
        return 0;
    }
}
