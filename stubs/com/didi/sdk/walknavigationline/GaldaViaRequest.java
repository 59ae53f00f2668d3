/*
 * Stands in for the walking-navigation SDK's line request (com.didi.sdk.walknavigationline.
 * GaldaViaRequest): from where to where the walking line goes, who asks, and how it is drawn.
 */
package com.didi.sdk.walknavigationline;

import com.didi.common.map.model.LatLng;

/**
 * Carries a walking-line request. The endpoints, caller details, scene and callback are fixed by
 * the constructor, and the drawing settings are set afterwards. GaldaViaLineManager.fetchAndDraw
 * reads only the callback, to report ERROR_NORMAL, and nothing here reads the drawing settings.
 */
public class GaldaViaRequest {
    public final LatLng from;
    public final LatLng to;
    public final String token;
    public final String userId;
    public final int bizType;
    public final String phone;
    public final int scene;
    public final String extra;
    public final GaldaViaCallback callback;
    public final boolean autoRefresh;
    public int lineColor;
    public int lineWidth;
    public boolean showArrow;
    public String imageName;
    public String nightImageName;
    public double bottomMargin;

    public GaldaViaRequest(LatLng from, LatLng to, String token, String userId, int bizType, String phone,
                           int scene, String extra, GaldaViaCallback callback, boolean autoRefresh) {
        this.from = from;
        this.to = to;
        this.token = token;
        this.userId = userId;
        this.bizType = bizType;
        this.phone = phone;
        this.scene = scene;
        this.extra = extra;
        this.callback = callback;
        this.autoRefresh = autoRefresh;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setNightImageName(String nightImageName) {
        this.nightImageName = nightImageName;
    }

    public void setBottomMargin(double bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    @Override
    public String toString() {
        return "GaldaViaRequest{from=" + from + ", to=" + to + ", scene=" + scene + "}";
    }
}
