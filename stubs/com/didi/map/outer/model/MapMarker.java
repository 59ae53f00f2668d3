package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.didi.map.outer.map.DidiMap;

/**
 * Stand-in for the map SDK's marker helper (com.didi.map.outer.model.MapMarker): a marker built
 * with its map, position, anchor, z-index, icon and tap listener, put on the map by addToMap.
 */
public class MapMarker {
    /** Told when the marker is tapped. */
    public interface OnClickListener {
        void onMarkerClick(Marker marker);
    }

    public final Context context;
    public final DidiMap map;
    public final LatLng position;
    public final int zIndex;
    public final float anchorU;
    public final float anchorV;
    public final Drawable icon;
    public final OnClickListener onClickListener;
    public Marker marker;

    MapMarker(Builder builder) {
        context = builder.context;
        map = builder.map;
        position = builder.position;
        zIndex = builder.zIndex;
        anchorU = builder.anchorU;
        anchorV = builder.anchorV;
        icon = builder.icon;
        onClickListener = builder.onClickListener;
    }

    /** Puts the marker on its map (once), its taps going to the listener; returns the map's marker. */
    public Marker addToMap() {
        if (marker == null && map != null && position != null) {
            marker = map.addMarker(new MarkerOptions().position(position)
                    .anchor(anchorU, anchorV).zIndex(zIndex));
            if (onClickListener != null) {
                marker.setOnClickListener(tapped -> {
                    onClickListener.onMarkerClick(tapped);
                    return true;
                });
            }
        }
        return marker;
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public static class Builder {
        private Context context;
        private DidiMap map;
        private LatLng position;
        private int zIndex;
        private float anchorU = 0.5f;
        private float anchorV = 1f;
        private Drawable icon;
        private OnClickListener onClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMap(DidiMap map) {
            this.map = map;
            return this;
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder setAnchor(float u, float v) {
            this.anchorU = u;
            this.anchorV = v;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public MapMarker build() {
            return new MapMarker(this);
        }
    }
}
