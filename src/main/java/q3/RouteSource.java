/*
 * Supplies the current route and a freshly fetched route for the updater.
 */
package q3;

import j3.RoutePlanDescriptor;

public interface RouteSource {
    public RoutePlanDescriptor fetchRoute();

    public RoutePlanDescriptor getCurrentRoute();
}
