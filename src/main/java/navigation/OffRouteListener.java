package navigation;

import com.didi.hawiinav.core.engine.car.CarEngineEvents;

/** Hears the engine say the car left the route (NavigationManager.internalOffRouteListener). */
public interface OffRouteListener extends CarEngineEvents.OffRouteListener {
}
