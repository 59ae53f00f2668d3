/*
 * A plain MapView that the map service can hand out as a broadcast-order card's map through its
 * BroadOrderView type.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.map.outer.map.MapView;
import com.didi.sdk.business.api.MapServiceProvider;

/** The map view of a broadcast-order card. */
public class BroadOrderMapView extends MapView implements MapServiceProvider.BroadOrderView {
    public BroadOrderMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }
}
