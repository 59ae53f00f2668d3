package com.didi.sdk.business.api;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The map service as the app's parts see it: the places of an order (its start, end and stops),
 * a route shown on a small map, a place to navigate to, and the map view a broadcast-order card
 * embeds. The map module (foundation.map.MapServiceProviderImpl) implements it.
 */
public interface MapServiceProvider {

    /** A place of an order, as the server sends it (start_poi, end_poi, pass_pois ...). */
    class Poi implements Serializable {
        @SerializedName("poi_id")
        public String poiId;
        @SerializedName("lat")
        public double latitude;
        @SerializedName("lng")
        public double longitude;
        @SerializedName("address")
        public String address;
        @SerializedName("name")
        public String name;
        @SerializedName("stop_id")
        public int stopId;
        @SerializedName("base_info")
        public BaseInfo base_info;

        public Poi() {
        }

        public Poi(double latitude, double longitude, String address, String poiId) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.poiId = poiId;
        }

        /** A stop of the trip. */
        public Poi(String poiId, double latitude, double longitude, String address, int stopId) {
            this(latitude, longitude, address, poiId);
            this.stopId = stopId;
        }
    }

    /** A place's shown facts. */
    class BaseInfo implements Serializable {
        @SerializedName("poi_id")
        public String poi_id;
        @SerializedName("displayname")
        public String displayname;
        @SerializedName("address")
        public String address;
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

    /** The route a small map shows: start, end and the stops between. */
    class MapRouteInfo implements Serializable {
        public final Poi startPoi;
        public final Poi endPoi;
        public final List<Poi> passPois;

        public MapRouteInfo(Poi startPoi, Poi endPoi, List<Poi> passPois) {
            this.startPoi = startPoi;
            this.endPoi = endPoi;
            this.passPois = passPois;
        }
    }

    /** A place to navigate to: by its name and address text, or by its coordinate. */
    class NavInfo implements Serializable {
        public String name;
        public String address;
        public String location;
        public double lat;
        public double lng;
        /** Where the navigation was asked from (e.g. 4: a hot area). */
        public int source;
        public String extra;

        public NavInfo(String name, String address, String location) {
            this.name = name;
            this.address = address;
            this.location = location;
        }

        public NavInfo(double lat, double lng, String address, int source, String extra) {
            this.lat = lat;
            this.lng = lng;
            this.address = address;
            this.source = source;
            this.extra = extra;
        }
    }

    /** A destination for driving navigation. */
    class Destination implements Serializable {
        public final double lat;
        public final double lng;
        public final String name;
        public final int source;
        public final String extra;

        public Destination(double lat, double lng, String name, int source, String extra) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
            this.source = source;
            this.extra = extra;
        }
    }

    /** The hot-area map opened at a recommended place. */
    class HotMapParams implements Serializable {
        public final double lat;
        public final double lng;
        public final String locationText;

        public HotMapParams(double lat, double lng, String locationText) {
            this.lat = lat;
            this.lng = lng;
            this.locationText = locationText;
        }
    }

    /** Told of the place picked on a search page (the search pages give it its callbacks). */
    interface SelectCallback {
    }

    /** A small map showing a route, following its owner's lifecycle. */
    interface MapService {
        void bindLifecycle(LifecycleOwner owner);

        View getView();

        void setMapRouteInfo(MapRouteInfo routeInfo);
    }

    /** The broadcast-order card's map. */
    interface MapController extends MapService {
    }
}
