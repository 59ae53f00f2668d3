/*
 * Trip map view on BaseOrderView implementing TripViewApi. Locking pads the map's bottom by the
 * bottom window height and unlocking resets padding to zero; createContentView returns the
 * inherited listener cast to TripPresenterApi, so that listener must implement it.
 */
package v8;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;

public class TripMapView extends BaseOrderView<TripContract.TripPresenterApi> implements TripContract.TripViewApi {

    public TripMapView(NavContract.MainView mainView, int source) {
        super(mainView, source);
    }

    @Override
    public void setMapLocked(boolean isLocked) {
        updateMapPadding(isLocked ? getBottomWindowHeight() : 0);
    }

    @Override
    public TripContract.TripPresenterApi createContentView(){
        return (TripContract.TripPresenterApi) this.listener;
    }

    @Override
    public NavContract.MainView getMainView() {
        return mainView;
    }

    /** The car-pool route has no orders: the light card shows the destination only. */
    public void setRouteEmpty(boolean empty) {
        // lightView may not exist yet; the call is then skipped without effect.
        if (lightView != null) {
            lightView.setDestinationOnly(empty);
        }
    }
}
