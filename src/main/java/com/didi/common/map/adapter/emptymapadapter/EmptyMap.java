package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;

import com.didi.common.map.Map;

import delegate.MapDelegate;

/**
 * The empty vendor's map: it draws nothing, drops every call and answers zero, like the other
 * empty vendor parts (v.EmptyMarker, v.EmptyPolyline ...).
 */
public class EmptyMap implements MapDelegate {

    public EmptyMap(Context context) {
        // does nothing
    }

    @Override
    public void stopAnimation() {
        // does nothing
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // does nothing
    }

    @Override
    public int getMapWidth() {
        return 0;
    }

    @Override
    public void setOnSurfaceChangeListener(Map.OnSurfaceChangeListener listener) {
        // the empty map's surface is its view, there from the start: the listener hears of it at once
        if (listener != null) {
            listener.onSurfaceChange();
        }
    }
}
