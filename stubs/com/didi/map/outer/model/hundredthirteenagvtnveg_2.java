package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's location marker under the name its callers import
 * (com.didi.map.outer.model.hundredthirteenagvtnveg_2); see {@link Locator}.
 */
public class hundredthirteenagvtnveg_2 extends Locator {
    public hundredthirteenagvtnveg_2(MarkerOptions options, java.util.List<? super Marker> owner) {
        super(options, owner);
    }
}
