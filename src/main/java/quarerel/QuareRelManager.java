/*
 * Keeps a set of custom map markers in step with incoming marker data and tracks at most one of
 * them as highlighted. showQuareRel replaces the shown set and reuses drawn markers that match by
 * position and type. updateMarker swaps one marker for a rebuilt one, while resetMarker and
 * clearHighlightMarker move the highlight. Every marker is drawn through createMarker and recorded
 * in a QuareRelEntry kept in commonMarkers. The two methods that post run later on the main
 * thread, the rest run at once on the caller's thread, and onDestroy drops pending posts and nulls
 * the list and listener.
 */
package quarerel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import markerbase.BaseMarkerManager;
import markerdata.CommonMarkerData;
import common.CollectionUtil;
import marker.QuareRel;

public class QuareRelManager extends BaseMarkerManager {
    public final static String TAG = "QuareRel";
    /**
     * The selected entry; each path that sets it also adds it to commonMarkers, so a removal must
     * touch both the map marker and the list.
     */
    public QuareRelEntry highlightMarker = null;
    /**
     * Entries whose markers are on the map; findMarker, clearQuareRel and updateMarker match them
     * by position and type, not by reference.
     */
    public List<QuareRelEntry> commonMarkers = new ArrayList<>();
    /**
     * Read when a marker is tapped, not when it is built, so replacing it in showQuareRel also
     * affects markers already drawn.
     */
    public OnMarkerClickListener listener;
    /**
     * Bound to the main looper so posted work runs on the UI thread; onDestroy removes every
     * pending post.
     */
    public final Handler handler=new Handler(Looper.getMainLooper());

    public QuareRelManager(Context context, MapProvider mapProvider) {
        super(context, mapProvider);
    }

    /**
     * Redraws the current highlight at its own position with its stored views and z-index,
     * anchored bottom centre (0.5, 1), and adds the new entry to commonMarkers; the field then
     * points at the new entry.
     */
    public void refreshHighlightMarker() {
        if (highlightMarker != null && highlightMarker.marker != null) {
            LatLng latLng=highlightMarker.marker.getPosition();
            highlightMarker = createMarker(latLng, highlightMarker.labelType, highlightMarker.markerId, true,
                    highlightMarker.normalView, highlightMarker.clickView, 0.5f, 1f, highlightMarker.zIndex);
            commonMarkers.add(highlightMarker);
        }
    }

    public void onDestroy() {
        // After the first call the list is null, so further calls do nothing.
        if (commonMarkers != null) {
            // Dropping pending posts first keeps a queued showQuareRel or updateMarker from
            // running after teardown.
            handler.removeCallbacksAndMessages(null);
            clearQuareRel();
            // clearQuareRel leaves the highlight on the map, so it is removed here.
            if (highlightMarker != null && highlightMarker.marker != null) {
                highlightMarker.marker.remove();
            }
            highlightMarker = null;
            MapRouterLog.logInfo(TAG, "onDestroy clear data");
            commonMarkers = null;
            listener = null;
        }
    }


    /**
     * Replaces one marker with a new one built from the data's views. The first entry matching the
     * data's position and type that is not yet flagged is used; the new entry is flagged, so
     * repeating the same data finds no match.
     */
    public void updateMarker(final CommonMarkerData  po) {
        handler.post(new Runnable(){
            @Override
            public void run() {
                if (po == null || po.mMarkerPoiInfo == null) {
                    return;
                }
                if (CollectionUtil.isEmpty(commonMarkers)) {
                    return;
                }
                MapRouterLog.logInfo(TAG, "updateMarker" + po + " mCommonMarkers:" + commonMarkers.size());
                for (QuareRelEntry item : commonMarkers) {
                    if (!item.isUpdated && item.marker != null && item.marker.getPosition() != null&& item.marker.getPosition().equals(po.mMarkerPoiInfo.mLatLng) &&
                            item.labelType != null && item.labelType.equals(po.mMarkerPoiInfo.mType)) {
                        item.isUpdated = true;
                        // If the matched spot is the highlight, the replacement stays highlighted
                        // with a bottom anchor and the matched item's z-index.
                        if (highlightMarker != null && highlightMarker.marker != null && highlightMarker.marker.getPosition() != null
                                && highlightMarker.marker.getPosition().equals(po.mMarkerPoiInfo.mLatLng) &&
                                !TextUtils.isEmpty(highlightMarker.labelType) && highlightMarker.labelType.equals(po.mMarkerPoiInfo.mType)) {
                            MapRouterLog.logInfo(TAG, "update isSelect");
                            highlightMarker.marker.remove();
                            commonMarkers.remove(highlightMarker);
                            highlightMarker = createMarker(po.mMarkerPoiInfo.mLatLng, po.mMarkerPoiInfo.mType, po.mMarkerPoiInfo.mMarkerId, true, po.mNormalView, po.mHighLightView,
                                    0.5f, 1f, item.zIndex);
                            highlightMarker.isUpdated = true;
                            commonMarkers.add(highlightMarker);
                        } else {
                            MapRouterLog.logInfo(TAG, "update unSelect");
                            item.marker.remove();
                            commonMarkers.remove(item);
                            // Drawn normal with a centre anchor, taking its z-index from the data
                            // rather than from the old item.
                            QuareRelEntry entry = buildMarkerEntry(po, false);
                            entry.isUpdated = true;
                            commonMarkers.add(entry);
                        }
                        // Leaving the for-each right after changing commonMarkers avoids the
                        // ConcurrentModificationException the next iteration would throw.
                        break;
                    }
                }
            }
        });

    }

    // A highlighted marker is drawn one level above its normal z-index.
    public final QuareRelEntry createMarker(LatLng position, String type, String markerId, final boolean isHighlight,
                                           View normalView, View hightLightView, float anchorX, float anchorY, int zIndex) {
        // Final so the click listener below can hand this same entry to the listener. Both views
        // are stored so the entry can later be redrawn in either state.
        final QuareRelEntry result = new QuareRelEntry();
        result.labelType = type;
        result.markerId = markerId;
        result.zIndex = zIndex;
        if (normalView != null) {
            result.normalView = normalView;
        }
        if (hightLightView != null) {
            result.clickView = hightLightView;
        }
        // Only the view matching isHighlight is shown; with zIndex 3 a highlighted marker sits at
        // 4 and a normal one at 3.
        result.marker = new QuareRel.Builder()
                .setContext(context)
                .setDidiMap(mapProvider.getMap())
                .setPosition(position)
                .setZIndex(zIndex + (isHighlight ? 1 : 0))
                .setAnchor(anchorX, anchorY)
                .setMarkerView(isHighlight ? hightLightView : normalView)
                .setClickListener(new QuareRel.ClickListener() {
                    @Override
                    public void onClick(Marker marker) {
                        // Checked at tap time: a tap on any marker at the current highlight's
                        // position does not reach the listener.
                        if (marker != null && highlightMarker != null && highlightMarker.marker != null && marker.getPosition().equals(highlightMarker.marker.getPosition())) {
                            return;
                        }
                        if (listener != null) {
                            listener.onMarkerClick(result);
                        }
                    }
                }).build().addMarker();
        return result;
    }

    // Removes all markers except the highlighted one, which is tracked separately.
    public void clearQuareRel() {
        MapRouterLog.logInfo(TAG, "clearQuareRel ");
        if (!CollectionUtil.isEmpty(commonMarkers)) {
            MapRouterLog.logInfo(TAG, "clearQuareRel: data size:" + commonMarkers.size());
            for (QuareRelEntry item : commonMarkers) {
                if (item != null && item.marker != null) {
                    // The highlight is skipped by matching position and type, so its map marker
                    // stays visible. The list is still cleared, so callers must re-add the
                    // highlight entry themselves, as showQuareRel and resetMarker do.
                    if (highlightMarker != null && highlightMarker.marker != null && item.marker.getPosition() != null && item.marker.getPosition().equals(highlightMarker.marker.getPosition()) &&
                            !TextUtils.isEmpty(item.labelType) && item.labelType.equals(highlightMarker.labelType)) {
                        MapRouterLog.logInfo(TAG, "clearQuareRel: find highlight marker，continue");
                        continue;
                    }
                    item.marker.remove();
                }
            }
            commonMarkers.clear();
        }
    }


    /**
     * Shows one marker per data item that has a position. Each item reuses the highlight, else a
     * drawn match, else a new marker. For example, with A and B drawn and data for A and C, A is
     * kept, C is built and B is removed from the map.
     */
    public void showQuareRel( final List<CommonMarkerData>  data, final OnMarkerClickListener listener, final Handler handler) {

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtil.isEmpty(data)) {
                    MapRouterLog.logInfo(TAG, "data is null");
                    return;
                }
                MapRouterLog.logInfo(TAG, "showQuareRel: " + data.size());
                QuareRelManager.this.listener = listener;
                List<QuareRelEntry> needAddList = new ArrayList<>();
                // Without a map nothing is drawn or removed, though the listener has already been
                // replaced.
                if (mapProvider != null && mapProvider.getMap() != null) {
                    for (CommonMarkerData item : data) {
                        if (item.mMarkerPoiInfo == null || item.mMarkerPoiInfo.mLatLng == null) {
                            continue;
                        }
                        // A null type skips the highlight check, and findMarker rejects it too, so
                        // such an item always gets a new marker.
                        String itemType = item.mMarkerPoiInfo.mType;
                        // Keeps the live highlighted marker in the new set when its position and
                        // type reappear, so an incoming refresh does not drop the selection.
                        // A null itemType never matches the highlight.
                        if (highlightMarker != null && highlightMarker.marker != null && item.mMarkerPoiInfo.mLatLng.equals(highlightMarker.marker.getPosition())
                                && itemType != null && itemType.equals(highlightMarker.labelType)) {
                            needAddList.add(highlightMarker);
                            commonMarkers.remove(highlightMarker);
                        } else {
                            // Reuses an already drawn marker at the same position and type instead
                            // of recreating its view. It is removed from commonMarkers first so
                            // that clearQuareRel below does not remove it from the map.
                            QuareRelEntry resultCommon = findMarker(item.mMarkerPoiInfo.mLatLng, itemType);
                            if (resultCommon != null) {
                                needAddList.add(resultCommon);
                                commonMarkers.remove(resultCommon);
                            } else {
                                needAddList.add(buildMarkerEntry(item, false));
                            }
                        }
                    }
                    // Runs after the loop so that reused entries, already taken out of
                    // commonMarkers, are not removed from the map.
                    clearQuareRel();
                    MapRouterLog.logInfo(TAG, "add all mNewCommonMarkers :" + needAddList.size());
                    commonMarkers.addAll(needAddList);
                }

            }
        });

    }


    /**
     * Draws normal or highlighted from the data's own position, type, id, views and z-index,
     * always with a centre anchor; returns null when the item or its marker info is null.
     */
    public final QuareRelEntry buildMarkerEntry(CommonMarkerData  item, boolean highlight) {
        if (item != null && item.mMarkerPoiInfo != null) {
            return createMarker(item.mMarkerPoiInfo.mLatLng, item.mMarkerPoiInfo.mType, item.mMarkerPoiInfo.mMarkerId, highlight,
                    item.mNormalView, item.mHighLightView, 0.5f, 0.5f, item.mMarkerPoiInfo.mZIndex);
        }
        return null;
    }


    /**
     * Makes selectedItem the highlight: the old highlight goes back to normal, then the selected
     * marker is removed and redrawn highlighted with a bottom-centre anchor and its stored views
     * and z-index.
     */
    public void resetMarker(QuareRelEntry selectedItem) {
        if (selectedItem == null) {
            return;
        }
        // Must come first because the field is overwritten below; skipping it would leave the old
        // highlighted marker drawn and untracked.
        if (highlightMarker != null) {
            clearHighlightMarker();
        }
        if (commonMarkers != null) {
            commonMarkers.remove(selectedItem);
        }
        if (selectedItem.marker != null) {
            selectedItem.marker.remove();
            highlightMarker = createMarker(selectedItem.marker.getPosition(), selectedItem.labelType, selectedItem.markerId, true,
                    selectedItem.normalView, selectedItem.clickView, 0.5f, 1f, selectedItem.zIndex);
            commonMarkers.add(highlightMarker);
        }
    }


    /**
     * Swaps the highlighted marker for a normal one at the same position with a centre anchor and
     * the stored z-index, adds that to commonMarkers, and leaves no highlight set.
     */
    public void clearHighlightMarker() {
        if (highlightMarker != null && highlightMarker.marker != null) {
            highlightMarker.marker.remove();
            if (commonMarkers != null) {
                commonMarkers.remove(highlightMarker);
            }
            QuareRelEntry resetEntry = createMarker(highlightMarker.marker.getPosition(),
                    highlightMarker.labelType,
                    highlightMarker.markerId, false,
                    highlightMarker.normalView,
                    highlightMarker.clickView, 0.5f, 0.5f, highlightMarker.zIndex);
            commonMarkers.add(resetEntry);
            highlightMarker = null;
        }

    }


    /**
     * Returns the first entry whose position equals latLng and whose labelType equals type; a null
     * or empty list, a null position or an empty type gives null.
     */
    public final QuareRelEntry findMarker(LatLng latLng, String type) {
        if (!CollectionUtil.isEmpty(commonMarkers) && latLng != null && !TextUtils.isEmpty(type)) {
            for (QuareRelEntry item : commonMarkers) {
                if (item.marker != null && item.marker.getPosition().equals(latLng) && type.equals(item.labelType)) {
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * One drawn marker with what is needed to redraw it: clickView is the highlighted view, zIndex
     * the base level before the highlight's +1, and isUpdated is set once updateMarker has
     * produced the entry.
     */
    public static class QuareRelEntry {
        public Marker marker;
        public View normalView;
        public View clickView;
        public String labelType;
        public String markerId;
        public int zIndex;
        public boolean isUpdated;
    }

    /**
     * Gets the entry whose marker was tapped, except for taps at the current highlight's position.
     */
    public interface OnMarkerClickListener {
        void onMarkerClick(QuareRelEntry entry);
    }
}
