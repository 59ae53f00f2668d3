/*
 * Keeps the map drawing of a set of fences, each a clickable marker at its position plus a polygon
 * built from its point string, along with the single selected fence. showFences and addFence post
 * their work to the main-thread handler; showFences reuses unchanged fences and rebuilds changed
 * ones, and addFence only replaces a fence whose id is already listed. Selection is held twice, as
 * the selectedFence item and as selectedFenceId, and the id is what later rebuilds use to draw a
 * fence in its highlighted style. Map taps zoom around the tap, and findFenceAt resolves a point
 * to the fence whose polygon contains it.
 */
package fence;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import n8.MapRouterLog;

import geo.GeoUtil;
import map.BaseMapElement;
import model.FenceData;
import util.CollectionUtil;

/**
 * Draw common Fence Marker And Manager
 */

public class CommonFenceMarker extends BaseMapElement {

    /**
     * Log tag, also read by FenceItem when it logs removals.
     */
    public static final String TAG = "CommonFenceMarker";
    /**
     * Click fences listener
     */
    public FenceClickListener listener;
    /**
     * Marker list
     */
    public final List<FenceItem> fences = new ArrayList<>();
    /**
     * The item currently drawn highlighted; deselectFence restores its unselected look, and
     * clearFences nulls it when that item is removed.
     */
    public FenceItem selectedFence = null;
    /**
     * Id of the selected fence, kept across rebuilds so showFences and addFence can draw the
     * matching new item highlighted; deselectFence resets it to an empty string.
     */
    public String selectedFenceId;
    /**
     * Bound to the main looper, so the work that showFences and addFence post runs on the UI
     * thread in posting order.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CommonFenceMarker(Context context, BaseMapElement.MapHost mapHost) {
        super(context, mapHost);
    }


    /**
     * One drawn fence: its identity and data, the views used for its normal and highlighted
     * marker, and the marker and polygon it owns on the map.
     */
    public static class FenceItem {
        public int zIndex;
        public int type;
        public LatLng position;
        public String fenceId;
        public String taskUid;
        public String extendInfo;
        public View normalView;
        public View highlightView;
        public FenceData.FenceStyle style;
        public String pointsString;
        public Marker marker;
        public boolean isNew;
        public ViewMarkerOptions markerOptions;
        public Polygon polygon;


        public ViewMarkerOptions getMarkerOptions() {
            return markerOptions;
        }

        public void setMarkerOptions(ViewMarkerOptions markerOptions) {
            this.markerOptions = markerOptions;
        }

        public LatLng getLatLng() {
            return position;
        }

        public String getId() {
            return fenceId;
        }

        public String getTaskUid() {
            return taskUid;
        }

        public String getExtendInfo() {
            return extendInfo;
        }

        public Marker getMarker() {
            return marker;
        }

        /**
         * Takes both map objects off the map but leaves the fields set, so the item must be
         * dropped from the fences list afterwards.
         */
        public void removeFromMap() {
            if (marker != null) {
                MapRouterLog.logInfo(TAG, "inner remove  marker fenceId= " + fenceId);
                marker.remove();
            }
            if (polygon != null) {
                MapRouterLog.logInfo(TAG, "inner remove polygon fenceId= " + fenceId);
                polygon.remove();
            }
        }

        /**
         * Removes the marker already held before storing the new one, so swapping between the
         * normal and highlighted marker never leaves two on the map; passing null only removes the
         * old one.
         */
        public void setMarker(Marker marker) {
            if (this.marker != null) {
                this.marker.remove();
                this.marker = null;
            }
            this.marker = marker;
        }

        public View getHighlightView() {
            return highlightView;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public View getNormalView() {
            return normalView;
        }

        public FenceData.FenceStyle getStyle() {
            return style;
        }

        public String getPointsString() {
            return pointsString;
        }

        public int getZIndex() {
            return zIndex;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Called from a marker's click callback with the item that marker belongs to.
     */
    public interface FenceClickListener {
        /**
         * fence click listener
         *
         * @param fenceItem The clicked item object
         */
        void onFenceClick(FenceItem fenceItem);
    }

    /**
     * Removes every listed fence from the map and then empties the list; if the selected item is
     * among them, the selection reference is dropped too, although selectedFenceId is left as it
     * was.
     */
    public void clearFences() {
        if (fences.size() > 0) {
            synchronized (fences) {
                for (FenceItem item : fences) {
                    if (item == null) {
                        continue;
                    }
                    MapRouterLog.logInfo(TAG, "remove fence and marker, fenceId= " + item.fenceId);
                    item.removeFromMap();
                    // The check is by identity, so only the exact selected instance clears the
                    // selection.
                    if (selectedFence != null && selectedFence == item) {
                        clearSelected();
                    }
                }
            }
            // Runs after the iteration has finished, because clearing inside the for-each loop
            // would throw a ConcurrentModificationException.
            fences.clear();
        }
    }

    /**
     * Cancel the highlight of the selected fence
     */
    public void deselectFence() {
        // Nothing is restyled when no item is selected, but the id is still reset below.
        if (selectedFence != null) {
            if (selectedFence.getPolygon() != null && selectedFence.getStyle() != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the style strings must be valid color strings.
                selectedFence.getPolygon().setFillColor(Color.parseColor(selectedFence.getStyle().mFillColorUnSelect));
                selectedFence.getPolygon().setStrokeColor(Color.parseColor(selectedFence.getStyle().mBorderColorUnSelect));
                selectedFence.getPolygon().setStrokeWidth(selectedFence.getStyle().mBorderWidthUnSelect);
            }
            if (selectedFence.getMarkerOptions() != null) {
                // addNormalMarker builds a fresh marker from the normal view, and setMarker
                // removes the highlighted one it replaces.
                selectedFence.setMarker(selectedFence.getMarkerOptions().addNormalMarker(selectedFence.getNormalView()));
            }
            selectedFence = null;
        }
        // Cleared so that later showFences or addFence calls draw no fence as selected.
        selectedFenceId = "";
    }
    public boolean hasFences() {
        return fences.size() > 0;
    }

    /**
     * Replaces one already listed fence with a fresh item built from fenceData; the work runs
     * later on the main thread.
     */
    public void addFence(final FenceData fenceData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fenceData == null) {
                    return;
                }
                // With no listed fences nothing can match, so the call does nothing; a fence that
                // is not yet listed is never added here.
                if (CollectionUtil.isEmpty(fences)) {
                    return;
                }
                Iterator<FenceItem> iterator = fences.iterator();
                // Stays without an id unless a match is found, and the check after the loop uses
                // that to decide whether to add it.
                FenceItem itemFence = new FenceItem();
                while (iterator.hasNext()) {

                    FenceItem next = iterator.next();
                    final FenceData.FenceInfo fenceInfo = fenceData.mFenceInfo;
                    final FenceData.MarkerPoiInfo markInfo = fenceData.mMarkerPoiInfo;

                    if (fenceInfo == null) {
                        continue;
                    }

                    // Listed items without an id are never matched.
                    if (TextUtil.isEmpty(next.fenceId)) {
                        continue;
                    }

                    // Example: with fences holding A and B, addFence for B builds a new B, removes
                    // the old B from the map and the list, and appends the new one, giving A, B.
                    if (next.fenceId.equals(fenceInfo.mFenceId)) {
                        itemFence.fenceId = fenceInfo.mFenceId;
                        itemFence.taskUid = fenceInfo.mTaskUid;
                        itemFence.extendInfo = fenceInfo.mExtendInfo;
                        itemFence.type = fenceInfo.mType;
                        itemFence.pointsString = fenceInfo.mPointsString;
                        if (markInfo != null) {
                            // Unlike showFences, which takes zIndex from the fence info, this item
                            // takes it from the marker info.
                            itemFence.zIndex = markInfo.mZIndex;
                            itemFence.position = markInfo.mLatLng;
                        }
                        itemFence.normalView = fenceData.mNormalView;
                        itemFence.highlightView = fenceData.mHighLightView;
                        itemFence.style = fenceData.mFenceStyle;
                        // Marks the item as rebuilt by addFence; showFences builds items with
                        // isNew false.
                        itemFence.isNew = true;
                        boolean isSelected = false;
                        // The new item is drawn highlighted when its id equals the stored selected
                        // id, and it then becomes selectedFence.
                        if (!TextUtils.isEmpty(selectedFenceId)) {
                            isSelected = TextUtils.equals(selectedFenceId, fenceInfo.mFenceId);
                        }

                        // Without a position or a map the item gets no marker options and no
                        // marker, so deselectFence cannot later give it a normal marker.
                        if (itemFence.position != null && mapHost != null && mapHost.getMap() != null){
                            ViewMarkerOptions markerOptions = new ViewMarkerOptions.Builder()
                                    .context(context)
                                    .map(mapHost.getMap())
                                    .clickable(true)
                                    .zIndex(itemFence.zIndex)
                                    .position(itemFence.position)
                                    .onMarkerClickListener(new DidiMap.OnMarkerClickListener() {
                                // Returning false leaves the click unconsumed by this listener,
                                // and the listener field is read at click time, not when the
                                // marker is built.
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    if (listener != null) {
                                        listener.onFenceClick(itemFence);
                                    }
                                    return false;
                                }
                            }).build();
                            itemFence.setMarkerOptions(markerOptions);
                            // A null marker is logged but still stored, which also removes any
                            // marker the new item held.
                            Marker addMarker = isSelected ? markerOptions.addHighlightMarker(fenceData.mHighLightView)
                                    : markerOptions.addNormalMarker(fenceData.mNormalView);
                            if (isSelected) {
                                selectedFence = itemFence;
                            }
                            if (addMarker == null) {
                                MapRouterLog.logError(TAG, "showFenceMarkers marker is null");
                            }
                            itemFence.setMarker(addMarker);
                        }

                        // A polygon is drawn only when the point string yields points and a style
                        // is present.
                        List<LatLng> latLngList = GeoUtil.parsePoints(fenceInfo.mPointsString);
                        if (!CollectionUtil.isEmpty(latLngList)) {
                            FenceData.FenceStyle fenceStyle = fenceData.mFenceStyle;
                            if (fenceStyle != null) {
                                Polygon polygon = drawFencePolygon(latLngList, fenceStyle,
                                        fenceInfo.mZIndex, isSelected);
                                MapRouterLog.logInfo(TAG, "addFence fenceId= " + fenceInfo.mFenceId);
                                itemFence.polygon = polygon;
                            }
                        }
                        // The old item's marker and polygon leave the map only after the new ones
                        // are drawn, and the iterator removes it safely while the loop is running.
                        next.removeFromMap();
                        iterator.remove();
                        break;
                    }
                }
                // Adds the item only when a match was found, so it goes to the end of the list.
                if (!TextUtil.isEmpty(itemFence.fenceId)) {
                    fences.add(itemFence);
                }
            }
        });

    }

    /**
     * Clear and cancel the current selected state
     */
    public void clearSelected() {
        // Only drops the reference; the map drawing and selectedFenceId are left unchanged.
        selectedFence = null;
    }

    /**
     * Whether the marker of the first fence is shown
     */
    public boolean isFirstFenceVisible() {
        boolean visible = false;
        if (hasFences()) {
            // First in list order, which after showFences is the order of the data it was given,
            // and which addFence changes by appending.
            FenceItem fenceItem = fences.get(0);
            visible = fenceItem.getMarker() != null && fenceItem.getMarker().isVisible();
        }
        return visible;
    }

    /**
     * Zooms the map so that the tap and every fence position are in view, and always reports the
     * click as handled.
     */
    @Override
    public boolean onMapClick(LatLng latLng, DidiMap map) {
        List<LatLng> pointsList = new ArrayList<>();
        if (latLng != null) {
            pointsList.add(latLng);

            // Fences without a position add nothing; with no fences only the tapped point is
            // passed on.
            for (FenceItem item : fences) {
                final LatLng poi = item.getLatLng();
                if (poi == null) {
                    continue;
                }
                pointsList.add(poi);
                // A second point is added for each fence, derived by GeoUtil.mirrorPoint from the
                // fence position and the tap.
                final LatLng pointTranslate = GeoUtil.mirrorPoint(poi, latLng);
                pointsList.add(pointTranslate);
            }
            zoomToPoints(pointsList, map);
        }
        return true;
    }

    /**
     * Replaces the drawn set with fenceDataList and stores the listener; the list work runs on the
     * main thread.
     */
    public void showFences(final List<FenceData> fenceDataList, final FenceClickListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stored before the empty check, so an empty or null list still updates the
                // listener but leaves the drawn fences as they are.
                CommonFenceMarker.this.listener = listener;
                if (CollectionUtil.isEmpty(fenceDataList)) {
                    return;
                }
                List<FenceItem> items = new ArrayList<>();
                for (FenceData fenceData : fenceDataList) {
                    if (fenceData == null) {
                        continue;
                    }

                    final FenceData.FenceInfo fenceInfo = fenceData.mFenceInfo;
                    final FenceData.MarkerPoiInfo markInfo = fenceData.mMarkerPoiInfo;
                    final FenceData.FenceStyle style = fenceData.mFenceStyle;
                    // Entries without fence info or a style are skipped and will be removed by
                    // clearFences below if they were drawn before.
                    if (fenceInfo == null || style == null) {
                        continue;
                    }

                    List<LatLng> latLngList = GeoUtil.parsePoints(fenceInfo.mPointsString);
                    LatLng center = null;
                    int zIndex = 0;
                    if (markInfo != null) {
                        center = markInfo.mLatLng;
                        zIndex = markInfo.mZIndex;
                    }
                    MapRouterLog.logInfo(TAG,
                            "showFenceMarkers fence_id=" + fenceInfo.mFenceId
                                    + " task_uid=" + fenceInfo.mTaskUid
                                    + " extendInfo=" + fenceInfo.mExtendInfo);

                    // findFence dereferences mFenceInfo, which the check above guarantees is
                    // present.
                    FenceItem old = findFence(fenceData);
                    if (old != null) {
                        // A found fence whose points or style changed is drawn again; otherwise
                        // it is reused as it is.
                        if (isFenceDifferent(old, fenceData)) {
                            // changed
                            MapRouterLog.logInfo(TAG, "content changed remove fence and marker ");
                            old.removeFromMap();
                            // Taken out of the list so that clearFences below does not remove it a
                            // second time.
                            fences.remove(old);
                        } else {
                            // not changed
                            MapRouterLog.logInfo(TAG, "no content changed");
                            items.add(old);
                            // The unchanged item is moved to the new list with its marker and
                            // polygon kept, so clearFences below does not remove it from the map.
                            fences.remove(old);
                            continue;
                        }
                    }


                    // Built for entries that are new or changed; the marker click reports this
                    // item.
                    FenceItem fenceItem = new FenceItem();
                    fenceItem.fenceId = fenceInfo.mFenceId;
                    fenceItem.taskUid = fenceInfo.mTaskUid;
                    fenceItem.extendInfo = fenceInfo.mExtendInfo;
                    fenceItem.type = fenceInfo.mType;
                    fenceItem.pointsString = fenceInfo.mPointsString;
                    fenceItem.zIndex = fenceInfo.mZIndex;
                    fenceItem.normalView = fenceData.mNormalView;
                    fenceItem.highlightView = fenceData.mHighLightView;

                    if (center != null) {
                        fenceItem.position = center;
                    }
                    fenceItem.style = style;

                    // Example: if selectedFenceId is "7", only the entry with fence id "7" gets
                    // the highlighted marker and polygon and becomes selectedFence.
                    boolean isSelected = false;
                    if (!TextUtils.isEmpty(selectedFenceId)) {
                        isSelected = TextUtils.equals(selectedFenceId, fenceInfo.mFenceId);
                    }

                    // The marker needs the marker info's position and an available map; without
                    // them the fence has only its polygon.
                    if (center != null && mapHost != null && mapHost.getMap() != null) {
                        ViewMarkerOptions markerOptions = new ViewMarkerOptions.Builder()
                                .context(context)
                                .map(mapHost.getMap())
                                .clickable(true)
                                .zIndex(zIndex)
                                .position(center)
                                .onMarkerClickListener(new DidiMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(Marker marker) {
                                        if (CommonFenceMarker.this.listener != null) {
                                            CommonFenceMarker.this.listener.onFenceClick(fenceItem);
                                        }
                                        return false;
                                    }
                                }).build();
                        fenceItem.setMarkerOptions(markerOptions);
                        Marker addMarker = isSelected ? markerOptions.addHighlightMarker(fenceData.mHighLightView)
                                : markerOptions.addNormalMarker(fenceData.mNormalView);
                        if (isSelected) {
                            selectedFence = fenceItem;
                        }
                        if (addMarker == null) {
                            MapRouterLog.logError(TAG, "showFenceMarkers marker is null");
                        }
                        fenceItem.setMarker(addMarker);
                    }

                    if (!CollectionUtil.isEmpty(latLngList)) {
                        Polygon polygon = drawFencePolygon(latLngList, style,
                                fenceInfo.mZIndex, isSelected);
                        MapRouterLog.logInfo(TAG, "addFence fenceId= " + fenceInfo.mFenceId);
                        fenceItem.polygon = polygon;
                        // The selected style is applied again after the polygon was already drawn
                        // with it, and only when drawing succeeded.
                        if (isSelected && polygon != null) {
                            polygon.setFillColor(Color.parseColor(style.mFillColorSelect));
                            polygon.setStrokeColor(Color.parseColor(style.mBorderColorSelect));
                            polygon.setStrokeWidth(style.mBorderWidthSelect);
                        }
                    }

                    items.add(fenceItem);
                }
                // At this point fences holds only entries absent from the new data, so clearFences
                // removes just those from the map.
                clearFences();
                // The new list keeps the order of fenceDataList, minus the skipped entries.
                fences.addAll(items);
            }
        });


    }


    /**
     * True only when both are present and the ids, points or styles differ; a null fence, data or
     * fence info gives false.
     */
    public final boolean isFenceDifferent(FenceItem fence, FenceData data) {
        // When called from showFences after findFence, the ids already match, so the result
        // depends only on the points and the style.
        return fence != null && data != null && data.mFenceInfo != null &&
                (!TextUtils.equals(fence.fenceId, data.mFenceInfo.mFenceId)
                        || !TextUtils.equals(fence.pointsString, data.mFenceInfo.mPointsString)
                        || !Objects.equals(fence.style, data.mFenceStyle));
    }

    /**
     * Returns the first listed fence whose polygon contains latLng, or null for a null point, an
     * empty list or no match; fences without a polygon are skipped.
     */
    public FenceItem findFenceAt(LatLng latLng) {
        FenceItem itemFence = null;
        if (latLng != null && fences.size() > 0) {
            for (FenceItem item : fences) {
                if (item == null) {
                    continue;
                }
                Polygon polygon = item.getPolygon();
                if (polygon == null) {
                    continue;
                }
                // Tests against the points read back from the drawn polygon rather than the stored
                // point string.
                if (GeoUtil.isPointInPolygon(latLng.latitude,latLng.longitude,polygon.getPoints(),true)){
                    return item;
                }
            }
        }
        return itemFence;
    }

    /**
     * Matches by fence id only; fenceData and its mFenceInfo must be non-null, and for duplicate
     * ids the first listed item is returned.
     */
    public final FenceItem findFence(FenceData fenceData) {
        if (fences.size() > 0) {
            for (FenceItem fenceItem : fences) {
                if (TextUtils.equals(fenceItem.getId(), fenceData.mFenceInfo.mFenceId)) {
                    return fenceItem;
                }
            }
        }
        return null;
    }

    /**
     * Only records the selection; it does not restyle the marker or polygon, and a later
     * showFences or addFence draws the fence highlighted from the stored id.
     */
    public void selectFence(FenceItem itemFence) {
        if (itemFence == null) {
            return;
        }
        selectedFence = itemFence;
        selectedFenceId = itemFence.fenceId;
    }


    /**
     * Draws one polygon with the selected or unselected style and returns it, or null when there
     * is no context, map or style.
     */
    public Polygon drawFencePolygon(List<LatLng> points,
                                     FenceData.FenceStyle style,
                                     int zIndex, boolean isSelected) {
        if (context == null || mapHost == null || mapHost.getMap() == null || style == null) {
            return null;
        }
        // Example: with isSelected true, the fill, border color and border width all come from the
        // Select fields of the style.
        PolygonOptions polygonOption = new PolygonOptions()
                .addAll(points)
                .zIndex(zIndex)
                .fillColor(Color.parseColor(isSelected ? style.mFillColorSelect : style.mFillColorUnSelect))
                .strokeWidth(isSelected ? style.mBorderWidthSelect : style.mBorderWidthUnSelect)
                .strokeColor(Color.parseColor(isSelected ? style.mBorderColorSelect : style.mBorderColorUnSelect));
        // The returned polygon is owned by the caller's FenceItem, which removes it in
        // removeFromMap.
        return mapHost.getMap().addPolygon(polygonOption);
    }

}
