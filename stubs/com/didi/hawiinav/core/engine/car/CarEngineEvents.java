/*
 * Stands in for the guidance engine's event types (com.didi.hawiinav.core.engine.car.CarEngineEvents):
 * the car off the route, with its kind.
 */
package com.didi.hawiinav.core.engine.car;

public final class CarEngineEvents {
    private CarEngineEvents() {
    }

    public static class OffRouteEvent {
        public int type;
    }

    public interface OffRouteListener {
        void onOffRoute(OffRouteEvent event);
    }
}
