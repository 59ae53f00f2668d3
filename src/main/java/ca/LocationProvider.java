/*
 * Source that hands out a LocationInfo2 fix on each request.
 */
package ca;

public interface LocationProvider {
    LocationInfo2 getLocation();
}
