package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's line options (com.didi.map.outer.model.PolylineOptions): the points,
 * width, colour(s), z-index, texture and segment styles of a line to draw.
 */
public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public float width = 10f;
    public int color;
    public float zIndex;
    public boolean visible = true;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> all) {
        for (LatLng point : all) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public int lineType;
    public String texture;
    /** The route and arrow textures every new line takes (asset names). */
    public static String routeTexture;
    public static String arrowTexture;
    public int colorFirst;
    public int colorSecond;
    public boolean clickable = true;
    public boolean enabled = true;
    /** The style of each segment and the point index each segment starts at. */
    public int[] segmentTypes;
    public int[] segmentStarts;

    public static void setRouteTexture(String texture) {
        routeTexture = texture;
    }

    /** The colour texture of route lines made from now on (the SDK's setColorTexture). */
    public static void setColorTexture(String texture) {
        routeTexture = texture;
    }

    public static void setArrowTexture(String texture) {
        arrowTexture = texture;
    }

    public PolylineOptions points(List<LatLng> points) {
        setPoints(points);
        return this;
    }

    public PolylineOptions colors(int first, int second) {
        this.colorFirst = first;
        this.colorSecond = second;
        this.color = first;
        return this;
    }

    public PolylineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public PolylineOptions texture(String texture, String arrowTexture, int spacing) {
        setTexture(texture, arrowTexture, spacing);
        return this;
    }

    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolylineOptions enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** Styles the segments: types[i] from the point starts[i] on. */
    public PolylineOptions segmentStyles(int[] types, int[] starts) {
        this.segmentTypes = types;
        this.segmentStarts = starts;
        return this;
    }

    /** The segment styles as {starts, types}, or null when none were set. */
    public int[][] getSegmentStyles() {
        return segmentTypes == null ? null : new int[][]{segmentStarts, segmentTypes};
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /** The line's texture picture (asset name), its arrow picture and spacing. */
    public void setTexture(String texture, String arrowTexture, int spacing) {
        this.texture = texture;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * The line's traffic colouring (LineColorGeneratorUtil): the points with the
     * colour runs' start points inserted, each original point's index among them, and the runs'
     * colours and start indexes.
     */
    public final List<LatLng> insertedPoints = new ArrayList<>();
    public final java.util.Map<Integer, Integer> indexMap = new java.util.HashMap<>();
    public int[] colors;
    public int[] colorIndexes;
    public String routeId;

    public List<LatLng> getInsertedPoints() {
        return insertedPoints;
    }

    public java.util.Map<Integer, Integer> getIndexMap() {
        return indexMap;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setColorsAndIndexes(int[] colors, int[] indexes) {
        this.colors = colors;
        this.colorIndexes = indexes;
    }

    /** The colour of a traffic status: its row in the route's colour texture, which is the status. */
    public int getColor(int status) {
        return status;
    }
}
