/*
 * Draws and queries geofence polygons on a map taken from a MapContext: one main fence under one
 * tag, additional fences under another, and a separate two-point line overlay whose stroke thins
 * as its endpoints move apart. The constructor takes the map and context from the host once and
 * picks fill and stroke colors from the host's mode, and applyFenceStyle lets per-fence style data
 * override those colors and the stroke width. showFence keeps the last drawn fence id in
 * lastFenceId to skip redrawing the same fence, while clearFences and an invalid fence reset it.
 * Static helpers test for a fence id, compute a zoom that fits a fence, and check whether a point
 * lies inside a fence polygon.
 */
package fence;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtil;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import common.CollectionUtil;
import common.PolygonUtil;

import component.MapContext;

import util.DisplayUtil;
import util.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏Component
 */
public class FenceComponent {

    /**
     * 围栏缩放上限
     */
    public static final float MAX_FENCE_ZOOM = 18f;

    /**
     * 主围栏覆盖物key值
     */
    public static final String FENCE_POLYGON_KEY = "fencePolygon";

    /**
     * 附加围栏覆盖物key值
     */
    public static final String ADDITIONAL_FENCE_POLYGON_KEY = "additionalfencePolygon";

    /**
     * Source of the context, map and mode; the context and map are copied into fields once, in the
     * constructor.
     */
    public MapContext host;
    public Context context;
    /**
     * 地图对象
     */
    public Map map;
    /**
     * 围栏覆盖物
     */
    public Line fenceOverlay;
    /**
     * 围栏色值的手动配置，优先读取后台下发数据，若无则读取手动配置色值
     */
    public String DEFAULT_FENCE_COLOR = "#1e28a990";

    /**
     * Stroke color default, replaced in destination_confirm_mode and overridable per fence in
     * applyFenceStyle.
     */
    public String DEFAULT_FENCE_STROKE_COLOR = "#8028a990";
    /**
     * Stroke width in dp: scaled by density in applyFenceStyle and through dpToPx in
     * updateFenceWidth.
     */
    public int DEFAULT_FENCE_WIDTH = 1;

    /**
     * Compared ignoring case in showFence; empty means no main fence is recorded, so the next
     * valid fence is drawn.
     */
    public String lastFenceId = "";//上一个主围栏id

    /**
     * 围栏是否开启
     */
    public boolean fenceEnabled = true;

    /**
     * host must not be null; initFenceColors can run before context and map are set because it
     * only reads host.getMode().
     */
    public FenceComponent(@NonNull MapContext host) {
        this.host = host;

        initFenceColors();
        this.context = host.getContext();
        this.map = host.getMap();
    }

    /**
     * 判断围栏是否需要吸附
     */
    public static boolean isAbsorbFence(FenceInfo fenceInfo) {
        // infenceAbsorb must equal exactly 2; any other value, or an empty fence id, means no
        // absorption.
        return fenceInfo != null && fenceInfo.infenceAbsorb == 2
                && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    /**
     * 判断围栏是否存在
     */
    public static boolean hasFenceId(FenceInfo fenceInfo) {
        return fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    /**
     * 刷新主围栏
     */
    public void refreshMainFence(FenceInfo fenceInfo) {
        // Does nothing without a map or when fences are disabled; unlike showFence it redraws even
        // when the id is unchanged and leaves lastFenceId alone.
        if (map != null && fenceEnabled) {
            drawMainFence(fenceInfo);
        }
    }


    public final void initFenceColors() {
        // The mode is compared ignoring case; any other mode keeps the field initializer colors.
        if ("destination_confirm_mode".equalsIgnoreCase(host.getMode())) {
            DEFAULT_FENCE_COLOR = "#26ED837B";
            DEFAULT_FENCE_STROKE_COLOR = "#FFED837B";
        }
    }

    /**
     * 绘制附加围栏
     */
    public final void drawAdditionalFences(List<FenceInfo> fences) {
        // Old additional fences are removed on every call, so null or an empty list simply clears
        // them; this method needs a non-null map.
        if (CollectionUtil.isEmpty(fences)) {
            map.removeByTag(ADDITIONAL_FENCE_POLYGON_KEY);
            return;
        }

        map.removeByTag(ADDITIONAL_FENCE_POLYGON_KEY);
        for (FenceInfo fenceInfo : fences) {

            // Skips null entries, fences with drawFence == 0 and fences without an id; all drawn
            // ones share one tag, so they can only be removed together.
            if (fenceInfo == null || fenceInfo.drawFence == 0
                    || TextUtils.isEmpty(fenceInfo.fenceId)) {
                continue;
            }

            PolygonOptions polylineOptions = new PolygonOptions();
            // Each drawn fence must have a non-null polygon list.
            for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
                polylineOptions.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
            }
            applyFenceStyle(polylineOptions, fenceInfo);

            map.addPolygon(ADDITIONAL_FENCE_POLYGON_KEY, polylineOptions);
        }
    }

    /**
     * 查找距离给定点最近的POI
     */
    public RpcPoi findNearestPoi(LatLng point, List<RpcPoi> pois) {
        if (CollectionUtil.isEmpty(pois)) {
            return null;
        }

        // Linear scan keeping the smallest distance so far; because the test is >=, a later POI at
        // an equal distance replaces an earlier one, so ties go to the last. Returns null when no
        // entry has base_info, and point must be non-null.
        RpcPoi targetPoi = null;
        double minDistance = Double.MAX_VALUE;
        for (RpcPoi poi : pois) {
            // 过滤空项
            if (poi.base_info == null) {
                continue;
            }

            // Both points are passed longitude first, then latitude.
            double dis = DistanceUtil
                    .calcDistance(poi.base_info.lng, poi.base_info.lat, point.longitude, point.latitude);
            if (minDistance >= dis) {
                targetPoi = poi;
                minDistance = dis;
            }
        }

        return targetPoi;
    }

    /**
     * dp转px
     */
    public final int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 1.5dp at density 2 gives 3.0 +
        // 0.5 = 3.5, so 3px, and 0.5dp at density 3 gives 1.5 + 0.5 = 2.0, so 2px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 移除当前的围栏
    public void removeFenceOverlay() {
        // Removes only the two-point line from updateFenceWidth, not the tagged polygons; the
        // field is cleared even without a map, so the next updateFenceWidth call creates a new
        // line.
        if (fenceOverlay != null) {
            if (map != null) {
                map.remove(fenceOverlay);
            }
            fenceOverlay = null;
        }
    }

    /**
     * 绘制主围栏
     */
    public final void drawMainFence(FenceInfo fenceInfo) {
        // 后台控制不画主围栏
        if (fenceInfo == null || fenceInfo.drawFence == 0) {
            // Returning here leaves any main fence drawn earlier on the map.
            return;
        }

        PolygonOptions polylineOptions = new PolygonOptions();
        for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
            polylineOptions.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        applyFenceStyle(polylineOptions, fenceInfo);

        // Removing before adding under the same tag leaves only the new polygon as the main fence.
        map.removeByTag(FENCE_POLYGON_KEY);
        map.addPolygon(FENCE_POLYGON_KEY, polylineOptions);
    }

    public boolean isFenceEnabled() {
        return fenceEnabled;
    }

    /**
     * 清除围栏
     */
    public void clearFences() {
        if (map != null) {
            //清除主围栏
            map.removeByTag(FENCE_POLYGON_KEY);
            // Reset so that showFence draws the next fence even if its id matches the one just
            // cleared.
            lastFenceId = "";

            //清除附加围栏
            map.removeByTag(ADDITIONAL_FENCE_POLYGON_KEY);
        }
    }

    public void applyFenceStyle(PolygonOptions polylineOptions, FenceInfo fenceInfo) {
        String fillColor = DEFAULT_FENCE_COLOR;
        String strokeColor = DEFAULT_FENCE_STROKE_COLOR;
        // Defaults come first and each style field overrides only when non-empty, so a style with
        // only a fill color keeps the default stroke color and width.
        float width = DEFAULT_FENCE_WIDTH;

        if (fenceInfo != null && fenceInfo.fenceStyle != null) {
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceFillColor)) {
                fillColor = fenceInfo.fenceStyle.fenceFillColor;
            }
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeColor)) {
                strokeColor = fenceInfo.fenceStyle.fenceStrokeColor;
            }
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeWidth)) {
                // The stroke width is parsed as a number in dp and then scaled by density, so "2"
                // at density 3 gives a 6px stroke; a value that is no number keeps the default.
                try {
                    width = Float.parseFloat(fenceInfo.fenceStyle.fenceStrokeWidth);
                } catch (NumberFormatException e) {
                    width = DEFAULT_FENCE_WIDTH;
                }
            }
        }

        // Color.parseColor throws IllegalArgumentException on a malformed color string; the width
        // stays in dp until it is multiplied by density here.
        polylineOptions
                .fillColor(Color.parseColor(fillColor))
                .strokeColor(Color.parseColor(strokeColor))
                .strokeWidth(width * DisplayUtil.getDensity(context));
    }

    /**
     * 计算展示围栏所需的缩放级别，围栏不存在时返回-1
     */
    public static float calcFenceZoom(float srcZoom, Map map, LatLng center, Padding padding, FenceInfo fenceInfo) {
        if (!hasFenceId(fenceInfo)) {
            return -1f;
        }

        // A null padding is replaced by a default Padding, so all four edges can be read below.
        if (padding == null) {
            padding = new Padding();
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The polygon list must be non-null here, since hasFenceId checks only the id.
        for (FenceLatLng fence : fenceInfo.polygon) {
            builder.include(new LatLng(fence.lat, fence.lng));
        }

        LatLngBounds calRegion = MapUtil.getBoundsAroundCenter(builder.build(), center);
        // plWest pairs the north edge with the west edge and plEast the south edge with the east
        // edge, giving the north-west and south-east corners that calcZoomToBounds fits.
        LatLng plWest = new LatLng(calRegion.northeast.latitude, calRegion.southwest.longitude);
        LatLng plEast = new LatLng(calRegion.southwest.latitude, calRegion.northeast.longitude);

        float zoom = map.calcZoomToBounds(
                padding.left, padding.right, padding.top, padding.bottom, plWest, plEast);

        // 计算结果不在(0, srcZoom)区间时，使用计算结果并限制上限
        if (!(zoom > 0 && zoom < srcZoom)) {
            srcZoom = MAX_FENCE_ZOOM;
            // With srcZoom 15: a fitted zoom of 12 keeps 15, 17 returns 17, 20 is capped to 18,
            // and 0 or a negative value is returned as it is.
            if (!(zoom > MAX_FENCE_ZOOM)) {
                srcZoom = zoom;
            }
        }

        return srcZoom;
    }

    /**
     * 判断点是否在围栏内
     */
    public static boolean isPointInFenceWithMap(FenceInfo fenceInfo, LatLng point, Map map) {
        if (fenceInfo == null || point == null || map == null ||
                CollectionUtil.isEmpty(fenceInfo.polygon)) {
            // 围栏或地图为空，按照区外处理
            return false;
        }

        List<LatLng> polygon;
        polygon = new ArrayList<>(fenceInfo.polygon.size());
        for (FenceLatLng latLng : fenceInfo.polygon) {
            polygon.add(new LatLng(latLng.lat, latLng.lng));
        }

        // Vertices are converted to map LatLngs and PolygonUtil decides containment with the
        // passed map; its answer is returned directly.
        if (PolygonUtil.containsPoint(map, polygon, point)) {
            return true;
        }

        return false;
    }

    /**
     * 判断点是否在围栏内
     */
    public boolean isPointInFence(FenceInfo fenceInfo, LatLng point) {
        // Same test as isPointInFenceWithMap, but the component's own map is handed to PolygonUtil
        // without a null check here.
        if (fenceInfo == null || point == null ||
                CollectionUtil.isEmpty(fenceInfo.polygon)) {
            // 围栏或点为空，按照区外处理
            return false;
        }

        List<LatLng> polygon;
        polygon = new ArrayList<>(fenceInfo.polygon.size());
        for (FenceLatLng latLng : fenceInfo.polygon) {
            polygon.add(new LatLng(latLng.lat, latLng.lng));
        }

        if (PolygonUtil.containsPoint(map, polygon, point)) {
            return true;
        }

        return false;
    }

    // 根据两点距离更新围栏边框
    public void updateFenceWidth(LatLng cLatng, LatLng pLating) {
        // The first call only creates the line at the default width; later calls set its width by
        // distance and move both endpoints.
        if (map == null) return;
        ArrayList<LatLng> polygon = new ArrayList<>();
        polygon.add(cLatng);
        polygon.add(pLating);
        if (fenceOverlay == null) {
            LineOptions circleLine = new LineOptions();
            circleLine.type(4);  //线型
            circleLine.color(Color.parseColor(DEFAULT_FENCE_STROKE_COLOR));  //边框颜色
            circleLine.points(polygon);//端点
            circleLine.width(dpToPx(context, DEFAULT_FENCE_WIDTH));//边框宽度
            fenceOverlay = map.addLine(circleLine);
            return;
        }
        //按距离调整边框宽度
        double distance = DistanceUtil.calcDistance(cLatng.longitude, cLatng.latitude, pLating.longitude, pLating.latitude);
        // Width goes from 2dp at a distance of 80 down to 0.5dp at 120: at 100 it is 2 - 20 * 1.5
        // / 40 = 1.25dp, and at 120 it is 0.5dp, the same value the branch above gives.
        if (distance > 120) {
            fenceOverlay.setWidth(dpToPx(context, 0.5f));
        } else if (distance < 80) {
            fenceOverlay.setWidth(dpToPx(context, 2f));
        } else {
            fenceOverlay.setWidth(dpToPx(context, 2 - (float) ((distance - 80) * 1.5 / 40)));
        }
        // The new endpoints are applied after the width on every call after the first.
        fenceOverlay.setPoints(polygon);
    }

    /**
     * 绘制围栏
     */
    public void showFence(FenceInfo fenceInfo) {
        if (map == null) {
            return;
        }

        // Unlike drawMainFence, an invalid fence here also removes the drawn main fence and resets
        // lastFenceId.
        if (fenceInfo == null || fenceInfo.drawFence == 0
                || TextUtils.isEmpty(fenceInfo.fenceId)) {
            map.removeByTag(FENCE_POLYGON_KEY);
            lastFenceId = "";
            return;
        }

        // Only the id is compared, so a changed polygon or style under the same id leaves the
        // current drawing in place.
        if (!TextUtils.isEmpty(lastFenceId)) {
            if (lastFenceId.equalsIgnoreCase(fenceInfo.fenceId)) {
                // 围栏未变化，不需要再绘制
                return;
            }
        }

        PolygonOptions polylineOptions = new PolygonOptions();
        for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
            polylineOptions.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }
        applyFenceStyle(polylineOptions, fenceInfo);

        map.removeByTag(FENCE_POLYGON_KEY);
        map.addPolygon(FENCE_POLYGON_KEY, polylineOptions);

        // Recorded only after the draw, so none of the early returns above mark a fence as drawn.
        lastFenceId = fenceInfo.fenceId;
    }
}
