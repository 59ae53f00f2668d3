/*
 * Trip order view that hands the base's order view out as the trip content view. After the base
 * start runs, it applies a bottom margin taken from the bottom window height.
 */
package r9;

import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;
import com.didi.nav.sdk.NavContract.MainView;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;

public class TripOrderPresenter extends BaseOrderView<TripContract.TripView>
        implements TripContract.TripListener {

    public TripOrderPresenter(MainView mainView) {
        super(mainView, 0);
    }

    @Override
    public void isNavigating(BaseOrderContract.OrderView view) {
        super.isNavigating(view);
    }

    @Override
    public TripContract.TripView createContentView() {
        // The cast succeeds only if tripOrderView implements TripView; otherwise it throws a
        // ClassCastException.
        return (TripContract.TripView) tripOrderView;
    }

    @Override
    public MainView getMainView() {
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyBottomMargin(this, getBottomWindowHeight());
    }
}
