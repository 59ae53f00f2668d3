/*
 * Stands in for what the V3 guidance engine asks its host (engine.EngineDataProvider).
 */
package engine;

import com.didi.hawiinav.core.engine.car.CarEngine;

import plugin.EnginePlugin;

public interface EngineDataProvider {
    EnginePlugin getPlugin();

    boolean isEnabled();

    CarEngine getCarEngine();
}
