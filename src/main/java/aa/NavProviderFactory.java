/*
 * Factory contract that builds navigation components from a Context, or route data from route
 * details. NavProviderRegistry stores implementations by version number and delegates every lookup
 * to one of them.
 */
package aa;

import android.content.Context;

import ca.NavInfo;
import ca.NavigationController;
import ca.RouteDetails;
import da.RouteDataProvider;
import f7.NaviRouteView;
import f7.NaviView;

public interface NavProviderFactory {

    NavigationController getNaviInfo(Context ctx);

    RouteDataProvider getRouteData(RouteDetails routeDetails);

    NavInfo getNaviRouter(Context ctx);

    NaviView getGuideProvider(Context ctx);

    NaviRouteView getNaviView(Context ctx);
}
