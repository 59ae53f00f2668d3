package v8;

/**
 * The car-pool trip's presenter as its page and navigation reach it.
 */
public interface TripApi {

    interface PresenterCallback {
        void onRouteDetails(ca.RouteDetails routeDetails);

        void speak(d8.VoiceMessage message);

        void onZoomModeChange(int mode);

        route.PoiInfo getDestinationPoi();

        com.didi.nav.sdk.driver.order.trip.BaseOrderContract.OrderPresenter getOrderPresenter();
    }
}
