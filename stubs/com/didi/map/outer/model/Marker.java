package com.didi.map.outer.model;

import android.graphics.PointF;

/**
 * Stand-in for the map SDK's marker (com.didi.map.outer.model.Marker): keeps the position, icon
 * options, rotation, visibility, screen offset and info window the app gives it, and whether it
 * was removed.
 * The owning map lists the markers that are on it.
 */
public class Marker implements MapElement, ScreenMarker {
    private static int nextId;

    private final String id = "marker" + (nextId++);
    private final java.util.List<? super Marker> owner;
    private final MarkerOptions options;
    private PointF screenOffset = new PointF(0, 0);
    private boolean removed;

    public Marker(MarkerOptions options, java.util.List<? super Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void remove() {
        removed = true;
        if (owner != null) {
            owner.remove(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    /** Takes the given options' position, anchor, icon, rotation, z-index, alpha and visibility. */
    public void setMarkerOptions(MarkerOptions given) {
        if (given == null || given == options) {
            return;
        }
        options.position = given.position;
        options.anchorU = given.anchorU;
        options.anchorV = given.anchorV;
        options.icon = given.icon;
        options.rotation = given.rotation;
        options.zIndex = given.zIndex;
        options.alpha = given.alpha;
        options.visible = given.visible;
    }

    public void setAnchor(float u, float v) {
        options.anchorU = u;
        options.anchorV = v;
    }

    /** The marker's info window: its views' adapter, whether it shows, its options. */
    public com.didi.map.outer.map.DidiMap.InfoWindowAdapter infoWindowAdapter;
    public boolean infoWindowShown;
    public MarkerInfoWindowOption infoWindowOption;

    public void setInfoWindowAdapter(com.didi.map.outer.map.DidiMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    /** Told when this marker is tapped (the renderer calls it). */
    public com.didi.map.outer.map.DidiMap.OnMarkerClickListener clickListener;

    public void setOnClickListener(com.didi.map.outer.map.DidiMap.OnMarkerClickListener listener) {
        this.clickListener = listener;
    }

    public void setInfoWindowOption(MarkerInfoWindowOption option) {
        this.infoWindowOption = option;
    }

    public float getRotation() {
        return options.rotation;
    }

    public void setRotation(float rotation) {
        options.rotation = rotation;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    /** Whether a tap on the marker is reported (its options' clickable). */
    public void setClickable(boolean clickable) {
        options.clickable(clickable);
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    @Override
    public void setScreenPosition(PointF offset) {
        screenOffset = offset;
    }

    /** The screen offset last set. */
    public PointF getScreenPosition() {
        return screenOffset;
    }

    private com.didi.map.outer.model.animation.Animation animation;
    private com.didi.map.outer.model.animation.Animation.AnimationListener animationListener;

    /** The rotation (the SDK's getRotation under the route animator's name). */
    public float getRotateAngle() {
        return getRotation();
    }

    /** Sets the rotation (the SDK's setRotation under the route animator's name). */
    public void setRotateAngle(float rotation) {
        setRotation(rotation);
    }

    /** The scale and alpha the app last gave the marker's icon (1 until set). */
    public PointF scale = new PointF(1, 1);
    public float alpha = 1f;

    /** Scales the marker's icon, x and y. */
    public void setScale(PointF scale) {
        this.scale = scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Sets the animation the next start runs. */
    public void setAnimation(com.didi.map.outer.model.animation.Animation animation) {
        this.animation = animation;
    }

    /** Sets the listener of the marker's animations. */
    public void setAnimationListener(com.didi.map.outer.model.animation.Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Starts the animation set: the stand-in ends it at once. */
    public boolean startAnimation() {
        com.didi.map.outer.model.animation.Animation running = animation;
        com.didi.map.outer.model.animation.Animation.AnimationListener listener = animationListener;
        if (running == null) {
            return false;
        }
        animation = null;
        if (listener != null) {
            listener.onAnimationStart();
        }
        running.applyEnd(this);
        if (listener != null) {
            listener.onAnimationEnd();
        }
        return true;
    }
}
