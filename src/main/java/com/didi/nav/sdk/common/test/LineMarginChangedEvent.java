package com.didi.nav.sdk.common.test;

/**
 * The test hook's new route-line margins (pixels): the strips drawn on the navigation page to show
 * where the route may not go.
 */
public class LineMarginChangedEvent {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public LineMarginChangedEvent(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
