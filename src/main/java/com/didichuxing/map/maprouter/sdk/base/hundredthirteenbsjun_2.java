package com.didichuxing.map.maprouter.sdk.base;

/**
 * What the send-off scene (the trip to the destination) starts with, under the name its presenter
 * imports: the trip's start and end and the map's custom config (JSON; e.g. whether the fee bubble
 * shows).
 */
public class hundredthirteenbsjun_2 extends SendOffScene {
    public String mapCustomConfig;

    /** The route's start (the scene's start point, as the stage's contract gives it). */
    public hundredthirteenbefbav_2 getStartPoint() {
        return (hundredthirteenbefbav_2) startPoint;
    }

    public hundredthirteenbefbav_2 getEndPoint() {
        return (hundredthirteenbefbav_2) endPoint;
    }

    /** The map's custom config. */
    public String hundredthirteenjwxtmua() {
        return mapCustomConfig;
    }
}
