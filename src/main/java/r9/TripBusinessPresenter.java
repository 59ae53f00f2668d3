/*
 * Ties the base trip business presenter to the TripBusiness contract, handing the route searcher
 * to the base unchanged.
 */
package r9;

import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.driver.order.trip.BaseTripBusinessPresenter;

public class TripBusinessPresenter extends BaseTripBusinessPresenter implements TripContract.TripBusiness {


    public TripBusinessPresenter(RouteSearcher routeSearcher) {
        super(routeSearcher);
    }


}
