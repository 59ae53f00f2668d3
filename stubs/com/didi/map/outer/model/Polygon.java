package com.didi.map.outer.model;

import java.util.List;

/**
 * Stand-in for the map SDK's drawn polygon (com.didi.map.outer.model.Polygon): the map's add-polygon
 * call returns it; it keeps its options (points, colours) and visibility; removing it takes it off
 * its map.
 */
public class Polygon implements MapElement {
    private static int nextId;

    private final String id = "polygon" + (nextId++);
    public final PolygonOptions options;
    private final List<? super Polygon> owner;
    public boolean visible = true;

    public Polygon(PolygonOptions options, List<? super Polygon> owner) {
        this.options = options;
        this.owner = owner;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }

    /** Shows or hides the polygon. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Fill colour. */
    public void setFillColor(int color) {
        options.setFillColor(color);
    }

    /** Stroke colour. */
    public void setStrokeColor(int color) {
        options.setStrokeColor(color);
    }

    /** The outline points. */
    public List<LatLng> getPoints() {
        return options.points;
    }
}
