/*
 * Stands in for the map SDK's empty bubble picture (com.didi.map.base.bubble.NullBubbleBitmapOpt):
 * the resource paths of a rect that takes part in collision handling but draws nothing.
 */
package com.didi.map.base.bubble;

public class NullBubbleBitmapOpt extends BaseBubbleBitmapOpt {
    public NullBubbleBitmapOpt(String key, long id) {
        super(key, id);
    }

    @Override
    public String getResourcePaths() {
        return toString();
    }
}
