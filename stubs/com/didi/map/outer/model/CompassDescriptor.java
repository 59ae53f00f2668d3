package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's compass (com.didi.map.outer.model.CompassDescriptor): the dial and the
 * north, south, east and west letters.
 */
public class CompassDescriptor {
    public final BitmapDescriptor2 compass;
    public final BitmapDescriptor2 north;
    public final BitmapDescriptor2 south;
    public final BitmapDescriptor2 east;
    public final BitmapDescriptor2 west;

    public CompassDescriptor(BitmapDescriptor2 compass, BitmapDescriptor2 north, BitmapDescriptor2 south,
                             BitmapDescriptor2 east, BitmapDescriptor2 west) {
        this.compass = compass;
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }
}
