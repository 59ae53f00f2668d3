package v8;

import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;

public class TripMapView extends BaseOrderView<TripContract.TripPresenterApi> implements TripContract.TripViewApi {

    public TripMapView(NavContract.MainView mainView, int source) {
        super(mainView, source);
    }

    @Override
    public void setMapLocked(boolean isLocked) {
        // Locking the map switches the bottom margin through marginHelper rather than touching the
        // map directly.
        this.marginHelper.setBottomMargin(isLocked);
    }

    @Override
    public TripContract.TripPresenterApi createContentView(){
        // Unchecked cast: fails at runtime if presenter does not implement TripPresenterApi.
        return (TripContract.TripPresenterApi) this.presenter;
    }

    @Override
    public NavContract.MainView getMainView() {
        return mainView;
    }
}
