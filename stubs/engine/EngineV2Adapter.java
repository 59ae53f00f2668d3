/*
 * Stands in for the native guidance engine's V2 adapter (engine.EngineV2Adapter). The engine is not
 * rebuilt: the adapter keeps what the message switch gives it (flags, configuration, engine callback,
 * off-route listener) and reports nothing of its own.
 */
package engine;

import android.content.Context;

import com.didi.hawiinav.core.engine.car.CarEngine;
import com.didi.hawiinav.core.engine.car.CarEngineEvents;

import common.NavigationFlag;
import config.ConfigStore;
import navapi.NavigationConfig;

public class EngineV2Adapter implements ConfigStore {
    public final Context context;
    public NavigationFlag naviFlag;
    public CarEngine engineCallback;
    public CarEngineEvents.OffRouteListener offRouteListener;
    public NavigationConfig navigationConfig;

    public EngineV2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public void setNaviFlag(NavigationFlag flag) {
        naviFlag = flag;
    }

    @Override
    public void setEngineCallback(CarEngine callback) {
        engineCallback = callback;
    }

    @Override
    public void setOffRouteListener(CarEngineEvents.OffRouteListener listener) {
        offRouteListener = listener;
    }

    @Override
    public void setNavigationConfig(NavigationConfig config) {
        navigationConfig = config;
    }
}
