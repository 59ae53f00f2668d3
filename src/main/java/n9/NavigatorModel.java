/*
 * Navigator route searcher that only passes the adapter to DrawLineRouteSearcher's constructor.
 */
package n9;

import c9.DrawLineRouteSearcher;

import com.didi.nav.sdk.common.NavigationAdapter;

public class NavigatorModel extends DrawLineRouteSearcher implements NavigatorContract.NavigatorListener {
    public NavigatorModel(NavigationAdapter api) {
        super(api);
    }
}
