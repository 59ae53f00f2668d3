/*
 * Manages two independent groups of map shapes on a DidiMap. The first group is recommended
 * fences. showFenceMarkers reconciles an incoming list against fenceItems: it keeps unchanged
 * items, rebuilds changed ones and removes the rest. Each item can hold a marker made through
 * FenceMarker and an outline polygon, and selectedItem and selectedFenceId decide which fence is
 * drawn highlighted. The second group is polygons keyed by type plus tag; addPolygon adds or
 * replaces them, and zoomToBestView uses the wait-fence ones. Fence items draw through mapOptions
 * and type+tag polygons through mapHolder.
 */
package qo;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.List;

import mo.BaseOverlay;
import mo.MapOverlay;
import n8.MapRouterLog;
import n8.MapUtils;
import so.FenceGeoUtil;
import so.NaviEventLogger;

/**
 * 围栏 (推荐围栏的标记与多边形)
 *
 * 实现围栏叠加物
 * 对内使用围栏格式为 类型+tag
 * 因此不能用同个类型+tag添加不同的框
 */
public class FenceOverlay extends BaseOverlay {

    public static final String TAG = "XFenceMarker";
    /**
     * Passed to FenceGeoUtil.isStrokeVisible when a fence is drawn, to decide whether its polygon
     * and marker start visible. Changing it with setStrokeWidth affects only fences drawn
     * afterwards.
     */
    public float strokeWidth = 7;
    /**
     * The FenceItem currently drawn highlighted. showFenceMarkers sets it only when a
     * selected-style marker was created. unselectFence and clearSelection clear it, and so does
     * removeAllFences when it removes this item.
     */
    public FenceItem selectedItem = null;
    /**
     * Fence id to highlight on the next showFenceMarkers call, and it survives rebuilding.
     * unselectFence resets it to the empty string, which the TextUtils.isEmpty check treats as no
     * selection.
     */
    public String selectedFenceId;
    /**
     * Fences currently on the map, in the order they were last passed to showFenceMarkers.
     * removeAllFences locks on this list while removing items.
     */
    public final List<FenceItem> fenceItems = new ArrayList<>();

    public FenceOverlay(Context mContext,
                        Options options) {
        super(mContext, options);
    }


    /**
     * A null argument is ignored and the previous selection stays. The method only stores the item
     * and its id; no colors change until showFenceMarkers draws again.
     */
    public void selectFence(FenceItem selectedItem){
        if (selectedItem != null){
            this.selectedItem = selectedItem;
            this.selectedFenceId = FenceItem.getFenceId(selectedItem);
        }
    }

    /**
     * Returns false when there are no fences or the first one has no marker, so a fence that has
     * only a polygon counts as not visible.
     */
    public boolean isFirstFenceVisible() {
        boolean result = false;
        if (hasFences()) {
            FenceItem item = fenceItems.get(0);
            if (item.getMarker() != null) {
                result = item.getMarker().isVisible();
            }
        }
        return result;
    }


    /**
     * Returns null without a context or map. The polygon gets the unselected colors at z-index 70
     * with a 1.5 dp stroke, and showFenceMarkers recolors it afterwards when its fence is
     * selected.
     */
    public Polygon drawPolygon(List<LatLng> vertices){
        if (context == null || mapOptions == null || mapOptions.getMap() == null) {
            return null;
        }
        PolygonOptions options = new PolygonOptions().points(vertices)
                .zIndex(70)
                .fillColor(context.getResources().getColor(R.color.xmap_fence_bg_unselected_color))
                .strokeWidth(MapUtils.dpToPxFloat(context, 1.5f))
                .strokeColor(context.getResources().getColor(R.color.xmap_fence_unselected_color));
        Polygon polygon = mapOptions.getMap().addPolygon(options);
        if (polygon != null) {
            polygon.setVisible(FenceGeoUtil.isStrokeVisible(
                    strokeWidth));
        }
        return polygon;
    }

    /**
     * Only drops the reference. selectedFenceId is kept, so the same fence is highlighted again on
     * the next showFenceMarkers call.
     */
    public void clearSelection(){
        this.selectedItem = null;
    }


    /**
     * One recommended fence: its id, description and task id from the server data, the FenceMarker
     * used to create its markers, the marker currently on the map, and its outline polygon.
     */
    public static class FenceItem {
        public String fenceId;
        public String description;
        public Marker marker;
        public LatLng center;
        public String taskUuid;
        public FenceMarker fenceMarker;
        public Polygon polygon;

        public LatLng getCenter() {
            return center;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        /**
         * Removes the old marker from the map before storing the new one, so swapping between
         * selected and unselected markers leaves a single marker. Passing null just removes the
         * current one.
         */
        public void setMarker(Marker marker) {
            if (this.marker != null){
                this.marker.remove();
                this.marker = null;
            }
            this.marker = marker;
        }

        public void setCenter(LatLng center) {
            this.center = center;
        }

        /**
         * Static form of getFenceId; the item must not be null.
         */
        public static String getFenceId(FenceItem item) {
            return item.fenceId;
        }

        public FenceMarker getFenceMarker() {
            return fenceMarker;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFenceMarker(FenceMarker fenceMarker) {
            this.fenceMarker = fenceMarker;
        }

        public void setTaskUuid(String taskUuid) {
            this.taskUuid = taskUuid;
        }

        public Marker getMarker() {
            return marker;
        }

        public String getTaskUuid() {
            return taskUuid;
        }

        /**
         * Takes the marker and polygon off the map but keeps the references, so callers also drop
         * the item from fenceItems.
         */
        public void remove() {
            if (marker != null) {
                MapRouterLog.logInfo(TAG, "inner remove  marker fenceId= " + fenceId);
                marker.remove();
            }
            if (polygon != null) {
                MapRouterLog.logInfo(TAG, "inner remove polygon fenceId= " + fenceId);
                polygon.remove();
            }
        }

        public void setPolygon(Polygon polygon) {
            this.polygon = polygon;
        }

        public String getFenceId() {
            return fenceId;
        }

        public String getDescription() {
            return description;
        }

    }

    /**
     * Builds a point list from the tapped point plus, for each fence with a center, that center
     * and the midpoint between it and the tap, and passes it to drawOutline. With two centered
     * fences the list holds five points. The click is reported as handled even when the point is
     * null.
     */
    @Override
    public boolean onMapClick(LatLng point, DidiMap map) {
        List< LatLng> points = new ArrayList<>();
        if (point != null){
            points.add(point);
            for (FenceItem item : fenceItems){
                LatLng center = item.getCenter();
                if (center != null){
                    points.add(center);
                    points.add(FenceGeoUtil.getMidPoint(center,point));
                }
            }

            drawOutline(points,map);
        }

        return true;
    }

    public boolean hasFences() {
        return fenceItems != null && fenceItems.size() > 0;
    }

    /**
     * An existing item with the same id and description moves unchanged into the new list; one
     * whose description differs is removed and rebuilt. Whatever is left in fenceItems after the
     * loop was not in the input, so removeAllFences deletes only those. A null or empty input
     * leaves the current fences untouched.
     */
    public void showFenceMarkers(final List<HeatInfoResult.RecommendFence> recommendFences, final OnFenceClickListener listener) {
        if (recommendFences != null && recommendFences.size() > 0) {
            List<FenceItem> items = new ArrayList<>();
            StringBuilder taskUuids = new StringBuilder();
            StringBuilder fenceIds = new StringBuilder();
            for (final HeatInfoResult.RecommendFence fence : recommendFences) {
                if (fence == null){
                    continue;
                }
                MapRouterLog.logInfo(TAG, "showFenceMarkers fenceid=" + fence.fenceID + " taskUuid=" + fence.taskUuid);
                // Ids are concatenated without separators and logged once for the whole batch
                // after the loop.
                taskUuids.append(fence.taskUuid);
                fenceIds.append(fence.fenceID);

                FenceItem fenceItem = findFenceItem(fence);
                if (fenceItem != null) {
                    // The kept item is taken out of fenceItems so the removeAllFences call below
                    // does not delete it.
                    if (!isContentChanged(fenceItem, fence)) {
                        MapRouterLog.logInfo(TAG, "no content changed");
                        items.add(fenceItem);
                        fenceItems.remove(fenceItem);
                        continue;
                    } else {
                        MapRouterLog.logInfo(TAG, "content changed remove fence and marker ");
                        // The old item is removed from the map and the list, and a fresh item is
                        // built below with the new description.
                        fenceItem.remove();
                        fenceItems.remove(fenceItem);
                    }
                }

                final FenceItem item = new FenceItem();
                item.setFenceId(fence.fenceID);
                item.setTaskUuid(fence.taskUuid);
                item.setDescription(fence.description);
                if (fence.centerPoint != null) {
                    item.setCenter(new LatLng(fence.centerPoint.latitude, fence.centerPoint.longitude));
                }

                // Stays false when there is no center or map, so the polygon then keeps its
                // unselected colors.
                boolean isSelect = false;
                //1 画图标 marker
                if (fence.centerPoint != null && mapOptions != null &&
                        mapOptions.getMap() != null) {

                    // The click listener captures this new item, so the callback receives the item
                    // that was built in this call.
                    FenceMarker fenceMarker = new FenceMarker.Options()
                            .setContext(context)
                            .setDidiMap(mapOptions.getMap())
                            .setMarkerShow(FenceGeoUtil.isStrokeVisible(strokeWidth))
                            .setPosition(new LatLng(fence.centerPoint.latitude,
                                    fence.centerPoint.longitude))
                            .setContent(fence.description)
                            .setClickListener(new DidiMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    if (listener != null) {
                                        listener.onFenceClick(item);
                                    }
                                    return false;
                                }
                            })
                            .build();

                    item.setFenceMarker(fenceMarker);

                    //绘制图标
                    if (!TextUtils.isEmpty(selectedFenceId)) {
                        // Compares against the stored id rather than selectedItem, because item
                        // objects are replaced when content changes.
                        isSelect = TextUtils.equals(selectedFenceId, fence.fenceID);
                    }

                    Marker marker = isSelect ? fenceMarker.createSelectedMarker() : fenceMarker.createUnselectedMarker();
                    if (isSelect && marker != null) {
                        selectedItem = item;
                    }

                    // Without a marker the loop moves on, so this item gets no polygon and is not
                    // added to the new list.
                    if (marker == null) {
                        MapRouterLog.logDebug(TAG, "showFenceMarkers marker is null");
                        continue;
                    }
                    item.setMarker(marker);
                }

                // 绘制多边形
                if(fence.fenceVertexList != null && fence.fenceVertexList.size() > 0) {
                    Polygon polygon = drawPolygon(fence.fenceVertexList);
                    MapRouterLog.logInfo(TAG, "addFence fenceId= " + fence.fenceID);
                    item.setPolygon(polygon);
                    // A selected fence gets the selected fill and stroke colors; the others keep
                    // the unselected ones set by drawPolygon.
                    if (isSelect && polygon != null){
                        polygon.setFillColor(context.getResources().getColor(R.color.xmap_fence_bg_selected_color));
                        polygon.setStrokeColor(context.getResources().getColor(R.color.xmap_fence_selected_color));
                    }
                }

                items.add(item);
            }

            NaviEventLogger.logRedPacketSwitch(taskUuids.toString(), fenceIds.toString());

            // fenceItems now holds only fences absent from the input. Removing them also clears
            // selectedItem if it is one of them.
            removeAllFences();

            // fenceItems becomes exactly the kept and newly built items, in input order.
            fenceItems.addAll(items);
        }
    }

    // 取消选中
    public void unselectFence() {
        // The fence marker is used without a null check here. showFenceMarkers sets
        // selectedItem only after a fence marker exists; the polygon may be null when a fence
        // has no vertices, so it is recolored only when present.
        if (selectedItem != null){
            if (selectedItem.getPolygon() != null) {
                selectedItem.getPolygon().setFillColor(context.getResources().getColor(R.color.xmap_fence_bg_unselected_color));
                selectedItem.getPolygon().setStrokeColor(context.getResources().getColor(R.color.xmap_fence_unselected_color));
            }
            // setMarker removes the selected marker from the map as the unselected one replaces
            // it.
            selectedItem.setMarker(selectedItem.getFenceMarker().createUnselectedMarker());
            selectedItem = null;
        }
        // Clearing the id stops the next showFenceMarkers call from selecting this fence again.
        selectedFenceId = "";
    }

    // 隐藏围栏
    public void hideFences() {
        // Only changes visibility; the items stay in fenceItems, and findFenceAt does not check
        // visibility, so it still returns hidden fences.
        if (hasFences()) {
            for (FenceItem item : fenceItems) {
                if (item != null && item.getPolygon() != null) {
                    item.getPolygon().setVisible(false);
                }
                if (item != null && item.getMarker() != null){
                    item.getMarker().setVisible(false);
                }
            }
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Matches on fence id alone and returns the first match, or null for an empty list. The fence
     * argument must not be null.
     */
    public final FenceItem findFenceItem(HeatInfoResult.RecommendFence fence) {
        if (fenceItems != null && fenceItems.size() > 0) {
            for (FenceItem item : fenceItems) {
                if (TextUtils.equals(item.getFenceId(), fence.fenceID)) {
                    return item;
                }
            }
        }
        return null;
    }

    // 显示围栏
    public void showAllFences() {
        // Shows every polygon and marker regardless of strokeWidth, whereas drawing uses
        // isStrokeVisible for the initial state.
        if (hasFences()) {
            for (FenceItem item : fenceItems) {
                if (item != null && item.getPolygon() != null) {
                    item.getPolygon().setVisible(true);
                }
                if (item != null && item.getMarker() != null){
                    item.getMarker().setVisible(true);
                }
            }
        }
    }

    // 查找是否点击了围栏, 如果是 返回该围栏
    public FenceItem findFenceAt(LatLng latLng) {
        // Tests the point against each polygon's current vertices with FenceGeoUtil.isPointInFence
        // and returns the first hit in list order. Fences without a polygon are never hit.
        if (latLng != null && fenceItems != null &&
                fenceItems.size() > 0) {
            for (FenceItem item : fenceItems) {
                if (item != null) {
                    Polygon fence = item.getPolygon();
                    if (fence != null && FenceGeoUtil.isPointInFence(
                            latLng.latitude, latLng.longitude,
                            fence.getPoints(), true)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public interface OnFenceClickListener {
        void onFenceClick(FenceItem item);
    }

    /**
     * True only when both arguments exist, the ids are equal and the descriptions differ. For
     * example, the same id with "A" versus "B" gives true, while different ids give false. Two
     * null descriptions count as equal under TextUtils.equals.
     */
    public final boolean isContentChanged(FenceItem fenceItem, HeatInfoResult.RecommendFence recommendFence) {
        return fenceItem != null && recommendFence != null && TextUtils.equals(FenceItem.getFenceId(fenceItem),
                recommendFence.fenceID) && !TextUtils.equals(fenceItem.getDescription(), recommendFence.description);
    }

    /**
     * Removes each item's marker and polygon from the map, then empties the list. The selection is
     * cleared when selectedItem is among them, but selectedFenceId is kept.
     */
    public void removeAllFences() {
        if (fenceItems != null && fenceItems.size() > 0) {
            // 同步锁
            synchronized (fenceItems) {
                for (FenceItem item : fenceItems) {
                    if (item != null) {
                        MapRouterLog.logInfo(TAG, "remove fenceand marker fenceId= " + FenceItem.getFenceId(item));
                        item.remove();

                        // 解除连带绑定的 selectedItem
                        if (selectedItem != null && selectedItem == item){
                            clearSelection();
                        }
                    }
                }
            }

            fenceItems.clear();
        }
    }

    // ---- 类型+tag 围栏 ----


    public static final String POLYGON_TAG = "XAllDispatchMarker";
    /**
     * Type codes for the type+tag polygons. Only TYPE_WAIT_FENCE is read back, by getWaitFences.
     */
    public static final int TYPE_NORMAL_FENCE = 0;//正常围栏
    public static final int TYPE_WORK_FENCE = 10;
    public static final int TYPE_WAIT_FENCE = 20;

    /**
     * Type+tag polygons, kept apart from fenceItems. There is at most one valid entry per type and
     * tag because addPolygon replaces an existing one.
     */
    public final ArrayList<Entry> polygons = new ArrayList<>();

    /**
     * Constructor used with the type+tag polygons; addPolygon draws through mapHolder and returns
     * false when it has no map.
     */
    public FenceOverlay(Context context, MapOverlay.MapHolder holder) {
        super(context, holder);
    }

    /**
     * Returns false when no valid entry matches, so a second removal of the same key returns
     * false.
     */
    public boolean removePolygon(final int type, final String tag) {
        MapRouterLog.logDebug(POLYGON_TAG, "removePolygon tag= " + tag + "type=" + type);
        final Entry entry = findPolygon(type, tag);
        if (!Entry.isValid(entry)) {
            return false;
        }
        polygons.remove(entry);
        entry.polygon.remove();
        return true;
    }

    /**
     * Returns false for an empty tag, null options or a missing map. An existing polygon with the
     * same type and tag is removed first, so adding again replaces it. If the map then fails to
     * add the new one, the old one is already gone and false is returned.
     */
    public boolean addPolygon(final int type, final String tag, final PolygonOptions options) {
        MapRouterLog.logDebug(POLYGON_TAG, "addPolygon tag= " + tag + " options=" + options);
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (options == null) {
            return false;
        }
        if (mapHolder == null || mapHolder.getMap() == null) {
            return false;
        }
        Entry entry = findPolygon(type, tag);
        if (Entry.isValid(entry)) {
            MapRouterLog.logDebug(POLYGON_TAG, "remove first");
            entry.polygon.remove();
            polygons.remove(entry);
        }

        MapRouterLog.logDebug(POLYGON_TAG, "addPolygon for new");
        Polygon fence = mapHolder.getMap().addPolygon(options);
        if (fence == null) {
            MapRouterLog.logDebug(POLYGON_TAG, "addPolygon failed for sdk error");
            return false;
        }
        polygons.add(newEntry(type, tag, fence));
        return true;
    }

    /**
     * Entries without a polygon are skipped. The same tag under different types gives separate
     * entries, for example "a" with 10 and "a" with 20.
     */
    public final Entry findPolygon(final int type, final String tag) {
        if (polygons == null || polygons.size() == 0) {
            return null;
        }
        for (Entry entry : polygons) {
            if (!Entry.isValid(entry)) {
                continue;
            }
            if (type != entry.type) {
                continue;
            }
            if (TextUtils.equals(tag, entry.tag)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * 按等待围栏的范围及给定点调整地图视野
     */
    @Override
    public boolean zoomToBestView(LatLng departurePoint, DidiMap map) {
        // Checks the field. The local list below shadows it and holds only wait-fence polygons.
        if (polygons == null || polygons.size() == 0) {
            return false;
        }

        List<Polygon> polygons = getWaitFences();
        if (polygons != null && polygons.size() != 0) {
            List<LatLng> points = new ArrayList<>();
            // The bounds span every vertex of every wait fence.
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (Polygon polygon : polygons) {
                if (polygon == null) {
                    continue;
                }
                boundsBuilder.include(polygon.getPoints());
            }
            LatLngBounds bounds = boundsBuilder.build();

            // The view is fitted to the two bounds corners plus one point per corner from
            // so.MapUtils.offsetLatLng with the departure point.
            points.add(bounds.northeast);
            points.add(bounds.southwest);
            points.add(so.MapUtils.offsetLatLng(bounds.northeast, departurePoint));
            points.add(so.MapUtils.offsetLatLng(bounds.southwest, departurePoint));

            zoomToPoints(points, map);
            return true;
        }
        return false;
    }

    /**
     * Removes only the type+tag polygons; fences in fenceItems are left to removeAllFences.
     */
    public void destroy() {
        MapRouterLog.logDebug(POLYGON_TAG, "onDestroy");
        if (polygons != null && polygons.size() > 0) {
            for (Entry ent : polygons) {
                if (!Entry.isValid(ent)) {
                    continue;
                }
                ent.polygon.remove();
            }
            polygons.clear();
        }
    }

    public final Entry newEntry(final int type, final String tag, final Polygon polygon) {
        Entry entry = new Entry();
        entry.tag = tag;
        entry.type = type;
        entry.polygon = polygon;
        return entry;
    }


    /**
     * An entry counts only when it has a polygon, and isValid is checked before each use.
     */
    public static class Entry {
        public String tag;
        public Polygon polygon;
        public int type;

        public static boolean isValid(Entry entry) {
            return entry != null && entry.polygon != null;
        }
    }

    /**
     * Returns null when there are no entries at all, but an empty list when entries exist and none
     * is a wait fence. zoomToBestView handles both cases.
     */
    public final List<Polygon> getWaitFences() {
        if (polygons == null || polygons.size() == 0) {
            return null;
        }
        List<Polygon> polygonList = new ArrayList<>();
        for (Entry entry : polygons) {
            if (!Entry.isValid(entry)) {
                continue;
            }
            if (entry.type == TYPE_WAIT_FENCE) {
                polygonList.add(entry.polygon);
            }
        }
        return polygonList;
    }
}
