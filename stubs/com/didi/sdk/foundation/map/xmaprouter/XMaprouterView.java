/*
 * Stands in for the map router's map view (a map renderer): a plain container that the hot-map page's
 * binding (gj/HotmapLayoutBinding, hotmap_map) looks up; it draws no map.
 */
package com.didi.sdk.foundation.map.xmaprouter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XMaprouterView extends FrameLayout {

    public XMaprouterView(Context context) {
        this(context, null);
    }

    public XMaprouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
