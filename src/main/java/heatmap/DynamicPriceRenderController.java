/*
 * Draws dynamic-price labels as markers on the map view and keeps them in step with each new label
 * list. Each call to addDynamicPriceMarkers moves all markers now shown into staleMarkers, then
 * walks the labels in order: a label whose title and colour level match a stale marker takes that
 * marker over and only moves it, and any other label gets a new marker from the view. Stale
 * markers left unmatched at the end are removed from the map. The two lists are shared state, so
 * calls are expected to come one at a time.
 */
package heatmap;

import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.Iterator;

import n8.MapRouterLog;

/**
 * 动态调价热力图标签渲染控制器
 */
public class DynamicPriceRenderController {

    /**
     * Tag passed with every warning and error this controller logs.
     */
    public static final String TAG = "RenderController";

    // 动态调价marker的zIndex值
    public static final int Z_INDEX_DYNAMIC_PRICE = 10;

    // 新增marker列表
    public final ArrayList<DynamicPriceMarker> currentMarkers = new ArrayList<>();

    // 调价marker上一次缓存
    public final ArrayList<DynamicPriceMarker> staleMarkers = new ArrayList<>();

    /**
     * 清空调价热力图所有marker
     */
    public void clearMarkers(XMaprouterView hotMapView) {
        removeMarkers(hotMapView);
    }

    /**
     * Returns without doing anything when the view is null or nothing is shown. Otherwise it takes
     * each non-null map marker off the map and then empties currentMarkers; staleMarkers is left
     * as it is.
     */
    public void removeMarkers(XMaprouterView hotMapView) {
        if (hotMapView == null || currentMarkers == null || currentMarkers.size() == 0) {
            return;
        }

        for (DynamicPriceMarker currentMarker : currentMarkers) {
            if (currentMarker != null && currentMarker.marker != null) {
                currentMarker.marker.remove();
            }
        }
        currentMarkers.clear();
    }

    /**
     * 渲染调价热力图标签，优先复用现存marker
     */
    public void addDynamicPriceMarkers(XMaprouterView hotMapView, ArrayList<HeatInfoResult.DynamicPriceLabel> labels) {
        if (hotMapView == null) {
            MapRouterLog.logWarning(TAG, "addDynamicPriceMarkers failed for hotMapView is null");
            return;
        }

        // An empty or null list means nothing should be shown, so all current markers are removed,
        // not kept.
        if (labels == null || labels.size() == 0) {
            MapRouterLog.logError(TAG, "addDynamicPriceMarkers failed for labels is null");
            removeMarkers(hotMapView);
            return;
        }

        // 搬运现存marker到临时列表
        staleMarkers.clear();
        // Every marker shown before this call becomes a candidate for reuse, and currentMarkers is
        // rebuilt from nothing in label order.
        staleMarkers.addAll(currentMarkers);
        currentMarkers.clear();

        // 遍历新增label到新增列表
        for (int i = 0; i < labels.size(); i++) {
            HeatInfoResult.DynamicPriceLabel label = labels.get(i);
            // Skipped labels get no marker, so any old marker with the same text stays stale and
            // is removed at the end.
            if (label == null || label.location == null) {
                continue;
            }

            // 优先尝试从现存marker中复用
            DynamicPriceMarker reuseMarker = findAndRemoveStale(label);
            // A reused marker keeps its icon and its old label object; only position, anchor
            // (centred) and z-index are set again.
            if (reuseMarker != null && reuseMarker.marker != null && reuseMarker.label != null) {
                reuseMarker.marker.setPosition(new LatLng(label.location.latitude, label.location.longitude));
                reuseMarker.marker.setAnchor(0.5F, 0.5F);
                reuseMarker.marker.setZIndex(Z_INDEX_DYNAMIC_PRICE);
                currentMarkers.add(reuseMarker);
                continue;
            }

            // A new marker is kept only when the view returns one; a null result leaves the label
            // with no marker.
            Marker marker = hotMapView.addDynamicPriceMarker(label.bgColorLevel, label.title, label.location);
            if (marker != null) {
                DynamicPriceMarker dynamicPriceMarker = new DynamicPriceMarker();
                dynamicPriceMarker.label = label;
                dynamicPriceMarker.marker = marker;
                currentMarkers.add(dynamicPriceMarker);
            }
        }

        // 移除无用的旧的marker
        if (staleMarkers.size() > 0) {
            // Whatever is left here matched no new label and is removed from the map.
            for (DynamicPriceMarker staleMarker : staleMarkers) {
                if (staleMarker != null && staleMarker.marker != null) {
                    staleMarker.marker.remove();
                }
            }
            staleMarkers.clear();
        }
    }

    /**
     * Returns the first stale marker whose non-empty title and bgColorLevel both equal the
     * label's, and removes it from staleMarkers so it cannot be handed out twice. For example,
     * with two stale markers titled "1.2x" at level 2 and three new labels of the same kind, the
     * first two labels reuse them and the third gets a new marker. A label with an empty title
     * never matches.
     */
    public final DynamicPriceMarker findAndRemoveStale(HeatInfoResult.DynamicPriceLabel label) {
        if (label == null || TextUtils.isEmpty(label.title) || staleMarkers == null || staleMarkers.size() == 0) {
            return null;
        }
        // 文案和颜色相同时认为label完全相同
        Iterator<DynamicPriceMarker> iterator = staleMarkers.iterator();
        while (iterator.hasNext()) {
            DynamicPriceMarker dynamicPriceMarker = iterator.next();
            if (dynamicPriceMarker == null || dynamicPriceMarker.label == null || dynamicPriceMarker.marker == null) {
                continue;
            }
            if (TextUtils.isEmpty(dynamicPriceMarker.label.title)) {
                continue;
            }
            if (dynamicPriceMarker.label.title.equals(label.title) &&
                    dynamicPriceMarker.label.bgColorLevel == label.bgColorLevel) {
                iterator.remove();
                return dynamicPriceMarker;
            }
        }
        return null;
    }

    /**
     * Pairs a label with the map marker drawn for it; both fields may be null and callers check
     * them.
     */
    public static class DynamicPriceMarker {
        public HeatInfoResult.DynamicPriceLabel label;
        public Marker marker;
    }
}
