/*
 * Stands in for the native route-guidance engine's RGTrafficIconPoint_t: a native record (SWIG struct), its fields kept in Java:
 * a traffic event's icon on the route (event id, kind and sub-kind, place, route point index and
 * offset, picture and video thumbnail addresses).
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGTrafficIconPoint_t {
    private BigInteger eventId = BigInteger.ZERO;
    private int mType;
    private int mSubId;
    private RGGeoPoint_t pos;
    private int coorIdx;
    private int shapeOffset;
    private String imgUrl;
    private String videoThumbUrl;

    public BigInteger getEventId() {
        return eventId;
    }

    public void setEventId(BigInteger eventId) {
        this.eventId = eventId;
    }

    public int getMType() {
        return mType;
    }

    public void setMType(int mType) {
        this.mType = mType;
    }

    public int getMSubId() {
        return mSubId;
    }

    public void setMSubId(int mSubId) {
        this.mSubId = mSubId;
    }

    public RGGeoPoint_t getPos() {
        return pos;
    }

    public void setPos(RGGeoPoint_t pos) {
        this.pos = pos;
    }

    public int getCoorIdx() {
        return coorIdx;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }

    public int getShapeOffset() {
        return shapeOffset;
    }

    public void setShapeOffset(int shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }
}
