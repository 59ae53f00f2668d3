package com.didi.map.sdk.assistant.action.bean;

/**
 * The destination the assistant hands to the navigation page ({@code b8.NavPageCallback}); no
 * caller reads a member of it.
 */
public class EndPoiData {

    public static class BaseInfo {
    }
}
