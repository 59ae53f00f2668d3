package com.didi.map.outer.model;

import java.util.List;

/**
 * Stand-in for the map SDK's drawn polygon under the name its callers import
 * (com.didi.map.outer.model.hundredthirteenwhktimx_2): the map's add-polygon call returns it; it keeps its
 * points, colours and visibility; removing it takes it off its map.
 */
public class hundredthirteenwhktimx_2 extends Polygon {
    public boolean visible = true;

    public hundredthirteenwhktimx_2(PolygonOptions options, List<? super Polygon> owner) {
        super(options, owner);
    }

    /** Shows or hides the polygon. */
    public void hundredthirteencrelsxy(boolean visible) {
        this.visible = visible;
    }

    /** Takes the polygon off its map. */
    public void hundredthirteenpkuiepyax() {
        remove();
    }

    /** Fill colour. */
    public void hundredthirteenydyux(int color) {
        options.setFillColor(color);
    }

    /** Stroke colour. */
    public void hundredthirteenngqmsqts(int color) {
        options.setStrokeColor(color);
    }

    /** The outline points. */
    public List<LatLng> hundredthirteengomzpfq() {
        return options.points;
    }
}
