package com.didi.map.outer.model;

import java.util.List;

/**
 * Stand-in for the map SDK's drawn polygon (com.didi.map.outer.model.Polygon): keeps its options;
 * removing it takes it off its map.
 */
public class Polygon implements MapElement {
    private static int nextId;

    private final String id = "polygon" + (nextId++);
    public final PolygonOptions options;
    private final List<? super Polygon> owner;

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
}
