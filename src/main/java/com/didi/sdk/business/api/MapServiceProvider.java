package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import com.google.gson.annotations.SerializedName;

import geo.GeoCallback;
import poi.PoiInput;
import poi.ReverseGeoInput;

import java.io.Serializable;
import java.util.List;

/**
 * The map service as the app's parts see it: the places of an order (its start, end and stops),
 * a route shown on a small map, a place to navigate to, and the map view a broadcast-order card
 * embeds. The map module (foundation.map.MapServiceProviderImpl) implements it; the members below
 * with a body are what MapServiceFactory's callers use, over the map engine's view and Android's
 * own navigation hand-off, so that a module which doesn't give them still answers.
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

    /** The map view of a broadcast-order card, as the map module makes it. */
    interface BroadOrderView {
    }

    /** The map view of a reserved-order card, as the map module makes it. */
    interface ReserveOrderView {
    }

    /** Told of the place found for a point. */
    interface LocationCallback {
    }

    /** A place to start driving navigation to, and where it was asked from (1 to 6). */
    class NavParam implements Serializable {
        public double latitude;
        public double longitude;
        public String address;
        public int source;
    }

    // The map module's own members (foundation.map.MapServiceProviderImpl).

    BroadOrderView createBroadOrderView(Context context, AttributeSet attrs, int defStyle);

    ReserveOrderView createReserveOrderView(Context context, AttributeSet attrs, int defStyle);

    void cleanup();

    void requestLocation(double lat, double lng, LocationCallback callback);

    void openSettings(Context context, String scene);

    void openSearchPage(Fragment fragment, int keyCode, String srcTag);

    boolean isNaviAvailable();

    void openFragmentPage(Fragment fragment, int keyCode, String srcTag, MapModels.LatLng defaultLatLng,
                          SelectCallback selectCallback, String rawCity, boolean isSearch);

    void openSearchPageWithCallback(Fragment fragment, int requestCode, String srcTag, MapModels.LatLng defaultLatLng,
                                    SelectCallback selectCallback);

    void openActivityPage(FragmentActivity activity, int keyCode, String srcTag, MapModels.LatLng defaultLatLng,
                          SelectCallback selectCallback, String rawCity, boolean isSearch);

    void openAddressFragment(Fragment fragment, int keyCode);

    MapConfig getMapConfig();

    void setMapConfig(MapConfig mapConfig);

    void initNavigation();

    void startNavigation(FragmentActivity fragmentActivity, NavParam param);

    void startAddressPage(Fragment fragment, PoiInput poiInput, int launchForResultReqCode);

    void startAddressPage(Activity activity, PoiInput poiInput, int launchForResultReqCode);

    void reverseGeo(ReverseGeoInput input, GeoCallback callback);

    void stopNavi();

    void reportHistory(String orderId);

    Poi parsePoi(Intent data);

    /** The small route map of an assigned-order card. */
    default MapService createMapService(Context context, AttributeSet attrs, int defStyle) {
        return new RouteMap(context, attrs);
    }

    /** The map of a broadcast-order card. */
    default MapController createMapView(Context context, AttributeSet attrs, int defStyle) {
        return new RouteMap(context, attrs);
    }

    /** Navigates to a place; a coordinate wins over the address text. */
    default void navigate(FragmentActivity activity, NavInfo navInfo) {
        if (activity == null || navInfo == null) {
            return;
        }
        String target = (navInfo.lat != 0 || navInfo.lng != 0)
                ? navInfo.lat + "," + navInfo.lng
                : (navInfo.location != null ? navInfo.location : navInfo.address);
        if (target == null || target.isEmpty()) {
            return;
        }
        startNavigationIntent(activity, target, navInfo.name != null ? navInfo.name : navInfo.address);
    }

    /** Starts driving navigation to a destination. */
    default void startDrivingNavi(Activity activity, Destination destination) {
        if (activity == null || destination == null) {
            return;
        }
        startNavigationIntent(activity, destination.lat + "," + destination.lng, destination.name);
    }

    /**
     * Opens the place-picking page; the picked place comes back to the activity's onActivityResult
     * under requestCode.
     */
    default void selectPoi(FragmentActivity activity, int requestCode, String srcTag, LatLng defaultLatLng,
                           SelectCallback selectCallback, String rawCity, boolean isSearch) {
        if (activity == null) {
            return;
        }
        String query = defaultLatLng != null ? defaultLatLng.latitude + "," + defaultLatLng.longitude : "0,0";
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("geo:" + query
                + (rawCity != null && !rawCity.isEmpty() ? "?q=" + Uri.encode(rawCity) : "")));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            AppLogger.getInstance().error("MapServiceProvider", "selectPoi: " + e);
        }
    }

    /** Warms up the map engine before the first map shows; the engine here needs no warm-up. */
    default void preload() {
    }

    /** Opens the page a home message's extend value names (a link). */
    default void handleExtend(String extendValue) {
        if (extendValue == null || extendValue.trim().isEmpty()) {
            return;
        }
        Activity activity = AppContextProvider.getInstance().getTopActivity();
        Context context = activity != null ? activity : AppContextProvider.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extendValue.trim()));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppLogger.getInstance().error("MapServiceProvider", "handleExtend: " + e);
        }
    }

    /** Hands the target ("lat,lng" or an address) to the navigation app. */
    static void startNavigationIntent(Context context, String target, String label) {
        String q = Uri.encode(target) + (label != null && !label.isEmpty() ? "(" + Uri.encode(label) + ")" : "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + q));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppLogger.getInstance().error("MapServiceProvider", "navigation: " + e);
        }
    }

    /**
     * A small map over the map engine's view: shows a route's start, and follows its owner until
     * the owner is destroyed.
     */
    class RouteMap implements MapController {
        private final MapView mapView;
        private MapRouteInfo routeInfo;

        public RouteMap(Context context, AttributeSet attrs) {
            mapView = new MapView(context, attrs);
        }

        @Override
        public void bindLifecycle(LifecycleOwner owner) {
            if (owner == null) {
                return;
            }
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        routeInfo = null;
                        mapView.onDestroy();
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }

        @Override
        public View getView() {
            return mapView;
        }

        @Override
        public void setMapRouteInfo(MapRouteInfo routeInfo) {
            this.routeInfo = routeInfo;
            if (routeInfo != null && routeInfo.startPoi != null) {
                mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(
                        new LatLng(routeInfo.startPoi.latitude, routeInfo.startPoi.longitude)));
            }
        }

        public MapRouteInfo getMapRouteInfo() {
            return routeInfo;
        }
    }
}
