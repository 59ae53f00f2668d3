/*
 * Keeps the set of PoiMarker overlays for recommended departure POIs in step with
 * DepartureDataManager and the map camera. refresh reads the recommended POIs and picks the one
 * nearest the camera target within a pixel threshold. It hands both to updateItems, which recycles
 * markers whose POI is gone, adds markers for new POIs, sets selection and sensing circles,
 * resolves label overlaps and publishes the on-screen label rectangles to the map. handleTap and
 * handleMove find the marker under a point with GeoUtils tolerance. The enabled flag gates taps
 * and the nearest search; disable clears it, and refresh sets it again.
 */
package ys;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.IHWMapAdapter;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureDataManager;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.DisplayUtil2;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import at.LabelLayout;
import bt.SolmeLioListener;
import ct.GeoUtils;
import ct.PoiHelper;
import ev.EmptyUtils;
import us.FenceOverlayManager;
import zs.PoiLabel;
import zs.PoiMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manager for PoiMarker.
 */
public class PoiSelector {

    /**
     * Log tag used by isNear.
     */
    public final String tag = PoiSelector.class.getSimpleName();

    /**
     * Markers currently placed; updateItems reconciles this list against the candidates, and
     * clearItems recycles and empties it.
     */
    public List<PoiMarker> items;

    public Map map;

    public Context context;

    /**
     * Checked by handleTap and findNearestPoi; handleMove and updateItems ignore it.
     */
    public boolean enabled = true;

    /**
     * zoom level of poi point and sensing circle appearing.
     */
    public static final int ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE = 15;

    public SolmeLioListener listener;

    /**
     * Reused buffer, refilled on each updateLabelRects call.
     */
    public List<Rect> labelRects = new ArrayList<>();

    public PoiSelector(IDepartureParamModel model) {
        this.context = model.getContext().getApplicationContext();
        this.map = model.getMap();
        this.items = new ArrayList<>();
    }

    /**
     * Does nothing when disabled. A hit on an on-screen marker shows every other label, hides the
     * hit marker's label and clears sensing circles; any other tap shows all labels.
     */
    public void handleTap(LatLng latLng) {
        if (isEnabled()) {
            final PoiMarker targetItem = findItemAt(latLng);
            if (targetItem != null && targetItem.isOnScreen()) {
                // change the visibility of other displaynames and change
                // own one state.
                setOthersSelected(true, targetItem);
                targetItem.setLabelVisible(false);
                hideLabels();
            } else {
                setOthersSelected(true, null);
            }
        }
    }

    /**
     * Runs even when disabled; off-screen hits are ignored.
     */
    public void handleMove(LatLng latLng) {
        final PoiMarker item = findItemAt(latLng);
        if (item != null && item.isOnScreen()) {
            item.showSensingCircle();
        }
    }

    /**
     * Returns null when disabled, when sizeOf reports no candidates, when there is no camera
     * position, or when zoom is below 15; otherwise it returns the closest candidate that isNear
     * accepts.
     */
    public RpcPoi findNearestPoi(LatLng center, List<RpcPoi> candidates) {
        if (!enabled || EmptyUtils.sizeOf(candidates) || map.getCameraPosition() == null
                || map.getCameraPosition().zoom < ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE) {
            return null;
        }
        // Starting at MAX_VALUE lets the first near candidate win, and the strict comparison keeps
        // the earlier one on equal distances.
        double nearestDistance = Double.MAX_VALUE;
        RpcPoi ret = null;
        for (RpcPoi each : candidates) {
            LatLng poiLatlng = new LatLng(each.base_info.lat, each.base_info.lng);
            // distancePx gives -1 without a map adapter, which isNear rejects, so no candidate is
            // chosen then.
            double distance = distancePx(poiLatlng, center);
            if (isNear(distance)) {
                if (distance < nearestDistance) {
                    ret = each;
                    nearestDistance = distance;
                }
            }
        }
        return ret;
    }

    /**
     * setLabelRects is only called when at least one marker is on screen, so with none the map
     * keeps its previous rectangles.
     */
    public final void updateLabelRects() {
        labelRects.clear();
        if (!EmptyUtils.sizeOf(items)) {
            for (PoiMarker each : items) {
                if (each != null && each.isOnScreen()) {
                    labelRects.add(each.getScreenRect());
                }
            }
        }
        if (labelRects.size() > 0 && map != null) {
            Rect[] tmp = new Rect[labelRects.size()];
            map.setLabelRects(labelRects.toArray(tmp));
        }
    }


    /**
     * Divides the pixel distance by screen density and compares it with PoiHelper.getCurrentZoom;
     * for example, 90 px at density 3 gives 30, which is near only if that value is at least 30.
     */
    public final boolean isNear(double distance) {
        if (distance < 0) {
            return false;
        }
        PoiHelper.logDebug(tag, "isNear--times="
                + DepartureDataManager.getInstance().getTimes()
                + "--rate=" + PoiHelper.getCurrentZoom());
        return distance / DisplayUtil2.getDensity(context) <= PoiHelper.getCurrentZoom();
    }

    /**
     * Returns the first marker in list order within tolerance of the point, or null for a null
     * point or an empty list.
     */
    public PoiMarker findItemAt(LatLng mapPoint) {
        if (mapPoint != null && !EmptyUtils.sizeOf(items)) {
            for (PoiMarker item : items) {
                if (GeoUtils.isWithinTolerance(mapPoint, new LatLng(item.getLatitude(), item.getLongitude()))) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<PoiMarker> getItems() {
        return items;
    }

    /**
     * Same tolerance test as findItemAt, reduced to a boolean.
     */
    public boolean containsPoint(LatLng mapPoint) {
        if (mapPoint != null && !EmptyUtils.sizeOf(items)) {
            for (PoiMarker item : items) {
                if (GeoUtils.isWithinTolerance(mapPoint, new LatLng(item.getLatitude(), item.getLongitude()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void disable() {
        this.enabled = false;
        clearItems();
    }

    public void setListener(SolmeLioListener listener) {
        this.listener = listener;
    }

    public SolmeLioListener getListener() {
        return listener;
    }

    /**
     * Two nulls count as the same, one null does not. Double.compare makes 0.0 and -0.0 differ and
     * treats NaN as equal to NaN.
     */
    public final boolean isSamePoi(RpcPoi p1, RpcPoi p2) {
        if (p1 == null || p2 == null) {
            return p1 == p2;
        }
        return Double.compare(p1.base_info.lat, p2.base_info.lat) == 0 && Double.compare(p1.base_info.lng, p2.base_info.lng) == 0;
    }

    /**
     * Sets label visibility on every non-null marker except the one equal to except; a null except
     * affects all.
     */
    public void setOthersSelected(boolean isLabelVisible, PoiMarker except) {
        if (items != null) {
            for (PoiMarker item : items) {
                if (item == null) {
                    continue;
                }
                if (except == null || !except.equals(item)) {
                    item.setLabelVisible(isLabelVisible);
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only on-screen markers are expanded.
     */
    public void showAllLabels() {
        if (!EmptyUtils.sizeOf(items)) {
            for (PoiMarker each : items) {
                if (each != null && each.isOnScreen()) {
                    each.setExpanded(true);
                }
            }
        }
    }

    /**
     * Each non-null marker is recycled before the list is emptied.
     */
    public void clearItems() {
        if (EmptyUtils.sizeOf(items)) {
            return;
        }

        for (PoiMarker each : items) {
            if (each != null) {
                each.recycle();
            }
        }
        items.clear();
    }

    /**
     * enabled is set before the feature check, so with the feature off the selector is re-enabled
     * but its markers are left as they are. The nearest POI is only searched when the camera has a
     * target.
     */
    public void refresh(DepartureMarkerClickListener listener) {
        enabled = true;
        if (!PoiHelper.isFeatureEnabled()) {
            return;
        }
        List<RpcPoi> candidates;
        candidates = DepartureDataManager.getInstance().getRecommendPois();

        updateItems(candidates, listener,
                map != null
                        && map.getCameraPosition() != null
                        && map.getCameraPosition().target != null
                        ? findNearestPoi(map.getCameraPosition().target, candidates) : null);
    }

    @SuppressWarnings("ConstantConditions")
    public void updateItems(List<RpcPoi> candidates, PoiMarker.ClickListener clickListener, RpcPoi selected) {
        if (EmptyUtils.sizeOf(candidates)) {
            clearItems();
            return;
        }
        if (!PoiHelper.isFeatureEnabled()) {
            clearItems();
            return;
        }

        if (null == map.getCameraPosition()) {
            return;
        }

        // For example, at zoom 14 outside in-fence absorb, the candidates shrink to at most one
        // entry: the departure address POI.
        if (map.getCameraPosition().zoom < ZOOM_AUTO_SHOW_RECOMMEND_DEPARTURE
                && !FenceOverlayManager.isInfenceAbsorb()) {
            candidates.clear();
            DepartureAddress dlgAddress = DepartureDataManager.getInstance().getDepartureAddress();
            if (dlgAddress != null && dlgAddress.hasAddress() && dlgAddress.getPoi() != null) {
                candidates.add(dlgAddress.getPoi());
            }
        }

        // remove obsolete poi markers
        final Iterator<PoiMarker> itor = items.iterator();
        while (itor.hasNext()) {
            final PoiMarker item = itor.next();
            if (item != null && !PoiHelper.containsSamePoi(candidates, item.getPoi())) {
                itor.remove();
                item.recycle();
            }
        }

        LatLng center = map != null ? map.getCameraPosition().target : null;
        boolean showSensingCircleHint = DepartureDataManager.getInstance().isShowSensingCircle();
        // The sensing-circle hint is dropped when a marker already sits under the camera target.
        if (findItemAt(map.getCameraPosition().target) != null) {
            showSensingCircleHint = false;
        }
        // batch add new poi onto the map
        for (RpcPoi each : candidates) {
            // Only POIs without a marker get a new one, so existing markers keep their state.
            if (!PoiHelper.containsMarkerForPoi(items, each)) {
                PoiMarker item = new PoiMarker(context, map);
                item.setPoi(each);
                item.setName(each.base_info.displayname);
                item.setClickListener(clickListener);
                item.setShowDistance(showSensingCircleHint);
                item.setLatLng(each.base_info.lat, each.base_info.lng);
                items.add(item);
            }
        }
        if (!EmptyUtils.sizeOf(items)) {
            List<PoiLabel> toResolveLabels = new ArrayList<>();

            // Off-screen markers get the current hint and their position reapplied. Every marker
            // refreshes its screen point, and its sensing circle follows the hint.
            for (PoiMarker item : items) {
                if (!item.isOnScreen()) {
                    item.setShowDistance(showSensingCircleHint);
                    item.setLatLng(item.getLatitude(), item.getLongitude());
                }
                item.updateScreenPoint();
                if (showSensingCircleHint) {
                    item.setSensingCircleCenter(new LatLng(item.getLatitude(), item.getLongitude()));
                } else {
                    item.clearSensingCircle();
                }
                boolean nearSelected = selected != null && selected.base_info != null
                        && GeoUtils.isWithinTolerance(new LatLng(selected.base_info.lat, selected.base_info.lng),
                        new LatLng(item.getLatitude(), item.getLongitude()));
                // Selected when it lies within tolerance of the camera center or of the chosen
                // nearest POI.
                item.setSelected(GeoUtils.isWithinTolerance(center, new LatLng(item.getLatitude(),item.getLongitude()))
                        || nearSelected);
                toResolveLabels.add(item);
            }

            // Overlaps are resolved across the screen width before labels are expanded and their
            // rectangles published to the map.
            LabelLayout.resolveOverlaps(toResolveLabels, context.getResources().getDisplayMetrics().widthPixels);

            showAllLabels();

            updateLabelRects();
        }
    }

    /**
     * Clears sensing circles on on-screen markers; label visibility is left alone.
     */
    public void hideLabels() {
        if (!EmptyUtils.sizeOf(items)) {
            for (PoiMarker each : items) {
                if (each.isOnScreen()) {
                    each.clearSensingCircle();
                }
            }
        }
    }

    /**
     * Euclidean distance in screen pixels between the two projected points; for example, (0,0) and
     * (30,40) give 50. Returns -1 when the map has no adapter.
     */
    public final double distancePx(LatLng source, LatLng goal) {
        IHWMapAdapter mapAdapter = map.getMapAdapter();
        if (mapAdapter == null) {
            return -1;
        }
        PointF start = mapAdapter.toScreenLocation(source);
        PointF end = mapAdapter.toScreenLocation(goal);

        double dx = Math.abs(start.x - end.x); // 两点在x轴的距离
        double dy = Math.abs(start.y - end.y); // 两点在y轴的距离
        double scale = Math.sqrt((dx * dx + dy * dy));
        return scale;
    }

}
