/*
 * Serializable holder of nine values that are fixed at construction and exposed only through
 * getters, with no setters. An instance is passed to Acdd.c3 as its livenessParams argument.
 */
package com.evvemex.sdk.utils;

import java.io.Serializable;

public class WhiteBalanceDeltaParams implements Serializable {
    private String bizToken;
    private String packageName;
    private int livenessType;
    private String livenessConfigStr;
    private int livenessLevel;
    /**
     * The code does not fix a unit for this long; it is returned unchanged by getDatetime.
     */
    private long datetime;
    private String versionId;
    private int videoType;
    private boolean isPrivate;

    /**
     * The arguments mix Strings and ints with no validation, so a swapped String or int still
     * compiles. Null Strings are stored as given.
     */
    public WhiteBalanceDeltaParams(String bizToken, String packageName, int livenessType, String livenessConfigStr, int livenessLevel, long datetime, String versionId, int videoType, boolean isPrivate) {
        this.bizToken = bizToken;
        this.packageName = packageName;
        this.livenessType = livenessType;
        this.livenessConfigStr = livenessConfigStr;
        this.livenessLevel = livenessLevel;
        this.datetime = datetime;
        this.versionId = versionId;
        this.videoType = videoType;
        this.isPrivate = isPrivate;
    }

    public String getBizToken() {
        return bizToken;
    }

    public long getDatetime() {
        return datetime;
    }

    public String getLivenessConfigStr() {
        return livenessConfigStr;
    }

    public int getLivenessLevel() {
        return livenessLevel;
    }

    public int getLivenessType() {
        return livenessType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionId() {
        return versionId;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBean tools see the property as private.
     */
    public boolean isPrivate() {
        return isPrivate;
    }
}
