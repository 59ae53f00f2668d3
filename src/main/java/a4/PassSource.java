package a4;

import com.didi.hawiinav.core.engine.car.CarEngine;
import z2.LocationSource;

/**
 * Gives access to a CarEngine, a LocationSource and an attached flag.
 */
public interface PassSource {
    public CarEngine getCarEngine();

    public LocationSource getSourceInfo();

    public boolean isAttached();
}
