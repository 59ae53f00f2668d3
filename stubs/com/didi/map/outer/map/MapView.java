/*
 * Stands in for the outer map SDK's map view (com.didi.map.outer.map.MapView). The renderer is not
 * rebuilt: the view draws nothing and holds one DidiMap stand-in, which keeps the markers, lines and
 * camera that the app's code gives it.
 */
package com.didi.map.outer.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class MapView extends FrameLayout {
    public final DidiMap map;
    /** Ids of the block bubbles the code asked to show. */
    public final Set<Long> visibleBlockBubbles = new HashSet<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new DidiMapExt(this);
    }

    public DidiMap getMap() {
        return map;
    }

    /** Hands the map to the callback on the main thread, after the caller returns, as the SDK does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void setBlockBubbleVisible(long eventId, boolean visible) {
        if (visible) {
            visibleBlockBubbles.add(eventId);
        } else {
            visibleBlockBubbles.remove(eventId);
        }
    }

    /** The owner is gone; the stand-in holds no engine to release. */
    public void onDestroy() {
    }
}
