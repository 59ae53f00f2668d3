/*
 * Adapts an outer-SDK CollisionGroup to the MapCollisionGroup interface. Route calls convert
 * common LatLng lists through MapConverter and forward them to the group. addCollisionMarker
 * creates an overlay in the group, wraps it first in CollisionMarkerWrapper and then in
 * MapCollisionMarker, and applies the options. Route and remove calls do nothing when group is
 * null.
 */
package collision;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionMarker;

import java.util.List;

import converter.MapConverter;
import mapapi.MapCollisionGroup;
import mapapi.MapCollisionMarker;
import mapapi.MapCollisionMarkerOptions;

public class CollisionGroupWrapper implements MapCollisionGroup{

    public CollisionGroup group;

    public CollisionGroupWrapper(CollisionGroup group){
        this.group = group;
    }

    @Override
    public void clearRoute() {
        if(group != null){
            group.clearRoute4Collision();
        }
    }

    @Override
    public void addRoute(List<LatLng> pointlist) {
        if(group != null){
            group.addRoute4Collision(MapConverter.toOuterLatLngList(pointlist));
        }
    }

    @Override
    public void remove() {
        if(group != null){
            group.remove();
        }
    }

    @Override
    public MapCollisionMarker addCollisionMarker(MapCollisionMarkerOptions opt) {
        // A null options object returns null without creating anything; otherwise the caller
        // receives only the mapapi marker type, and applyOptions copies opt onto it after
        // creation.
        if(opt != null){
            CollisionMarker marker = group.addCollisionOverlay(MapConverter.toCollisionMarkerOption(opt));
            CollisionMarkerWrapper wrap = new CollisionMarkerWrapper(marker);
            MapCollisionMarker colliasionmarker = new MapCollisionMarker(wrap);
            colliasionmarker.applyOptions(opt);
            return colliasionmarker;
        }
        return null;
    }


}
