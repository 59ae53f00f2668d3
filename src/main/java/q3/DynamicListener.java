/*
 * Receives each update round's result, a new route or null, with a type string.
 */
package q3;

import j3.RoutePlanDescriptor;

public interface DynamicListener {
    void onRouteUpdated(RoutePlanDescriptor dRouteDescriptor, String dType);
}
