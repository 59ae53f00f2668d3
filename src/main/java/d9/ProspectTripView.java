/*
 * Declares the page contracts: View2 lets the presenter toggle destination-only display, and
 * TripPresenter lists the presenter calls the page uses.
 */
package d9;

public interface ProspectTripView {

    interface View2 {
        void setDestinationOnly(boolean isDestinationOnly);
    }

    interface MainView {
    }

    /** The prospect trip's presenter as its page reaches it. */
    interface TripPresenter {
        com.didi.nav.sdk.driver.order.trip.BaseOrderContract.OrderModel getOrderModel();

        route.PoiInfo getEndPoiInfo();

        void showMessage(d8.VoiceMessage voiceMessage);

        void onCarpoolInfo(ca.RouteDetails routeDetails);

        void onPassPointIndexChanged(int passPointIndex);
    }
}
