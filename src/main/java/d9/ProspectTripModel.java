package d9;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

/**
 * The prospect trip's model: the navigation view the trip is shown in.
 */
public class ProspectTripModel implements BaseOrderContract.OrderModel {
    private final DiDiNavigationContract.NaviDelegate navigationView;

    public ProspectTripModel(DiDiNavigationContract.NaviDelegate navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public DiDiNavigationContract.NaviDelegate getNavigationView() {
        return navigationView;
    }
}
