package r9;

/**
 * The interfaces that type the presenters and views in this package.
 */
public interface TripContract {

    interface TripBusiness {
    }

    interface TripView {
    }

    interface TripListener {
    }

    /**
     * The pick-up trip's presenter as its page and navigation reach it: the page's scene, the car's
     * place, the trip's source and stage, the route's elements, the light view, the order's state
     * and its voice events.
     */
    interface Presenter {
        String getPageScene();

        com.didi.hawiinav.v2.request.params.NaviPoi getCurrentPoi();

        int getTripSource();

        int getTripStage();

        java.util.List<com.didi.map.outer.model.MapElement> getRoutePoints();

        route.PoiInfo getStartPoiInfo();

        void changeToLightDirectly();

        com.didi.nav.sdk.driver.order.trip.BaseOrderContract.OrderState getOrderState();

        void handleNavEvent(d8.VoiceMessage voiceEvent);

        void onOrderStateChanged(int orderState);

        /** A route of the trip came. */
        void onRouteUpdate(ca.RouteDetails info);
    }
}
