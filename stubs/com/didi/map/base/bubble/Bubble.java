/*
 * Stands in for the map SDK's bubble (com.didi.map.base.bubble.Bubble): a marker-like item whose
 * picture is one of its overlay rects, drawn by the bitmap loader that the rect's resource paths
 * name (their key). The SDK's collision layout picks a rect; the stand-in shows the first.
 */
package com.didi.map.base.bubble;

import android.graphics.Rect;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class Bubble {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long id = NEXT_ID.getAndIncrement();
    private final MarkerOptions options;
    private final List<OverlayRect> overlayRects = new ArrayList<>();
    private String tag;
    private String showInfo;
    private int type;
    private int collisionType;
    private int priority;
    private boolean visible = true;
    private boolean geoAngle;
    private boolean needSelectBottomRect;
    private float angle;
    private com.didi.map.outer.map.DidiMap.OnBubbleClickListener onClickListener;

    /** One place the bubble's picture may stand, relative to its position. */
    public static class OverlayRect {
        public final long id;
        public float anchorX = 0.5f;
        public float anchorY = 0.5f;
        public int width;
        public int height;
        public BaseBubbleBitmapOpt resourcePaths;
        public Rect paddingCollision;
        public boolean isV2;

        public OverlayRect(long id) {
            this.id = id;
        }
    }

    public Bubble(MarkerOptions options) {
        this.options = options;
    }

    public long getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Bubble position(LatLng position) {
        options.position(position);
        return this;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public double getLatitude() {
        return options.getPosition().latitude;
    }

    public double getLongitude() {
        return options.getPosition().longitude;
    }

    public void setOnClickListener(com.didi.map.outer.map.DidiMap.OnBubbleClickListener listener) {
        this.onClickListener = listener;
    }

    public com.didi.map.outer.map.DidiMap.OnBubbleClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setzIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getzIndex() {
        return options.zIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCollisionType(int collisionType) {
        this.collisionType = collisionType;
    }

    public int getCollisionType() {
        return collisionType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setGeoAngle(boolean geoAngle) {
        this.geoAngle = geoAngle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public void setNeedSelectBottomRect(boolean needSelectBottomRect) {
        this.needSelectBottomRect = needSelectBottomRect;
    }

    /** How the bubble appears (kind, duration, delay); the stand-in shows it at once. */
    public void setAnimatiomSetting(int kind, long durationMs, int delayMs) {
    }

    /** The bubble's only rect. */
    public void updateOverlayRect(OverlayRect rect) {
        overlayRects.clear();
        overlayRects.add(rect);
    }

    /** The rects the bubble may stand in, in the order they are tried. */
    public void updateOverlayRectList(List<OverlayRect> rects) {
        overlayRects.clear();
        if (rects != null) {
            overlayRects.addAll(rects);
        }
    }

    public OverlayRect getOverlayRect(int index) {
        return index >= 0 && index < overlayRects.size() ? overlayRects.get(index) : null;
    }

    /** The index-th rect, whether laid out the old way or the V2 way. */
    public OverlayRect getOverlayRectCompatibleV2(int index) {
        return getOverlayRect(index);
    }

    public List<OverlayRect> getOverLayRects() {
        return overlayRects;
    }
}
