/*
 * Holds a non-null route controller and gives bubble code access to that controller's map, which
 * may be null.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawiinav.outer.navigation.MapRouteController;
import com.didi.map.outer.map.DidiMap;

public class MapRouteHolder {

    @NonNull
    public final MapRouteController routeController;

    public MapRouteHolder(@NonNull MapRouteController routeController) {
        this.routeController = routeController;
    }

    /**
     * The map is fetched from the controller on each call, not kept here.
     */
    @Nullable
    public DidiMap getMap() {
        return routeController.getDidiMap();
    }

}
