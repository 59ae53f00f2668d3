/*
 * Keeps a set of clickable map markers in step with a list of points around the map centre, with
 * at most one of them drawn in the selected style. loadMarkers starts Glide loads of the normal
 * and selected icons from the first point's URLs, then after 300 ms reconciles the drawn markers
 * with the new points, reusing those at matching positions. If the normal icon had not arrived
 * when markers were drawn, normalTarget later redraws them all with it. selectMarker and
 * restoreNormalMarker swap a marker's style by removing it and adding a replacement, and clicks
 * reach the listener through the handler built in addMarker.
 */
package mapmarker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.List;

import markerbase.BaseMarkerManager;
import n8.MapRouterLog;

/**
 * 地图中心点区域Marker管理工具类
 */
public class AroundMarkerManager extends BaseMarkerManager {

    public static final String TAG = "XAroundMarker";

    /**
     * Markers currently tracked; it becomes null after release, and the delayed reconcile and
     * normalTarget both check for that to stop work.
     */
    public List<AroundMarker> markers = new ArrayList<>();


    /**
     * Pairs a drawn map marker with the label type and id from its point; this wrapper is what the
     * listener receives on a click.
     */
    public static class AroundMarker {
        public Marker marker;
        public String labelType;
        public String aroundId;

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public void setAroundId(String aroundId) {
            this.aroundId = aroundId;
        }
    }

    public interface AroundMarkerListener {
        void onAroundMarker(AroundMarker aroundMarker);
    }

    public Drawable normalIcon;
    public Drawable selectedIcon;

    /**
     * Points from the latest loadMarkers call, read again by normalTarget when it redraws.
     */
    public List<HeatInfoResult.MarkerPoints> markerPoints;

    /**
     * Set by the delayed reconcile when it drew a marker while normalIcon was still null, telling
     * normalTarget to redraw everything once the icon arrives.
     */
    public boolean loading;

    // 当前选中帕点
    public AroundMarker selectedMarker = null;

    public AroundMarkerListener listener;

    public AroundMarkerManager(Context context, MapProvider map) {
        super(context, map);
    }

    /**
     * Receives the normal icon; if markers were drawn without it, rebuilds them all from
     * markerPoints with it and clears loading.
     */
    public final CustomTarget<Drawable> normalTarget = new CustomTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            normalIcon = resource;
            if (!loading || markers == null) {
                return;
            }
            // clearMarkers leaves the marker at the selected position on the map but empties the
            // list, so the selected marker is put back into the rebuilt list instead of drawn again.
            clearMarkers();
            // Example: with points A, B and C and A selected, A's existing selected marker is kept
            // and new normal markers are drawn for B and C.
            for (HeatInfoResult.MarkerPoints markerPoint : markerPoints) {
                if (selectedMarker != null && selectedMarker.marker != null
                        && new LatLng(markerPoint.markerLat, markerPoint.markerLng).equals(selectedMarker.marker.getPosition())) {
                    markers.add(selectedMarker);
                    continue;
                }
                markers.add(createMarker(markerPoint));
            }
            loading = false;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    };

    /**
     * Only stores the icon; it is used the next time a marker is selected or shown as selected.
     */
    public final CustomTarget<Drawable> selectedTarget = new CustomTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            selectedIcon = resource;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    };

    public final void clearIcons() {
        normalIcon = null;
        selectedIcon = null;
    }

    /**
     * Draws a selected-style marker at the current selection's position and makes it the
     * selection; the previous marker object is not removed from the map here.
     */
    public void showSelectedMarker() {
        if (selectedMarker != null) {
            AroundMarker marker = addMarker(selectedMarker.marker.getPosition(), selectedMarker.labelType, selectedMarker.aroundId, selectedIcon, 0.5f, 1.0f, 74);
            if (markers != null) {
                markers.add(marker);
            }
            selectedMarker = marker;
        }
    }

    /**
     * 恢复选中的Marker至普通正常marker,
     * 一次只会有一个selectedMarker
     */
    public void restoreNormalMarker(){
        if(selectedMarker != null){
            // The selected-style marker is taken off the map and a normal one is drawn at the same
            // spot, centre-anchored with zIndex 73 so it sits below a selected marker (74).
            selectedMarker.marker.remove();

            if (markers!=null) {
                markers.remove(selectedMarker);
            }

            AroundMarker marker = addMarker(selectedMarker.marker.getPosition(),
                    selectedMarker.labelType,
                    selectedMarker.aroundId,
                    normalIcon,
                    0.5f,
                    0.5f,
                    73);
            if (markers != null) {
                markers.add(marker);
            }

            selectedMarker = null;
        }
    }

    /**
     * Nulling the list and listener makes pending delayed work and icon callbacks return early; a
     * second call does nothing.
     */
    public void release(){
        if(markers != null){
            clearMarkers();
            markers = null;
            listener = null;
        }
    }

    /**
     * 更新地图中心点区域Marker点
     *
     * @param markerPoints 中心点区域Marker点位置
     * @param listener     点击事件
     */
    public void loadMarkers(final List<HeatInfoResult.MarkerPoints> markerPoints, AroundMarkerListener listener, Handler handler) {
        this.listener = listener;

        final List<AroundMarker> mNewAroundMarkers = new ArrayList<>();
        // A null or empty list leaves the current markers untouched, although the listener has
        // already been replaced.
        if (markerPoints == null || markerPoints.size() <= 0) {
            return;
        }

        if (mapProvider != null && mapProvider.getMap() != null) {

            // Dropping the old icons means any marker drawn before the new normal icon arrives
            // counts as loading and gets redrawn.
            clearIcons();

            this.markerPoints = markerPoints;

            clearIcons();
            HeatInfoResult.MarkerPoints markerPoint = markerPoints.get(0);
            Glide.with(context).load(markerPoint.iconNormalUrl).into(normalTarget);
            Glide.with(context).load(markerPoint.iconSelectedUrl).into(selectedTarget);

            // The 300 ms delay gives the icon loads time to finish; each point then keeps the
            // selected marker, keeps an existing marker at exactly the same position, or gets a
            // new one.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (markers == null) {
                        return;
                    }
                    for (HeatInfoResult.MarkerPoints markerPoint : markerPoints) {
                        LatLng item = new LatLng(markerPoint.markerLat, markerPoint.markerLng);
                        if (selectedMarker != null && item.equals(selectedMarker.marker.getPosition())) {
                            mNewAroundMarkers.add(selectedMarker);
                            // Taking reused markers out of the list stops clearMarkers below from
                            // removing them from the map.
                            markers.remove(selectedMarker);
                            continue;
                        }

                        final AroundMarker tempMarker = findMarker(item);
                        if (tempMarker != null) {
                            mNewAroundMarkers.add(tempMarker);
                            markers.remove(tempMarker);
                            continue;
                        }

                        // normalIcon is checked for each new marker; when it is null the marker is
                        // drawn without an icon and normalTarget redraws it later.
                        loading = normalIcon == null;
                        AroundMarker aroundMarker = createMarker(markerPoint);
                        mNewAroundMarkers.add(aroundMarker);
                    }

                    // Whatever is still in the list belongs to positions no longer in the new
                    // points, so those markers are removed from the map.
                    clearMarkers();

                    MapRouterLog.logWarn(TAG, "add all mNewAroundMarkers :" + mNewAroundMarkers.size());
                    markers.addAll(mNewAroundMarkers);
                }
            }, 300);

        }

    }

    /**
     * Normal style: anchored at the icon centre (0.5, 0.5) with zIndex 73.
     */
    public final AroundMarker createMarker(HeatInfoResult.MarkerPoints markerPoint) {
        return addMarker(new LatLng(markerPoint.markerLat, markerPoint.markerLng), markerPoint.labelType, markerPoint.aroundId, normalIcon, 0.5f, 0.5f, 73);
    }

    /**
     * 从列表中查询是否存在
     */
    public final AroundMarker findMarker(LatLng latLng) {
        // Positions must be exactly equal, so a point that moved even slightly gets a new marker.
        if (markers == null || markers.size() <= 0 || latLng == null) {
            return null;
        }

        for (AroundMarker item : markers) {
            if (item.marker != null && item.marker.getPosition().equals(latLng)) {
                return item;
            }
        }
        return null;
    }

    public final AroundMarker addMarker(LatLng latLng, String labelType, String aroundId, Drawable drawable, float offsetX, float offsetY, int zindex) {
        final AroundMarker aroundMarker = new AroundMarker();
        aroundMarker.setLabelType(labelType);
        aroundMarker.setAroundId(aroundId);
        // The wrapper is created first so the click handler can pass it to the listener; the
        // handler reads selectedMarker and listener at click time, not when the marker is built.
        aroundMarker.setMarker(new MapMarker.Builder()
                                               .setContext(context)
                                               .setMap(mapProvider.getMap())
                                               .setPosition(latLng)
                                               .setZIndex(zindex)
                                               .setAnchor(offsetX, offsetY)
                                               .setIcon(drawable)
                                               .setOnClickListener(new MapMarker.OnClickListener() {
                                                   @Override
                                                   public void onMarkerClick(Marker marker) {
                                                       // 忽略对已选中Marker的点击
                                                       if (marker != null && selectedMarker != null && selectedMarker.marker != null) {
                                                           if (marker.getPosition().equals(selectedMarker.marker.getPosition())) {
                                                               return;
                                                           }
                                                       }

                                                       if (listener != null) {
                                                           listener.onAroundMarker(aroundMarker);
                                                       }
                                                   }

                                               }).build().addToMap());
        return aroundMarker;
    }

    // 选择某个中心帕点
    public void selectMarker(AroundMarker selectedMarker) {
        // Only one marker is selected at a time, so the previous selection is turned back to
        // normal first.
        if (this.selectedMarker != null) {
            restoreNormalMarker();
        }

        if (markers != null) {
            markers.remove(selectedMarker);
        }

        selectedMarker.marker.remove();

        // Selected style: anchored at bottom centre (0.5, 1.0) so the icon stands above the
        // position, with zIndex 74 to draw over normal markers.
        AroundMarker landingMarker = addMarker(selectedMarker.marker.getPosition(),
                selectedMarker.labelType,
                selectedMarker.aroundId,
                selectedIcon,
                0.5f,
                1.0f,
                74);
        if (markers != null) {
            markers.add(landingMarker);
        }
        this.selectedMarker = landingMarker;
    }

    public void clearMarkers() {
        MapRouterLog.logWarn(TAG, "clearAroundMarker ");
        if (markers != null && markers.size() > 0) {
            //移除除选中标注外的所有标注
            for (AroundMarker item : markers) {
                // The comparison is by position, so any marker sharing the selected marker's
                // coordinates is also left on the map.
                if (item != null && item.marker != null
                        && (selectedMarker == null || selectedMarker.marker == null
                        || !item.marker.getPosition().equals(selectedMarker.marker.getPosition()))) {
                    item.marker.remove();
                }
            }
            markers.clear();
        }

    }

}
