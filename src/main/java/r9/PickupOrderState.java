/*
 * Holds the map view given at construction and returns it as the order state's map.
 */
package r9;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

/**
 * The pick-up trip's state on its map.
 */
public class PickupOrderState implements BaseOrderContract.OrderState {
    /**
     * Fixed for the state's whole life.
     */
    private final MapView mapView;

    public PickupOrderState(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }
}
