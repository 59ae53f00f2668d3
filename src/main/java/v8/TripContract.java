/*
 * Groups the trip screen's view and presenter interfaces; only TripViewApi declares methods.
 */
package v8;

import com.didi.nav.sdk.NavContract;

public interface TripContract {

    interface TripView {
    }

    interface TripPresenterApi {
    }

    /**
     * view层定义的接口
     */
    interface TripViewApi {
        void setMapLocked(boolean isLocked);

        NavContract.MainView getMainView();
    }
}
