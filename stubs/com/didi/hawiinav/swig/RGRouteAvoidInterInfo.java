/*
 * Stands in for the native route-guidance engine's RGRouteAvoidInterInfo: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

/**
 * No field is ever set in this stub, so each getter returns null, zero, false, an empty string or
 * BigInteger.ZERO rather than data from the engine.
 */
public class RGRouteAvoidInterInfo {
    private int iconType = 0;
    private RGGeoPoint_t iconSite;
    private String iconHint = "";
    private RGGeoPoint_tList vecGeos;
    private String imgUrl = "";
    private String labelTitle = "";
    private StringList vecLabelDesc;
    private String locDescription = "";
    private int explainType = 0;
    private boolean hasShow = false;
    private RGShowParams show;
    private String iconId = "";
    private int iconAngle = 0;
    private BigInteger routeId = BigInteger.ZERO;
    private int dtype = 0;

    public int getIconType() {
        return iconType;
    }

    public RGGeoPoint_t getIconSite() {
        return iconSite;
    }

    public String getIconHint() {
        return iconHint;
    }

    public RGGeoPoint_tList getVecGeos() {
        return vecGeos;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLabelTitle() {
        return labelTitle;
    }

    public StringList getVecLabelDesc() {
        return vecLabelDesc;
    }

    public String getLocDescription() {
        return locDescription;
    }

    public int getExplainType() {
        return explainType;
    }

    public boolean getHasShow() {
        return hasShow;
    }

    public RGShowParams getShow() {
        return show;
    }

    public String getIconId() {
        return iconId;
    }

    public int getIconAngle() {
        return iconAngle;
    }

    public BigInteger getRouteId() {
        return routeId;
    }

    public int getDtype() {
        return dtype;
    }
}
