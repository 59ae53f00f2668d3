package a4;

import com.didi.hawiinav.core.engine.car.CarEngine;

import z2.LocationSource;

/**
 * What the navigation context reads of the engine's device: whether it is ready, its engine and
 * the source of the fixes that guidance takes.
 */
public interface DeviceWrapper {
    boolean isReady();

    CarEngine getEngine();

    LocationSource getLocationProvider();
}
