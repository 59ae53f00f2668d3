package com.didi.common.map.model;

import com.didi.common.map.Map;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.MarkerDelegate;

/**
 * A marker on the common map: each call goes to the vendor's marker (MarkerDelegate); the position
 * is kept here so that it reads back whatever the vendor keeps.
 */
public class Marker implements map.api.MapElement {

    private final MarkerDelegate markerDelegate;
    private final MarkerTag markerTag;
    private LatLng position;

    public Marker(MarkerDelegate markerDelegate, MarkerTag markerTag, LatLng position) {
        this.markerDelegate = markerDelegate;
        this.markerTag = markerTag;
        this.position = position;
    }

    public String getId() {
        try {
            return markerDelegate.getId();
        } catch (MapNotExistApiException e) {
            return null;
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        try {
            markerDelegate.setPosition(latLng);
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }

    public boolean isVisible() {
        try {
            return markerDelegate.isVisible();
        } catch (MapNotExistApiException e) {
            return false;
        }
    }

    public void setVisible(boolean visible) {
        try {
            markerDelegate.setVisible(visible);
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }

    public void setRotation(float rotateAngle) {
        try {
            markerDelegate.setRotation(rotateAngle);
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        try {
            markerDelegate.setInfoWindowAdapter(adapter, markerTag);
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }

    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener) {
        try {
            markerDelegate.setOnClickListener(listener, markerTag);
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }

    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener) {
        try {
            markerDelegate.setOnInfoWindowClickListener(listener, markerTag);
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }

    public void showInfoWindow() {
        try {
            markerDelegate.showInfoWindow(false);
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }

    public void hideInfoWindow() {
        try {
            markerDelegate.hideInfoWindow();
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }

    public void remove() {
        try {
            markerDelegate.remove();
        } catch (MapNotExistApiException e) {
            // no map to draw on
        }
    }
}
