/*
 * Keeps one navigator built from a map and rebuilds it whenever the map reports a vendor change,
 * so callers can hold one wrapper across switches. Position, route and location updates go to the
 * navigator only while one exists; otherwise they are dropped without error.
 */
package h0;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.internal.navi.Navigator;

import java.util.List;

import c0.NavigationFactory;

public class NavigatorWrapper {

    public Navigator navigator;

    public NavigatorWrapper(final Map map) {
        createNavigator(map);
        if(null != map){
            // The listener is only registered for a non-null map, so with a null map the navigator
            // is built once and never rebuilt.
            map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
                @Override
                public void onMapVendorChanged(MapVendor mapVendor) {
                    NavigatorWrapper.reinitNavigator(NavigatorWrapper.this, map);
                }
            });
        }

    }

    public static void reinitNavigator(NavigatorWrapper wrapper, Map map) {
        wrapper.createNavigator(map);
    }

    /**
     * Can return null after a failed creation, so callers must check the result.
     */
    public Navigator getNavigator(){
        return navigator;
    }

    public void onLocation(LocationInfo2 loc) {
        if (navigator != null){
            navigator.onLocationChanged(loc);
        }
    }

    // a failed creation leaves the wrapper without a navigator
    public final void createNavigator(Map map){
        // Only Exception is caught, so an Error from creation still propagates; on a vendor switch
        // the old navigator is overwritten whether or not the new one is built.
        try {
            navigator = NavigationFactory.create(map);
        }catch (Exception e){
            navigator = null;
        }
    }

    public void setPosition(LatLng latLng) {
        if (navigator != null){
            navigator.setPosition(latLng);
        }
    }

    public void setRoutePoints(List<LatLng> list) {
        if (navigator != null){
            navigator.setRoutePoints(list);
        }
    }

}
