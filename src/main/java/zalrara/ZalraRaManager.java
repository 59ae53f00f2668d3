/*
 * Keeps the recommended-point markers on the map in line with the latest point list.
 * updateRecommendMarkers reuses markers whose coordinates match a new point and creates ZalraRa
 * markers for the rest. It then removes the leftover old markers and stores the new set. Show and
 * hide use the first marker's visibility to stand for all of them. zoomLevel sets the starting
 * visibility of newly created markers only. Clicks on any marker go through the current
 * selectCallback, and release clears the markers and drops the list and callback.
 */
package zalrara;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.List;

import mapmarker.MapMarkerManager;

import n8.MapRouterLog;

import mapview.MapViewUtils;
import so.NaviEventLogger;

public class ZalraRaManager extends MapMarkerManager {
    public static final String TAG = "XZalraRa";
    /**
     * The markers this manager currently has on the map; release sets it to null.
     */
    public List<Marker> recommendMarkers;
    public ZalraRa.SelectCallback selectCallback;
    /**
     * Starts at 7.0 until setZoomLevel is called; it is read only when new markers are created, so
     * existing markers keep their visibility.
     */
    public float zoomLevel;

    public ZalraRaManager(Context context, MapProvider mapProvider) {
        super(context, mapProvider);
        zoomLevel = 7.0f;
        recommendMarkers = new ArrayList<>();
    }

    public static ZalraRa.SelectCallback getSelectCallback(ZalraRaManager self) {
        return self.selectCallback;
    }

    public void release() {
        // The null check makes a second release do nothing.
        if (recommendMarkers != null) {
            clearRecommendMarkers();
            recommendMarkers = null;
            selectCallback = null;
        }
    }

    public void hideRecommendMarkers() {
        if (recommendMarkers != null && recommendMarkers.size() > 0) {
            MapRouterLog.logInfo(TAG, "hideZalraRa size " + recommendMarkers.size());
            // The first marker stands for all: if it is already hidden the whole set is taken as
            // hidden and the loop is skipped.
            if (recommendMarkers.get(0) != null && !recommendMarkers.get(0).isVisible()) {
                return;
            }

            for (Marker marker: recommendMarkers) {
                marker.setVisible(false);
            }
        }
    }

    public final Marker findMarker(HeatInfoResult.GeoPoint geoPoint) {
        if (recommendMarkers != null && recommendMarkers.size() > 0 && geoPoint != null) {

            for (Marker marker: recommendMarkers) {
                // Coordinates must match exactly, so a point that has moved even slightly gets a
                // new marker instead of reusing the old one.
                if (marker.getPosition().equals(
                        new LatLng(geoPoint.latitude, geoPoint.longitude))) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * Only takes the marker off the map; the list is left for the caller to update.
     */
    public final void removeMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * 清除Marker
     */
    public void clearRecommendMarkers() {
        MapRouterLog.logInfo(TAG, "clearZalraRa ");
        if (recommendMarkers != null && recommendMarkers.size() > 0) {

            for (Marker marker: recommendMarkers) {
                if (marker != null) {
                    removeMarker(marker);
                }
            }
            // Cleared after the removals so the list no longer holds markers that are gone from
            // the map.
            recommendMarkers.clear();
        }
    }

    /**
     * 设置zoomLevel
     */
    public void setZoomLevel(float level) {
        // Affects only markers created afterwards; visible markers are not recomputed.
        this.zoomLevel = level;
    }


    /**
     * 展示推荐点Marker
     */
    public void showRecommendMarkers() {
        if (recommendMarkers != null && recommendMarkers.size() > 0) {
            // If the first marker is already visible, the set is assumed shown and nothing
            // changes.
            if (recommendMarkers.get(0) != null && recommendMarkers.get(0).isVisible()) {
                return;
            }
            MapRouterLog.logInfo(TAG, "showZalraRa size " + recommendMarkers.size());
            for (Marker marker: recommendMarkers) {
                if (marker != null) {
                    marker.setVisible(true);
                }
            }
        }
    }

    /**
     * 更新推荐点Marker
     * @param data 数据
     * @param callback 回调
     */
    public void updateRecommendMarkers(List<HeatInfoResult.RecommendPoint> data,
                                       ZalraRa.SelectCallback callback) {
        // Stored before the data check, so even a null or empty list replaces the callback that
        // existing markers' click listeners use.
        this.selectCallback = callback;
        List<Marker> mNewRecommendMarkers = new ArrayList<>();
        // With no data or no map, the old markers stay exactly as they were.
        if (data != null && data.size() > 0 && mapProvider != null && mapProvider.getMap() != null) {
            StringBuilder builder = new StringBuilder();
            for (HeatInfoResult.RecommendPoint point : data) {
                // Names are joined with no separator, only for the list log below.
                builder.append(point.name);
                Marker originMarker = findMarker(point.geoPoint);
                if (originMarker != null) {
                    mNewRecommendMarkers.add(originMarker);
                    // A reused marker is taken out of the old list so the clear below does not
                    // remove it. Example: old markers at A and B with new data A and C reuse A,
                    // create C, remove B, and end with A and C.
                    recommendMarkers.remove(originMarker);
                    continue;
                }
                Marker marker = new ZalraRa.Builder()
                        .setAddressName(point.name).setContext(mContext)
                        .setMap(mapProvider.getMap())
                        .setDispatchId(point.dispatchId)
                        .setMarkerShow(MapViewUtils.isVisibleAtZoom(zoomLevel))
                        .setPosition(point.geoPoint == null ? null : new LatLng(point.geoPoint.latitude, point.geoPoint.longitude))
                        .setClickListener(new ZalraRa.MarkerClickCallback() {
                            @Override
                            public void onRecommendClick(Marker marker, String addressName, String dispatchId) {
                                // The field is read when the click happens, so the latest callback
                                // receives the click.
                                if (selectCallback != null) {
                                    selectCallback.onSelect(marker.getPosition(), dispatchId);
                                }
                                NaviEventLogger.logRecPoiClick(addressName);
                            }
                        }).build()
                        .createMarker();
                // A point whose marker could not be built is dropped from the new set.
                if (marker != null) {
                    mNewRecommendMarkers.add(marker);
                }
            }
            NaviEventLogger.logRecPoiList(builder.toString());
            // Must come after the loop: by then the old list holds only markers that were not
            // reused.
            clearRecommendMarkers();
            MapRouterLog.logInfo(TAG, "add all mNewRecommendMarkers :" + mNewRecommendMarkers.size());
            recommendMarkers.addAll(mNewRecommendMarkers);
        }
    }

}
