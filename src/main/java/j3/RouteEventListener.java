package j3;

import com.didi.hawiinav.core.engine.car.CarSignal;

/**
 * The engine facade's event listener as the route control listens: told of a signal the guidance
 * engine raises about the car on its route.
 */
public interface RouteEventListener extends NaviEventListener {
    void onEvent(CarSignal.SignalInfo signalInfo);
}
