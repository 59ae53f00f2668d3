package com.didi.common.map;

/**
 * The map vendors the common map can run on, as callers name them (the navigation factories switch
 * over DIDI, DMAP_ONLY, AMAP, TENCENT and GOOGLE); the empty vendor answers EMPTY_MAP.
 */
public enum MapVendor {
    DIDI,
    DMAP_ONLY,
    AMAP,
    TENCENT,
    GOOGLE,
    EMPTY_MAP
}
