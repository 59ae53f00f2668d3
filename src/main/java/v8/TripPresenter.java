/*
 * Trip presenter adding TripView to BaseTripBusinessPresenter, passing the RouteSearcher straight
 * to its constructor.
 */
package v8;

import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.driver.order.trip.BaseTripBusinessPresenter;

public class TripPresenter extends BaseTripBusinessPresenter implements TripContract.TripView {

    public TripPresenter(RouteSearcher routeSearch) {
        super(routeSearch);
    }
}
