/*
 * Passes the navigation adapter to the route-searcher base and adds the empty NavigationEvents
 * marker.
 */
package w8;

import com.didi.nav.sdk.common.NavigationAdapter;

import c9.DrawLineRouteSearcher;

public class NavigationAdapterWrapper extends DrawLineRouteSearcher implements NavigationContract.NavigationEvents {
    public NavigationAdapterWrapper(NavigationAdapter adapter) {
        super(adapter);
    }


}
