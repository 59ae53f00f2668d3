package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's camera-change listener under the name its callers import
 * (com.didi.map.outer.model.hundredthirteenfmwxzjpv_2): told of each camera move.
 */
public interface hundredthirteenfmwxzjpv_2 {
    void hundredthirteentfkejwpi(CameraPosition position);
}
