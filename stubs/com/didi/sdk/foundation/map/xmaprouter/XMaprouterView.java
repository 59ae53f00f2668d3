/*
 * Stands in for the map router's map view (a map renderer): a plain container that the hot-map page's
 * binding (gj/HotmapLayoutBinding, hotmap_map) looks up; it draws no map. It keeps the price labels'
 * markers it is asked to add, each with its title and colour level.
 */
package com.didi.sdk.foundation.map.xmaprouter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XMaprouterView extends FrameLayout {

    public XMaprouterView(Context context) {
        this(context, null);
    }

    public XMaprouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The markers on the view and each price label's title and colour level. */
    public final List<Marker> markers = new ArrayList<>();
    public final Map<Marker, String> labelTitles = new LinkedHashMap<>();
    public final Map<Marker, Integer> labelLevels = new LinkedHashMap<>();

    public Marker addDynamicPriceMarker(int bgColorLevel, String title, LatLng position) {
        Marker marker = new Marker(new MarkerOptions(position), markers);
        markers.add(marker);
        labelTitles.put(marker, title);
        labelLevels.put(marker, bgColorLevel);
        return marker;
    }
}
