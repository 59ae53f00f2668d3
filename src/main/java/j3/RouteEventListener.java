package j3;

import com.didi.hawiinav.core.engine.car.CarSignal;

/**
 * Told of a signal the guidance engine raises about the car on its route.
 */
public interface RouteEventListener {
    void onEvent(CarSignal.SignalInfo signalInfo);
}
