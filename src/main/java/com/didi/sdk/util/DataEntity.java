package com.didi.sdk.util;

import android.graphics.PointF;
import android.view.View;

/**
 * What a themed toast (toast.CustomToast) shows and where: its view, its place on the screen
 * ({@link Align}, with an offset as a fraction of the screen) and its window animation (0 for the
 * toast's own).
 */
public class DataEntity {

    /** Where the toast sits; the FILL_ ones stretch it across the screen. */
    public enum Align {
        TOP, CENTER, BOTTON, FILL_HORIZONTAL, FILL_TOP_HORIZONTAL, FILL_BOTTOM_HORIZONTAL
    }

    private final View view;
    private Align align;
    private PointF offset;
    private int animation;

    public DataEntity(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Align getAlign() {
        return align;
    }

    public DataEntity setAlign(Align align) {
        this.align = align;
        return this;
    }

    public PointF getOffset() {
        return offset;
    }

    public DataEntity setOffset(PointF offset) {
        this.offset = offset;
        return this;
    }

    public int getAnimation() {
        return animation;
    }

    public DataEntity setAnimation(int animation) {
        this.animation = animation;
        return this;
    }
}
