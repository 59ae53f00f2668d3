package com.didi.map.constant;

/**
 * The server environments the navigation's URLs (navurl.NavUrls.switchEnv) can be switched to.
 */
public enum UrlEnv {
    HUA_XIAO_ZHU,
    HONG_HU,
    KE_QI
}
