/*
 * Single-method supplier that hands back a LocationInfo2 on each call.
 */
package f0;

import h0.LocationInfo2;

public interface LocationProvider {
    LocationInfo2 getLocationInfo();
}
