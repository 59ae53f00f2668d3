/*
 * Fits the base order view to the prospect trip contract, returning its main view and forwarding
 * the destination-only flag to the light view.
 */
package d9;

import com.didi.nav.sdk.NavContract.MainView;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;

public class ProspectTripViewPresenter extends BaseOrderView<ProspectTripView.TripPresenter> implements ProspectTripView.View2 {

    public ProspectTripViewPresenter(MainView mainView, int routePlanItemCount) {
        super(mainView, routePlanItemCount);
    }

    @Override
    public MainView getMainView() {
        return mainView;
    }

    @Override
    public ProspectTripView.TripPresenter createContentView() {
        // The listener is returned as the content view; the cast throws if it is not a
        // TripPresenter.
        return (ProspectTripView.TripPresenter) listener;
    }

    @Override
    public void setDestinationOnly(boolean isDestinationOnly) {
        lightView.setDestinationOnly(isDestinationOnly);
    }
}
