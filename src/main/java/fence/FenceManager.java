/*
 * Draws and tracks fence polygons and a helper line on a map, and derives zoom levels from fence
 * bounds. Fence data is read from the FenceDataManager singleton. The main fence is drawn under
 * one polygon tag and all additional fences under a second tag, so each group is cleared with a
 * single removeByTag call. lastFenceId remembers the main fence last drawn by showFence, so a
 * repeat call skips redrawing it. The helper line is kept in mFenceOverlay and reused, with its
 * width changed by distance on later calls.
 */
package fence;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.PolylineOptions;
import com.didi.sdk.map.mappoiselect.FenceDataManager;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import com.didi.sdk.util.DisplayUtil2;
import map.MapLevelConfig;
import util.MapUtils;
import utils.CollectionUtils;
import b0.PolygonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏逻辑管理器
 */
public class FenceManager {

    /**
     * Used only to read the screen density when sizing fence strokes and the helper line.
     */
    public Context context;
    /**
     * May be null. drawFence and drawAdditionalFences do not check it themselves; refreshFences
     * and showFence check it before calling them.
     */
    public Map map;
    //主围栏的Polygon id
    public static final String FENCE_POLYGON_ID = "fencePolygon";
    //副围栏的Polygon id
    public static final String ADDITIONAL_FENCE_POLYGON_ID = "additionalfencePolygon";
    /**
     * Null until drawDistanceLine first creates the line, and again after clearFenceOverlay, so
     * the next drawDistanceLine builds a new line instead of updating one.
     */
    public Line mFenceOverlay; // 地图上起终点间连线
    /**
     * An empty value means no main fence is remembered, which forces the next showFence to draw.
     * It is reset wherever the main polygon is removed, but drawFence and setFenceEnabled do not
     * set it.
     */
    public String lastFenceId = "";
    /**
     * Read for gating only by refreshFences; showFence and drawFence draw whatever the flag says.
     */
    public boolean fenceEnabled = true; // 是否启用绘制围栏功能

    /**
     * Upper cap applied to the zoom levels computed from fence bounds.
     */
    public static final float MAX_ZOOM = 18.0f;
    public static String DEFAULT_FENCE_WIDTH = "1";
    /**
     * Color strings go through Color.parseColor, which takes the #AARRGGBB form used here; the
     * width above is in dp.
     */
    public static String DEFAULT_FENCE_COLOR = "#141A40FF";
    public static String DEFAULT_FENCE_STROKE_COLOR = "#801A40FF";

    public FenceManager(IDepartureParamModel model) {
        this.context = model.getContext();
        this.map = model.getMap();
    }

    /**
     * 计算与围栏相交的最大地图级别。围栏有可能在地图最小地图级别下就不完整了，这时就取地图的最小级别。
     *
     * @param maxLevel 地图最小地图级别
     * @param padding  地图边距
     * @return 地图级别，无围栏时返回 -1
     */
    public static float calculateFenceZoom(float maxLevel, Map map, LatLng latLng, Padding padding) {
        if (!hasFence()) {
            return -1f;
        }
        // A null padding is replaced by a default Padding, so its four fields can be read below
        // without a null check.
        if (padding == null) {
            padding = new Padding();
        }
        // hasFence has just checked that this is non-null and has an id, so it is used directly.
        FenceInfo fenceInfo = FenceDataManager.getInstance().getFenceInfo();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Builds the bounding box of every main-fence vertex; extendBounds then combines that box
        // with latLng.
        for (FenceLatLng FenceLatLng : fenceInfo.polygon) {
            boundsBuilder.include(new LatLng(FenceLatLng.lat, FenceLatLng.lng));
        }
        LatLngBounds fenceBounds = com.didi.common.map.MapUtils.extendBounds(boundsBuilder.build(), latLng);
        // Converts the box into its north-west and south-east corners, the pair that
        // calculateZoomToSpan takes together with the padding.
        LatLng leftTopLg = new LatLng(fenceBounds.northeast.latitude, fenceBounds.southwest.longitude);
        LatLng rightDownLg = new LatLng(fenceBounds.southwest.latitude, fenceBounds.northeast.longitude);
        float fenceZoom = map.calculateZoomToSpan(padding.left, padding.right, padding.top, padding.bottom, leftTopLg, rightDownLg);

        // Clamp: a positive zoom below maxLevel is raised to it, e.g. maxLevel 12 and a span zoom
        // of 10.5 give 12. A zoom above 18 gives 18, and zero or negative results pass through
        // unchanged.
        if (fenceZoom > 0 && fenceZoom < maxLevel) {
            // zoom 不低于最小地图级别
            return maxLevel;
        }

        if (fenceZoom > MAX_ZOOM) {
            // zoom 不超过最大地图级别
            return MAX_ZOOM;
        }
        return fenceZoom;
    }

    /**
     * 以首页最小地图级别为下限，计算与围栏相交的最大地图级别。
     *
     * @param map     地图对象
     * @param latLng  中心位置
     * @param padding 地图边距
     * @return 地图级别，无围栏时返回 -1
     */
    public static float calculateAdditionalFenceZoom(Map map, LatLng latLng, Padding padding) {
        if (!hasFence()) {
            return -1f;
        }
        if (padding == null) {
            padding = new Padding();
        }
        FenceInfo fenceInfo = FenceDataManager.getInstance().getFenceInfo();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (FenceLatLng FenceLatLng : fenceInfo.polygon) {
            boundsBuilder.include(new LatLng(FenceLatLng.lat, FenceLatLng.lng));
        }
        LatLngBounds fenceBounds = com.didi.common.map.MapUtils.extendBounds(boundsBuilder.build(), latLng);
        LatLng leftTopLg = new LatLng(fenceBounds.northeast.latitude, fenceBounds.southwest.longitude);
        LatLng rightDownLg = new LatLng(fenceBounds.southwest.latitude, fenceBounds.northeast.longitude);
        float fenceZoom = map.calculateZoomToSpan(padding.left, padding.right, padding.top, padding.bottom, leftTopLg, rightDownLg);

        // The same computation as calculateFenceZoom, except that the lower bound comes from
        // MapLevelConfig's minimum map level instead of a parameter.
        float minZoom = MapLevelConfig.getMapLevel(MapLevelConfig.MIN_MAP_LEVEL_PARAM);
        if (fenceZoom > 0 && fenceZoom < minZoom) {
            // zoom 不低于最小地图级别
            return minZoom;
        }

        if (fenceZoom > MAX_ZOOM) {
            // zoom 不超过最大地图级别
            return MAX_ZOOM;
        }
        return fenceZoom;
    }

    /**
     * 是否启用围栏吸附效果
     */
    public static boolean isInfenceAbsorb() {
        FenceInfo fenceInfo = FenceDataManager.getInstance().getFenceInfo();
        // The absorb flag must equal exactly 2 and the fence id must be non-empty; any other flag
        // value returns false.
        return fenceInfo != null && fenceInfo.infenceAbsorb == 2 && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    /**
     * 全局中是否存在围栏
     */
    public static boolean hasFence() {
        FenceInfo fenceInfo = FenceDataManager.getInstance().getFenceInfo();
        // A fence counts only when its id is non-empty; the polygon contents are not checked here.
        return fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    /**
     * 清除所有围栏
     */
    public void clearFencePolygons() {
        if (map != null) {
            map.removeByTag(FENCE_POLYGON_ID);
            // Clearing the id makes the next showFence redraw the main fence even if the id is the
            // same. When map is null, neither the polygons nor lastFenceId change.
            lastFenceId = "";
            map.removeByTag(ADDITIONAL_FENCE_POLYGON_ID);
        }
    }

    /**
     * 刷新最新数据的围栏
     */
    public void refreshFences() {
        if (map == null || !fenceEnabled) {
            return;
        }
        // drawFence leaves lastFenceId untouched, so a refresh does not affect the skip check in
        // showFence.
        drawFence(FenceDataManager.getInstance().getFenceInfo());
        drawAdditionalFences(FenceDataManager.getInstance().getAdditionalFenceInfos());
    }

    /**
     * 根据接口写的多边形绘制多边形
     *
     * @param list 围栏列表
     */
    public final void drawAdditionalFences(List<FenceInfo> list) {
        // Both branches remove the previous additional polygons first, so a null or empty list
        // just clears them.
        if (CollectionUtils.isEmpty(list)) {
            map.removeByTag(ADDITIONAL_FENCE_POLYGON_ID);
            return;
        }
        map.removeByTag(ADDITIONAL_FENCE_POLYGON_ID);
        for (FenceInfo fenceInfo : list) {
            // Entries that are null, have drawFence equal to 0 or lack an id are skipped. Each
            // remaining entry becomes its own polygon under the shared tag.
            if (fenceInfo == null || fenceInfo.drawFence == 0 || TextUtils.isEmpty(fenceInfo.fenceId)) {
                continue;
            }
            PolygonOptions mPolygonOptions = new PolygonOptions();
            List<FenceLatLng> latLngPoints = fenceInfo.polygon;
            for (FenceLatLng fenceLatLng : latLngPoints) {
                mPolygonOptions.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
            }
            applyFenceStyle(mPolygonOptions, fenceInfo);
            map.addPolygon(ADDITIONAL_FENCE_POLYGON_ID, mPolygonOptions);
        }
    }

    /**
     * 找到离当前经纬度最近的站点
     */
    public RpcPoi findNearestPoi(LatLng latLng, List<RpcPoi> poi_list) {
        if (CollectionUtils.isEmpty(poi_list)) {
            return null;
        }

        double minDistance = Double.MAX_VALUE;
        RpcPoi minDistancePoi = null;
        for (RpcPoi rpcPoi : poi_list) {
            // POIs without base_info have no coordinates and are skipped; if every entry lacks it,
            // the result is null.
            if (rpcPoi.base_info == null) {
                continue;
            }

            double distance = MapUtils.getDistance(rpcPoi.base_info.lng, rpcPoi.base_info.lat,
                    latLng.longitude, latLng.latitude);
            // A candidate is kept when its distance is at most the current minimum, so on a tie
            // the later POI wins. A NaN distance fails the test and is skipped.
            if (!(minDistance >= distance)) {
                continue;
            }

            minDistance = distance;
            minDistancePoi = rpcPoi;
        }

        return minDistancePoi;
    }

    public final int dpToPx(Context mContext, float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel, e.g. 2dp
        // at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 设置是否启用围栏功能
     */
    public void setFenceEnabled(boolean enabled) {
        this.fenceEnabled = enabled;
        if (map != null) {
            // Enabling redraws only the main fence from the singleton data. Additional fences are
            // not redrawn here, and lastFenceId stays as it was.
            if (enabled) {
                //如果启用围栏功能，则重新绘制围栏
                FenceInfo fenceInfo = FenceDataManager.getInstance().getFenceInfo();
                if (fenceInfo != null && fenceInfo.drawFence != 0) {
                    PolygonOptions mPolygonOptions = new PolygonOptions();
                    List<FenceLatLng> latLngPoints = fenceInfo.polygon;
                    for (FenceLatLng fenceLatLng : latLngPoints) {
                        mPolygonOptions.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
                    }
                    applyFenceStyle(mPolygonOptions, fenceInfo);
                    map.removeByTag(FENCE_POLYGON_ID);
                    map.addPolygon(FENCE_POLYGON_ID, mPolygonOptions);
                }
            } else {
                // Disabling sets the shared fence info to null, which also changes what hasFence,
                // isInfenceAbsorb and both zoom methods see.
                FenceDataManager.getInstance().setFenceInfo(null);
                map.removeByTag(FENCE_POLYGON_ID);
                lastFenceId = "";
                map.removeByTag(ADDITIONAL_FENCE_POLYGON_ID);
            }
        }
    }

    public final void drawFence(FenceInfo fenceInfo) {
        // A null fence or drawFence equal to 0 returns before anything is removed, so a previously
        // drawn main polygon stays on the map. Unlike showFence, this method does not check the
        // fence id.
        if (fenceInfo == null || fenceInfo.drawFence == 0) {
            return;
        }

        PolygonOptions mPolygonOptions = new PolygonOptions();
        List<FenceLatLng> latLngPoints = fenceInfo.polygon;

        for (FenceLatLng fenceLatLng : latLngPoints) {
            mPolygonOptions.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        applyFenceStyle(mPolygonOptions, fenceInfo);
        // The old main polygon is removed just before the new one is added, so the tag holds one
        // main polygon at a time.
        map.removeByTag(FENCE_POLYGON_ID);
        map.addPolygon(FENCE_POLYGON_ID, mPolygonOptions);
    }

    public boolean isFenceEnabled() {
        return this.fenceEnabled;
    }

    public void clearFenceOverlay() {
        if (mFenceOverlay != null) {
            if (map != null)
                map.removeLine(mFenceOverlay);
            // The reference is dropped even when map is null, so a later drawDistanceLine creates
            // a new line.
            mFenceOverlay = null;
        }
    }

    /**
     * 设置围栏线和填充色
     */
    public void applyFenceStyle(PolygonOptions polygonOptions, FenceInfo fenceInfo) {
        // Each style field falls back to its own default when it is empty, so a server can
        // override only the fill color and keep the default stroke.
        String fillColor = DEFAULT_FENCE_COLOR;
        String strokeColor = DEFAULT_FENCE_STROKE_COLOR;
        String strokeWidth = DEFAULT_FENCE_WIDTH;

        if (fenceInfo != null && fenceInfo.fenceStyle != null) {
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceFillColor)) {
                fillColor = fenceInfo.fenceStyle.fenceFillColor;
            }

            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeColor)) {
                strokeColor = fenceInfo.fenceStyle.fenceStrokeColor;
            }

            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeWidth)) {
                strokeWidth = fenceInfo.fenceStyle.fenceStrokeWidth;
            }
        }

        // parseColor throws on malformed server strings; the width is in dp scaled by density, and
        // a width that is no number keeps the default.
        float width;
        try {
            width = Float.parseFloat(strokeWidth);
        } catch (NumberFormatException e) {
            width = Float.parseFloat(DEFAULT_FENCE_WIDTH);
        }
        // For example, a width of "1.5" with a density value of 3 gives a stroke of 4.5.
        polygonOptions.fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor))
                .strokeWidth(width * DisplayUtil2.getDensity(context));
    }

    public boolean isPointInFence(FenceInfo fence, LatLng location) {
        // fence itself must be non-null. An empty polygon or a null map returns false; otherwise
        // the containment test on the converted vertices is left to PolygonUtils.
        if (!CollectionUtils.isEmpty(fence.polygon) && map != null) {
            List<LatLng> polygon = new ArrayList<>(fence.polygon.size());

            for (FenceLatLng fenceLatLng : fence.polygon) {
                polygon.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
            }

            return PolygonUtils.containsLatLng(map, polygon, location);
        }
        return false;
    }

    /**
     * 画辅助线
     *
     * @param startLatLng 起点经纬度
     * @param endLatLng   终点经纬度
     */
    public void drawDistanceLine(LatLng startLatLng, LatLng endLatLng) {

        if (map == null) {
            return;
        }

        List<LatLng> mPts = new ArrayList<>();
        mPts.add(startLatLng);
        mPts.add(endLatLng);
        // The first call creates the line at a fixed 2dp width. Later calls reuse the same line
        // and only change its width and points.
        if (mFenceOverlay == null) {
            PolylineOptions mPolylineOptions = new PolylineOptions();
            mPolylineOptions.lineType(4);
            mPolylineOptions.color(Color.parseColor(DEFAULT_FENCE_STROKE_COLOR));
            mPolylineOptions.points(mPts);
            mPolylineOptions.width(dpToPx(context, 2));

            mFenceOverlay = map.addLine(mPolylineOptions);
        } else {
            // 根据两点间的距离确定辅助线的宽度，距离越远，辅助线越细
            double distance = MapUtils.getDistance(startLatLng.longitude, startLatLng.latitude, endLatLng.longitude, endLatLng.latitude);
            // Between 80 and 120 the width falls linearly from 2dp to 0.5dp, e.g. 100 gives 2 - 20
            // * 1.5 / 40 = 1.25dp. At exactly 80 the result is 2 and at exactly 120 it is 0.5, so
            // the three branches meet without a jump.
            if (distance > 120) {
                mFenceOverlay.setWidth(dpToPx(context, 0.5f));
            } else if (distance < 80) {
                mFenceOverlay.setWidth(dpToPx(context, 2));
            } else {
                // 宽度随着距离线性减小
                float dpWidth = 2 - (float) ((distance - 80) * 1.5 / 40);
                mFenceOverlay.setWidth(dpToPx(context, dpWidth));
            }

            mFenceOverlay.setPoints(mPts);
        }
    }

    /**
     * 显示fence
     */
    public void showFence(FenceInfo fenceInfo, ArrayList<FenceInfo> subordinateFencePolygons) {
        if (map == null) {
            return;
        }
        // A missing, hidden or id-less main fence removes the drawn polygon and clears
        // lastFenceId, so the next fence is drawn whatever its id.
        if (fenceInfo == null || fenceInfo.drawFence == 0 || TextUtils.isEmpty(fenceInfo.fenceId)) {
            map.removeByTag(FENCE_POLYGON_ID);
            lastFenceId = "";
        } else {
            // The id comparison ignores case; additional fences are still redrawn before the early return.
            if (!TextUtils.isEmpty(lastFenceId) && lastFenceId.equalsIgnoreCase(fenceInfo.fenceId)) {
                /* 如果上次显示了同样的多边形围栏，则不重复显示 */
                drawAdditionalFences(subordinateFencePolygons);
                return;
            }

            PolygonOptions mPolygonOptions = new PolygonOptions();
            List<FenceLatLng> latLngPoints = fenceInfo.polygon;
            for (FenceLatLng fenceLatLng : latLngPoints) {
                mPolygonOptions.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
            }
            applyFenceStyle(mPolygonOptions, fenceInfo);

            map.removeByTag(FENCE_POLYGON_ID);
            map.addPolygon(FENCE_POLYGON_ID, mPolygonOptions);

            // The id is recorded only after the polygon is added, so a later call with the same id
            // in any letter case skips redrawing the main polygon.
            lastFenceId = fenceInfo.fenceId;
        }
        // 绘制副围栏
        drawAdditionalFences(subordinateFencePolygons);
    }
}
