package com.didi.sdk.map.common.base.bubble;

/**
 * Stand-in for the map SDK's pin library: the analytics parameters a bubble reports with.
 */
public class BubbleOmegaHelper {

    public static class ExtOmegaParam {
        public String pageId;
    }
}
