package v8;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract;

/**
 * The car-pool trip's order side as the page drives it, over the navigation's guidance view: the
 * full navigation it opened and closes.
 */
public class TripOrderDelegate implements BaseOrderContract.OrderPresenter {
    public DiDiNavigationContract.NaviDelegate guide;
    public boolean inFullNav;

    public TripOrderDelegate(DiDiNavigationContract.NaviDelegate guide) {
        this.guide = guide;
    }

    @Override
    public void changeToFullNav(boolean voiceOn) {
        inFullNav = true;
    }

    @Override
    public boolean isInFullNav() {
        return inFullNav;
    }

    @Override
    public void onDestroy() {
        inFullNav = false;
        guide = null;
    }
}
