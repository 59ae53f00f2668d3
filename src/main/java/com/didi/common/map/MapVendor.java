package com.didi.common.map;

/**
 * The map vendors the common map can run on; callers compare against DIDI and GOOGLE, and the empty
 * vendor answers EMPTY_MAP.
 */
public enum MapVendor {
    DIDI,
    GOOGLE,
    EMPTY_MAP
}
