/*
 * Stands in for the native route-guidance engine's RGRouteAvoidInterInfo: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGRouteAvoidInterInfo {
    private int iconType = 0;
    private boolean iconSite = false;
    private int iconHint = 0;
    private int vecGeos = 0;
    private int imgUrl = 0;
    private int labelTitle = 0;
    private int vecLabelDesc = 0;
    private int locDescription = 0;
    private int explainType = 0;
    private boolean hasShow = false;
    private RGShowParams show;
    private int iconId = 0;
    private int iconAngle = 0;
    private int routeId = 0;
    private int dtype = 0;

    public int getIconType() {
        return iconType;
    }

    public boolean getIconSite() {
        return iconSite;
    }

    public int getIconHint() {
        return iconHint;
    }

    public int getVecGeos() {
        return vecGeos;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public int getLabelTitle() {
        return labelTitle;
    }

    public int getVecLabelDesc() {
        return vecLabelDesc;
    }

    public int getLocDescription() {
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

    public int getIconId() {
        return iconId;
    }

    public int getIconAngle() {
        return iconAngle;
    }

    public int getRouteId() {
        return routeId;
    }

    public int getDtype() {
        return dtype;
    }
}
