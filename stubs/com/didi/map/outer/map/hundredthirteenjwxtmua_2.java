package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the map SDK's camera update factory under the name some callers import
 * (com.didi.map.outer.map.hundredthirteenjwxtmua_2); see {@link CameraUpdateFactory}.
 */
public final class hundredthirteenjwxtmua_2 {
    private hundredthirteenjwxtmua_2() {
    }

    /** A camera centred on the point at the zoom (newLatLngZoom). */
    public static hundredthirteenwmoimkg_2 hundredthirteenqqemtdfe(LatLng latLng, float zoom) {
        hundredthirteenwmoimkg_2 update = new hundredthirteenwmoimkg_2();
        update.target = latLng;
        update.zoom = zoom;
        return update;
    }

    /** A camera fitting the bounds inside the paddings (newLatLngBounds with four paddings). */
    public static CameraUpdate hundredthirteentfkejwpi(com.didi.map.outer.model.LatLngBounds bounds, int left, int right, int top, int bottom) {
        return CameraUpdateFactory.newLatLngBounds(bounds, left, top, right, bottom);
    }
}
