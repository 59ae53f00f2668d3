package com.didi.map.outer.model;

import java.util.List;

/**
 * Stand-in for the map SDK's drawn line (com.didi.map.outer.model.Polyline): keeps the options it
 * was drawn with; removing it takes it off its map.
 */
public class Polyline implements MapElement {
    private static int nextId;

    private final String id = "polyline" + (nextId++);
    private final PolylineOptions options;
    private final List<? super Polyline> owner;
    private boolean removed;

    public Polyline(PolylineOptions options, List<? super Polyline> owner) {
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

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void setPoints(List<LatLng> points) {
        options.points.clear();
        options.points.addAll(points);
    }

    /** The app's data kept with the line. */
    public Object data;

    public void setData(Object data) {
        this.data = data;
    }

    /** Moves the line to the points, with its segment styles (types from the point starts on). */
    public void updatePoints(List<LatLng> points, int[] types, int[] starts) {
        setPoints(points);
        options.segmentStyles(types, starts);
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }
}
