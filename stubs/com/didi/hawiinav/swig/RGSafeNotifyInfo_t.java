/*
 * Stands in for the native route-guidance engine's RGSafeNotifyInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

/**
 * Each setter just stores into a Java field that nothing reads, whereas the native struct's
 * setters write the engine's memory.
 */
public class RGSafeNotifyInfo_t {
    private String ttsContent = "";
    private RGSafeVoiceFlag voiceFlag;
    private RGAISafeStrategyEnum strategy;
    private int timestamp = 0;
    private int limitSpeed = 0;
    private float aiUsedSpeed = 0f;
    private RGSafeNotifyTypeEnum interveneType;
    private RGGeoPoint_LonLat_t geoPoint;
    private BigInteger linkId = BigInteger.ZERO;
    private String mapVersion = "";
    private int distance = 0;

    public void setTtsContent(String value) {
        this.ttsContent = value;
    }

    public void setVoiceFlag(RGSafeVoiceFlag value) {
        this.voiceFlag = value;
    }

    public void setStrategy(RGAISafeStrategyEnum value) {
        this.strategy = value;
    }

    public void setTimestamp(int value) {
        this.timestamp = value;
    }

    public void setLimitSpeed(int value) {
        this.limitSpeed = value;
    }

    public void setAiUsedSpeed(float value) {
        this.aiUsedSpeed = value;
    }

    public void setInterveneType(RGSafeNotifyTypeEnum value) {
        this.interveneType = value;
    }

    public void setGeoPoint(RGGeoPoint_LonLat_t value) {
        this.geoPoint = value;
    }

    public void setLinkId(BigInteger value) {
        this.linkId = value;
    }

    public void setMapVersion(String value) {
        this.mapVersion = value;
    }

    public void setDistance(int value) {
        this.distance = value;
    }
}
