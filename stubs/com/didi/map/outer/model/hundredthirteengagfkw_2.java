package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker under the name its callers import
 * (com.didi.map.outer.model.hundredthirteengagfkw_2); the map's add-marker call returns it.
 */
public class hundredthirteengagfkw_2 extends Marker {
    public hundredthirteengagfkw_2(hundredthirteenpjjmcln options, java.util.List<? super Marker> owner) {
        super(options, owner);
    }
}
