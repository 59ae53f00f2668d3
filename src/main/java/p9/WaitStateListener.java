package p9;

import c9.DrawLineRouteSearcher;

import com.didi.nav.sdk.common.NavigationAdapter;

/**
 * Plans the pick-up scene's routes with its navigation adapter.
 */
public class WaitStateListener extends DrawLineRouteSearcher {

    public WaitStateListener(NavigationAdapter adapter) {
        super(adapter);
    }
}
