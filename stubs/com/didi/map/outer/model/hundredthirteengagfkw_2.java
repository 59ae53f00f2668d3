package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker under the name its callers import
 * (com.didi.map.outer.model.hundredthirteengagfkw_2); the map's add-marker call returns it.
 */
public class hundredthirteengagfkw_2 extends Marker {
    public hundredthirteengagfkw_2(MarkerOptions options, java.util.List<? super Marker> owner) {
        super(options, owner);
    }

    /** The listener told when this marker is tapped (kept). */
    public com.didi.map.outer.map.DidiMap.hundredthirteencjtqtfcj_2 onClickListener;

    public void setOnClickListener(com.didi.map.outer.map.DidiMap.hundredthirteencjtqtfcj_2 listener) {
        onClickListener = listener;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }
}
