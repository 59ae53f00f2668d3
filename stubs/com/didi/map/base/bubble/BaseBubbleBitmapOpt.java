/*
 * Stands in for the map SDK's bubble bitmap option (com.didi.map.base.bubble.BaseBubbleBitmapOpt):
 * what a map bubble's picture is made from. Its resource path string is the cache key of the
 * drawn bitmap; toString() gives the shared head of that key (resource root and data id).
 */
package com.didi.map.base.bubble;

public abstract class BaseBubbleBitmapOpt {
    public final String key;
    public final long id;
    /** The bubble this picture belongs to, once attached. */
    public long bubbleId;
    public boolean night;
    public boolean v2;

    public BaseBubbleBitmapOpt(String key, long id) {
        this.key = key;
        this.id = id;
    }

    public BaseBubbleBitmapOpt(String key) {
        this(key, 0L);
    }

    /** The cache key of the bitmap drawn from this option. */
    public abstract String getResourcePaths();

    /** The asset file of the index-th picture; the key itself unless a subclass names its files. */
    public String getFileName(int index) {
        return key;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean isV2() {
        return v2;
    }

    public void setV2(boolean v2) {
        this.v2 = v2;
    }

    public void attachBubble(long bubbleId) {
        this.bubbleId = bubbleId;
    }

    public String getKey() {
        return key;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return key + "|" + id + "|";
    }
}
