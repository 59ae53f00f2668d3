/*
 * Stands in for the guidance engine's route searcher (com.didi.hawiinav.core.engine.car.RouteSearcher):
 * the error of a route search that a4.RouteCallback hears.
 */
package com.didi.hawiinav.core.engine.car;

public interface RouteSearcher {
    /** Why a route search failed. */
    class RouteError {
    }
}
