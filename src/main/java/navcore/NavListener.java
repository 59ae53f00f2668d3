package navcore;

import com.didi.hawiinav.core.engine.car.CarEngineEvents;

/** The navigation's listener in the message switch: hears the car leave the route with the whole event. */
public interface NavListener {
    void onOffRoute(CarEngineEvents.OffRouteEvent event);
}
