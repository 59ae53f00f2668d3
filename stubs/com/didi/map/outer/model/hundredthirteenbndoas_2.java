package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's element interface under the name its callers import
 * (com.didi.map.outer.model.hundredthirteenbndoas_2); the same as {@link MapElement}.
 */
public interface hundredthirteenbndoas_2 extends MapElement {
}
