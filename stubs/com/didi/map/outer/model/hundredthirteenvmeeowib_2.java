package com.didi.map.outer.model;

import java.util.List;

/**
 * Stand-in for the map SDK's polygon options under the name its callers import
 * (com.didi.map.outer.model.hundredthirteenvmeeowib_2): outline points, z-index, fill and stroke colours, stroke width.
 */
public class hundredthirteenvmeeowib_2 extends PolygonOptions {
    public int zIndex;
    public float strokeWidth;

    /** The outline points. */
    public hundredthirteenvmeeowib_2 hundredthirteenjwxtmua(List<LatLng> points) {
        setPoints(points);
        return this;
    }

    public hundredthirteenvmeeowib_2 priberix(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** Fill colour. */
    public hundredthirteenvmeeowib_2 hundredthirteengwpxe(int color) {
        setFillColor(color);
        return this;
    }

    /** Stroke width in pixels. */
    public hundredthirteenvmeeowib_2 hundredthirteenogckr(float width) {
        strokeWidth = width;
        return this;
    }

    /** Stroke colour. */
    public hundredthirteenvmeeowib_2 hundredthirteenvcvcv(int color) {
        setStrokeColor(color);
        return this;
    }
}
