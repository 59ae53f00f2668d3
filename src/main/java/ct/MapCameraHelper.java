/*
 * Camera helpers for the map. One moves or animates the camera to a point, optionally zooming to
 * one level above MapLevelConfig.DEFAULT_LEVEL_VAL. The other, after a delay, hooks the departure
 * marker's animation end to show an item's sensing circle. That only happens if the map center has
 * stayed within GeoUtils tolerance of the item's POI.
 */
package ct;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.didi.sdk.util.MainThread;
import or.LogFactory;
import zs.DepartureItem;

public class MapCameraHelper {

    public static final String TAG = "hundredthirteenzmkrpemfe";
    /**
     * 延迟设置标记动画结束的回调，地图中心与item位置相同时展示感应圈
     * @param map
     * @param departureMarker
     * @param item
     * @param duration
     */
    public static void runWhenMarkerFinished(final Map map, final HpDepartureMarker departureMarker
                                               , final DepartureItem item
                                               , long duration) {

        // The listener is not attached at call time. It is attached on the main thread only after
        // duration has elapsed, and only if the marker is non-null.
        MainThread.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (departureMarker != null) {
                    departureMarker.setAnimationListener(new DepartureMarkerView.OnAnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            // Both the POI position and the map center are read when the animation
                            // finishes, not when this was scheduled. A pan made during the delay
                            // is therefore taken into account.
                            final LatLng poiMarkerLatLng = new LatLng(item.getPoi().base_info.lat, item.getPoi().base_info.lng);

                            //取出地图当前的中心点
                            final LatLng centerLatLng = map.getMapStatus().target;

                            if (centerLatLng == null) {
                                return;
                            }

                            //假如当前地图中心点和这个点相同
                            if (GeoUtils.isWithinTolerance(poiMarkerLatLng, centerLatLng) && item.isReadyToShow()) {

                                item.showSensingCircle();

                            }
                        }
                    });
                }

            }
        }, duration);

    }

    /**
     * Does nothing when latLng or map is null. isAdjustZoom sets the zoom to DEFAULT_LEVEL_VAL + 1
     * (18); otherwise the current zoom is kept.
     */
    public static void moveCamera(Map map, LatLng latLng, boolean animate, boolean isAdjustZoom) {
        if (latLng != null) {
            if (map != null) {
                // Stops any camera animation in progress, so it does not keep running against the
                // new update.
                map.stopAnimation();
                if (!animate) {
                    if (isAdjustZoom) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MapLevelConfig.DEFAULT_LEVEL_VAL + 1));
                    } else {
                        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    }
                } else {
                    LogFactory.getLogger(TAG).info("animateCamera " + latLng);
                    final LatLng mapCenterLatLngBeforeMoveCamera = map.getMapStatus().target;
                    LogFactory.getLogger(TAG).info("map center before moveCamera:" + mapCenterLatLngBeforeMoveCamera);
                    if (isAdjustZoom) {
                        // Animated with a duration argument of 100 and no callback.
                        map.animateMapStatus(CameraUpdateFactory.newLatLngZoom(latLng, MapLevelConfig.DEFAULT_LEVEL_VAL + 1), 100, null);
                    } else {
                        map.animateMapStatus(CameraUpdateFactory.newLatLng(latLng), 100, null);
                    }
                    // This is read as soon as the animate call returns, not when the animation
                    // ends. It is only logged.
                    final LatLng mapCenterLatLngAfterMoveCamera = map.getMapStatus().target;
                    LogFactory.getLogger(TAG).info("map center after moveCamera:" + mapCenterLatLngAfterMoveCamera);
                }
            }
        }
    }

    /**
     * Animated move that keeps the current zoom level.
     */
    public static void moveCameraToCenter(Map map, LatLng latLng) {
        moveCamera(map, latLng, true, false);
    }

}
