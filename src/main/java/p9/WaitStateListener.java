package p9;

import c9.BaseMapPresenter;
import c9.BusinessContract;

import com.didi.nav.sdk.common.NavigationAdapter;

/**
 * Plans the pick-up scene's routes with its navigation adapter.
 */
public class WaitStateListener extends BaseMapPresenter.DeviceWrapper implements BusinessContract.Requester {

    public WaitStateListener(NavigationAdapter adapter) {
        super(adapter);
    }
}
