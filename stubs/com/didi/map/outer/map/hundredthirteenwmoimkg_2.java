package com.didi.map.outer.map;

/**
 * Stand-in for the map SDK's camera update under the name some callers import
 * (com.didi.map.outer.map.hundredthirteenwmoimkg_2); see {@link CameraUpdate}.
 */
public class hundredthirteenwmoimkg_2 extends CameraUpdate {
}
