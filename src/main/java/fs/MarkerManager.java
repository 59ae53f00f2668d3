/*
 * Keeps the list of ZalraRa markers for recommended POIs and keeps it in step with each new POI
 * list in updateMarkers. Markers whose POI has dropped out are destroyed, new POIs get new
 * markers, and every marker's screen point and selection are refreshed before ClusterLayouter lays
 * them out. In-view markers are then highlighted, and their screen rectangles are passed to the
 * map as exclude rects. Tap and point lookups match markers by exact coordinates through
 * LatLngUtils.isSameLatLng. disable stops nearest-POI lookups and destroys every marker, and no
 * method here sets enabled back to true.
 */
package fs;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.Projector;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.util.DisplayUtil2;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import cs.FenceHelper;

import es.MapContext;

import ev.ArrayUtils;

import gs.BaseMarker;
import gs.ZalraRa;

import hs.ClusterLayouter;

import is.LatLngUtils;
import is.PoiUtils;
import is.SensingUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * for multi recommendations
 */
public class MarkerManager {
    /**
     * Used as the log tag in isNear.
     */
    public final String tag = MarkerManager.class.getSimpleName();
    public static final int ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE = 15;
    /**
     * When false, findNearestPoi returns null. Only disable clears it.
     */
    public boolean enabled = true;
    public MapContext host;
    public Context context;
    public Map map;
    /**
     * Owned by this manager: a marker is destroyed when it leaves this list.
     */
    public List<ZalraRa> markers;
    /**
     * Reused buffer that updateVisibleRects rebuilds on each call.
     */
    public List<Rect> visibleRects = new ArrayList<>();
    /**
     * Passed straight to ClusterLayouter.layout.
     */
    public boolean showRecommend = true;

    public MarkerManager(@NonNull MapContext host) {
        this.host = host;
        // Context and map are read from the host once, here, and kept for the manager's lifetime.
        context = host.getContext();
        map = host.getMap();
        markers = new ArrayList<>();
    }

    /**
     * All labels are shown first so that hiding the tapped marker's label afterwards is not undone
     * by the loop.
     */
    public void onTap(LatLng tapPoint) {
        ZalraRa curMarker = findMarkerAt(tapPoint);
        if (curMarker != null && curMarker.isInView()) {
            setMarkersVisibility(true);
            curMarker.setLabelVisible(false);
            clearCircles();
        } else {
            setMarkersVisibility(true);
        }
    }

    /**
     * Returns null when disabled, when there are no candidates, when there is no map status, or
     * when the zoom is below showMarkerZoom. Otherwise it returns the closest candidate on screen
     * that also passes the sensing check.
     */
    public RpcPoi findNearestPoi(LatLng touchPoint, List<RpcPoi> candidates
            , int sensitiveTimes, String market, float showMarkerZoom) {
        if (!enabled) {
            return null;
        }

        if (ArrayUtils.isEmpty(candidates)) {
            return null;
        }

        if (map.getMapStatus() == null) {
            return null;
        }

        // For example, zoom 14.5 with showMarkerZoom 15 returns null before any distance is
        // computed.
        if (map.getMapStatus().zoom < showMarkerZoom) {
            return null;
        }

        RpcPoi nearestPoi = null;
        // Starting at MAX_VALUE lets the first candidate in range win. The strict < keeps the
        // earlier candidate on a tie.
        double distance = Double.MAX_VALUE;
        for (RpcPoi poi : candidates) {
            LatLng poiPoint = new LatLng(poi.base_info.lat, poi.base_info.lng);
            // This is -1 when the map has no projector. If -1 passes the sensing check, it beats
            // any real distance.
            double tmp = pixelDistance(poiPoint, touchPoint);

            if (SensingUtils.isWithinSensing(tmp, sensitiveTimes, context, market) && tmp < distance) {
                distance = tmp;
                nearestPoi = poi;
            }
        }
        return nearestPoi;
    }

    public final void updateVisibleRects() {
        visibleRects.clear();

        if (!ArrayUtils.isEmpty(markers)) {
            for (ZalraRa item : markers) {
                if (item != null && item.isInView()) {
                    visibleRects.add(item.getScreenRect());
                }
            }
        }

        // With no visible rects the map is not called, so any exclude rects set earlier stay in
        // place.
        if (visibleRects.size() > 0 && map != null) {
            Rect[] couRects = new Rect[visibleRects.size()];
            map.setExcludeRects(visibleRects.toArray(couRects));
        }
    }

    /**
     * A negative distance, such as pixelDistance's -1, gives false. Otherwise the distance is
     * divided by DisplayUtil2.pxToDp(context) and compared with the sensing distance for times.
     */
    public final boolean isNear(double distance, int times) {
        if (distance < 0) {
            return false;
        }
        PoiUtils.logDebug(tag, "isNear--times=" + times + "--rate=" + PoiUtils.getSensingDistance(times));
        return distance / DisplayUtil2.pxToDp(context) <= PoiUtils.getSensingDistance(times);
    }

    /**
     * 计算两点之间的像素距离
     */
    public final double pixelDistance(LatLng from, LatLng to) {
        // Callers read the -1 returned when there is no projector as "no distance".
        Projector projector = map.getProjector();
        if (projector == null)
            return -1;

        PointF pointF1 = projector.toScreenLocation(from);
        PointF pointF2 = projector.toScreenLocation(to);
        // Plain Euclidean distance between the projected points. For example, (0,0) and (3,4) give
        // 5.
        return Math.sqrt(Math.pow(Math.abs(pointF1.x - pointF2.x), 2)
                + Math.pow(Math.abs(pointF1.y - pointF2.y), 2));
    }

    /**
     * Returns the first marker, in list order, at the same coordinates, so with duplicates the
     * earlier one wins. A null point or an empty list gives null.
     */
    public ZalraRa findMarkerAt(LatLng point) {
        if (point == null) {
            return null;
        }
        if (!ArrayUtils.isEmpty(markers)) {
            for (ZalraRa m : markers) {
                if (LatLngUtils.isSameLatLng(point
                        , new LatLng(m.getLatitude(), m.getLongitude()))) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by callers change this manager's markers.
     */
    public List<ZalraRa> getMarkers() {
        return markers;
    }

    /**
     * 地图指定位置上是否有 Marker
     */
    public boolean hasMarkerAt(LatLng point) {
        if (point == null) {
            return false;
        }
        if (!ArrayUtils.isEmpty(markers)) {
            for (ZalraRa m : markers) {
                if (LatLngUtils.isSameLatLng(point
                        , new LatLng(m.getLatitude(), m.getLongitude()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void disable() {
        enabled = false;
        clearMarkers();
    }

    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }

    /**
     * Builds a new list on each call and skips null items, items with no underlying marker, and
     * hidden markers.
     */
    public List<RpcPoi> getPois() {
        List<RpcPoi> rpcPois = new ArrayList<>();
        if (!ArrayUtils.isEmpty(markers)) {
            for (ZalraRa m : markers) {
                if (m == null
                        || m.getMarker() == null
                        || !m.getMarker().isVisible()) {
                    continue;
                }
                rpcPois.add(m.getPoi());
            }
        }
        return rpcPois;
    }

    public boolean isSelectedAt(LatLng point) {
        ZalraRa m = findMarkerAt(point);
        return m != null && m.isInView();
    }

    public void setMarkersVisibility(boolean isVisible) {
        if (markers == null) {
            return;
        }
        for (ZalraRa m : markers) {
            if (m == null) {
                continue;
            }
            m.setLabelVisible(isVisible);
        }
    }

    /**
     * Two nulls count as the same and a single null does not. Double.compare makes 0.0 and -0.0
     * differ and NaN equal NaN.
     */
    public final boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        if (poi1 == null || poi2 == null) {
            return poi1 == poi2;
        }
        return Double.compare(poi1.base_info.lat, poi2.base_info.lat) == 0
                && Double.compare(poi1.base_info.lng, poi2.base_info.lng) == 0;
    }

    /**
     * Only turns highlighting on. Markers that leave the view keep whatever state they had.
     */
    public void highlightInView() {
        if (!ArrayUtils.isEmpty(markers)) {
            for (ZalraRa item : markers) {
                if (item == null) {
                    continue;
                }
                if (item.isInView()) {
                    item.setHighlighted(true);
                }
            }
        }
    }

    /**
     * Destroys each non-null marker, then clears the list, which also drops null entries.
     */
    public void clearMarkers() {
        if (ArrayUtils.isEmpty(markers)) {
            return;
        }
        Iterator<ZalraRa> iterator = markers.iterator();
        while (iterator.hasNext()) {
            ZalraRa marker = iterator.next();
            if (marker == null) {
                continue;
            }
            marker.destroy();
        }
        markers.clear();
    }

    public void activateAt(LatLng point) {
        ZalraRa curMarker = findMarkerAt(point);
        if (curMarker != null && curMarker.isInView()) {
            curMarker.flashCircle();
        }
    }

    /**
     * markerClickedName only gates this method: if it is blank, or recommendPois is empty, all
     * markers are cleared.
     */
    public void updateMarkers(List<RpcPoi> recommendPois
            , ZalraRa.Listener listener
            , RpcPoi selectedPoi, String markerClickedName, FenceInfo fenceInfo
            , CommonAddressResult abnormalResult, float disableZoom
            , boolean needShortDisplayName) {
        if (ArrayUtils.isEmpty(recommendPois) || !PoiUtils.isNotBlank(markerClickedName)) {
            clearMarkers();
            return;
        }
        // Without a map status the method returns and leaves the existing markers unchanged.
        if (map.getMapStatus() == null) {
            return;
        }

        // When zoomed out below disableZoom outside an absorb fence, the only POI that can remain
        // is a valid abnormal POI whose location was in the original list. containAb has to be
        // computed before the clear below.
        if (map.getMapStatus().zoom < disableZoom && !FenceHelper.isAbsorbFence(fenceInfo)) {
            boolean containAb = false;
            if (abnormalResult != null && abnormalResult.getPoi() != null) {
                containAb = PoiUtils.containsSameLocation(recommendPois, abnormalResult.getPoi());
            }
            // This empties the caller's list in place.
            recommendPois.clear();
            if (abnormalResult != null && abnormalResult.isValid()) {
                if (abnormalResult.getPoi() != null && containAb) {
                    recommendPois.add(abnormalResult.getPoi());
                }
            }
        }

        // The iterator allows removal during the loop, and each marker is destroyed only after it
        // leaves the list.
        Iterator<ZalraRa> iterator = markers.iterator();
        while (iterator.hasNext()) {
            ZalraRa marker = iterator.next();
            if (marker == null) {
                continue;
            }
            if (PoiUtils.containsPoi(recommendPois, marker.getPoi())) {
                continue;
            }
            iterator.remove();
            marker.destroy();
        }

        // The map center is read once and reused in every marker's selection check below.
        LatLng centerPoint = map != null ? map.getMapStatus().target : null;
        for (RpcPoi recommendPoi : recommendPois) {
            // A reused marker gets the new POI but keeps the name, listener and position it was
            // created with.
            ZalraRa marker = PoiUtils.findMarkerByPoi(markers, recommendPoi);
            if (marker != null) {
                marker.setPoi(recommendPoi);
            } else {
                marker = new ZalraRa(context, map, host.getMapView());
                marker.setPoi(recommendPoi);
                String displayName = needShortDisplayName
                        ? recommendPoi.base_info.short_name : recommendPoi.base_info.displayname;
                marker.setName(displayName);
                marker.setListener(listener);
                marker.setLatLng(recommendPoi.base_info.lat, recommendPoi.base_info.lng);
                markers.add(marker);
            }
        }
        if (ArrayUtils.isEmpty(markers)) {
            return;
        }
        List<BaseMarker> layoutList = new ArrayList<>();
        for (ZalraRa m : markers) {
            // Out-of-view markers have their position set again from their own coordinates before
            // the screen point is updated.
            if (!m.isInView()) {
                m.setLatLng(m.getLatitude(), m.getLongitude());
            }
            m.updateScreenPoint();

            boolean isSelected;
            if (selectedPoi != null && selectedPoi.base_info != null) {
                isSelected = LatLngUtils.isSameLatLng(
                        new LatLng(selectedPoi.base_info.lat, selectedPoi.base_info.lng),
                        new LatLng(m.getLatitude(), m.getLongitude()));
            } else {
                isSelected = false;
            }
            // A marker is selected if it sits at selectedPoi or at the map center. For example,
            // with a null selectedPoi, only a marker at the center is selected.
            isSelected = LatLngUtils.isSameLatLng(centerPoint
                    , new LatLng(m.getLatitude(), m.getLongitude())) || isSelected;

            m.setSelected(isSelected);
            layoutList.add(m);
        }
        // Layout uses the screen width in pixels from the display metrics.
        ClusterLayouter.layout(layoutList
                , context.getResources().getDisplayMetrics().widthPixels
                , fenceInfo
                , showRecommend);
        // Runs last, after every marker's screen point and selection are set.
        highlightInView();
        updateVisibleRects();
    }

    /**
     * Only markers in view have their circle cleared.
     */
    public void clearCircles() {
        if (!ArrayUtils.isEmpty(markers)) {
            for (ZalraRa item : markers) {
                if (item.isInView()) {
                    item.clearCircle();
                }
            }
        }
    }
}
