/*
 * Each setter only stores its value; nothing here notifies the vendor's view or redraws it, and no
 * value is range-checked, so a negative margin is kept as given.
 */
package com.didi.common.map;

/**
 * The map's on-screen controls and marks: zoom buttons, compass, the vendor logo and the scale,
 * with their gravity and margins. The vendor's view draws them from here.
 */
public class UiSettings {
    /**
     * Zoom buttons and compass start shown (true), while every gravity and margin starts at 0
     * until set.
     */
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = true;
    /**
     * Stored as a raw int with no check against any set of gravity flags.
     */
    private int logoGravity;
    /**
     * The logo and the scale each have only a left and a bottom margin; there is no field for a
     * top or right margin.
     */
    private int logoMarginLeft;
    private int logoBottomMargin;
    private int scaleViewMarginLeft;
    private int scaleBottomMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setLogoGravity(int gravity) {
        this.logoGravity = gravity;
    }

    public void setLogoMarginLeft(int margin) {
        this.logoMarginLeft = margin;
    }

    public void setLogoBottomMargin(int margin) {
        this.logoBottomMargin = margin;
    }

    public void setScaleViewMarginLeft(int margin) {
        this.scaleViewMarginLeft = margin;
    }

    public void setScaleBottomMargin(int margin) {
        this.scaleBottomMargin = margin;
    }

    public int getLogoGravity() {
        return logoGravity;
    }

    public int getLogoMarginLeft() {
        return logoMarginLeft;
    }

    public int getLogoBottomMargin() {
        return logoBottomMargin;
    }

    public int getScaleViewMarginLeft() {
        return scaleViewMarginLeft;
    }

    public int getScaleBottomMargin() {
        return scaleBottomMargin;
    }
}
