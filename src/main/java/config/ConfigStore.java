package config;

import com.didi.hawiinav.core.engine.car.CarEngineEvents;
import com.didi.hawiinav.core.engine.car.CarEngine;

import common.NavigationFlag;
import navapi.NavigationConfig;

/**
 * The engine adapter the message switch (navigation.NavigationManager) builds once: it takes the
 * navigation's flags and configuration, the engine callback and the off-route listener.
 */
public interface ConfigStore {
    void setNaviFlag(NavigationFlag flag);

    void setEngineCallback(CarEngine callback);

    void setOffRouteListener(CarEngineEvents.OffRouteListener listener);

    void setNavigationConfig(NavigationConfig config);
}
