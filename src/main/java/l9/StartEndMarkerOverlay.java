/*
 * Places a start marker and an end marker on a map, attaches a bubble marker to each, and moves
 * each bubble to an offset chosen by BubbleLayout once the map camera comes to rest. updateMarkers
 * or the two update methods create or move the markers, and showStartBubble and showEndBubble
 * create the bubbles for markers that already exist. CameraListener is attached in the constructor
 * and in show(); its onMapStable places the bubbles, and it uses the cameraMoved, startSettled and
 * endSettled flags to pick first placement or joint re-layout. destroy() detaches the listeners,
 * cancels the animators and removes every marker and bubble from the map.
 */
package l9;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.driver.startendcomp.Position;
import com.didi.sdk.util.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.List;

public class StartEndMarkerOverlay implements MarkerPresenter<MarkerData> {

    /**
     * Z-index given to both markers when they are created.
     */
    public static final int markerZIndex = 99;

    public MapView mapView;
    public Marker startMarker;
    public Marker endMarker;
    public DidiMap.OnMarkerClickListener markerClickListener;
    /**
     * Only recycled and cleared in destroy(); no method here assigns it.
     */
    public Bitmap bubbleBitmap;
    public BubbleMarker startBubble;
    public BubbleMarker endBubble;

    /**
     * Computes bubble anchors and screen offsets; the two dp sizes are converted to pixels before
     * being handed to its constructor.
     */
    public BubbleLayout positionCalculator;
    /**
     * Set to true only when the start bubble's first animation ends and never cleared here; once
     * both flags are true, onMapStable re-lays out both bubbles together instead of placing each
     * one separately.
     */
    public boolean startSettled = false;
    public boolean endSettled = false;
    /**
     * Set by the first onCameraChange and never reset, so after any camera movement every later
     * onMapStable goes on to lay out the bubbles.
     */
    public boolean cameraMoved = false;

    public CameraListener cameraListener = new CameraListener();

    public PointAnimator startAnimator;
    public PointAnimator endAnimator;
    public Context context;

    /**
     * Both gaps are converted from 0 dp, and dpToPx gives (int)(0 * density + 0.5) = 0, so they
     * add nothing to bubbleOffsetFor's results.
     */
    public final int verticalGapPx;
    public final  int horizontalGapPx;
    public StartEndMarkerOverlay(final MapView mapView) {

        this.mapView = mapView;
        context = mapView.getContext();
        // With density 3.0, 32 dp becomes (int)(96 + 0.5) = 96 px and 25 dp becomes 75 px.
        positionCalculator = new BubbleLayout(dpToPx(mapView.getContext(), 32), dpToPx(mapView.getContext(), 25));
        verticalGapPx = dpToPx(mapView.getContext(), 0);
        positionCalculator.setVerticalGap(verticalGapPx);

        int STROKE_BUBBLE_GAP = 0;
        horizontalGapPx = dpToPx(mapView.getContext(), STROKE_BUBBLE_GAP);
        positionCalculator.setGap(horizontalGapPx, horizontalGapPx);
        startAnimator = new PointAnimator();
        endAnimator = new PointAnimator();
        // Runs during construction, so mapView must be non-null here; getMap() is dereferenced
        // without a null check on mapView.
        registerMapListeners();
    }

    public BubbleMarker getEndBubble() {
        return endBubble;
    }

    /**
     * Receives camera changes and gestures from the map. Only onCameraChange and onMapStable do
     * any work, and onMapStable runs every bubble layout in this class.
     */
    public class CameraListener implements  MapGestureListener, DidiMap.OnCameraChangeListener {
        //地图相机可能正在移动
        @Override
        public void onCameraChange(CameraPosition position) {
            if(!cameraMoved) {
                cameraMoved = true;
            }
        }

        //地图相机已保持稳定
        @Override
        public void onMapStable() {

            if(!cameraMoved) {
                return;
            }

            // The layout needs both markers, so nothing happens until updateMarkers has placed
            // each of them.
            if(startMarker == null || endMarker == null) {
                return;
            }

            // Both bubbles were placed at least once, so their positions are recomputed as a pair
            // and each is animated from its current screen position to the new offset over 500 ms.
            if(startSettled && endSettled) {
                List<Position> positions = positionCalculator.computeStartEndPositions(mapView, startMarker, endMarker, startBubble, endBubble);

                // Index 0 is read as the start bubble's position and index 1 as the end bubble's,
                // so a missing or short list skips the whole re-layout.
                if(positions == null || positions.size() != 2) {
                    return;
                }
                Position startPosition = positions.get(0);
                startBubble.setAnchor(startPosition);
                PointF targetStartOffse = positionCalculator.computeBubbleOffset(startBubble, startPosition, context);
                Marker startMarker = startBubble.getMarker();
                if(startAnimator != null) {
                    startAnimator.animate(startMarker, startMarker.getScreenPosition(), targetStartOffse, null, 500);
                }

                Position enPosition = positions.get(1);
                endBubble.setAnchor(enPosition);
                PointF targetEndOffse = positionCalculator.computeBubbleOffset(endBubble, enPosition, context);
                Marker endMarker = endBubble.getMarker();
                if(endAnimator != null) {
                    endAnimator.animate(endMarker, endMarker.getScreenPosition(), targetEndOffse, null, 500);
                }
                return;
            }


            // First placement: positions come from the two marker coordinates alone, and indexes 0
            // and 1 are read without a size check.
            List<Position> computedPositions = positionCalculator.computeRoutePositions(
                    startMarker.getPosition(), endMarker.getPosition());


            // The start bubble animates outward from a zero offset. startSettled changes only when
            // that animation ends, so a stable event that arrives earlier runs this first
            // placement again.
            if(!startSettled) {
                final Position startPosition = computedPositions.get(0);
                if(startBubble != null) {
                    startBubble.setAnchor(startPosition);
                    PointF targetOffset = positionCalculator.computeBubbleOffset(startBubble, startPosition, context);

                    if(startAnimator != null) {
                        PointF startOffse = new PointF(0, 0);
                        startAnimator.animate(startBubble.getMarker(), startOffse, targetOffset, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                startSettled = true;
                            }
                        }, 500);

                    }
                }

            }


            // Returning when there is no end bubble is harmless, because this is the last step of
            // the method.
            if(!endSettled) {
                final Position endPosition = computedPositions.get(1);
                if(endBubble == null) {
                    return;
                }
                endBubble.setAnchor(endPosition);
                PointF targetOffset = positionCalculator.computeBubbleOffset(endBubble, endPosition, context);

                if(endAnimator != null) {
                    PointF endOffset = new PointF(0, 0);
                    // This animation lasts 550 ms, against 500 ms for the start bubble. When both
                    // are started in the same call, the end callback therefore fires after the
                    // start animation has finished.
                    endAnimator.animate(endBubble.getMarker(), endOffset, targetOffset, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            endSettled = true;
                            // After the end bubble settles, both bubbles are laid out again as a
                            // pair, with the same size check and index order as the settled path
                            // above.
                            List<Position> positions = positionCalculator.computeStartEndPositions(mapView, startMarker, endMarker, startBubble, endBubble);

                            if(positions == null || positions.size() != 2) {
                                return;
                            }
                            Position startPosition = positions.get(0);
                            startBubble.setAnchor(startPosition);
                            PointF targetStartOffse = positionCalculator.computeBubbleOffset(startBubble, startPosition, context);
                            Marker startMarker = startBubble.getMarker();
                            if(startAnimator != null) {
                                // The listener adds nothing beyond the adapter's default
                                // behaviour.
                                startAnimator.animate(startMarker, startMarker.getScreenPosition(), targetStartOffse, new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                    }
                                }, 500);
                            }

                            Position enPosition = positions.get(1);
                            endBubble.setAnchor(enPosition);
                            PointF targetEndOffse = positionCalculator.computeBubbleOffset(endBubble, enPosition, context);
                            Marker endMarker = endBubble.getMarker();
                            if(endAnimator != null) {
                                endAnimator.animate(endMarker, endMarker.getScreenPosition(), targetEndOffse, null, 500);
                            }
                        }
                    }, 550);
                }

            }
        }

        /**
         * This and every gesture override below it returns false and has no other effect, so only
         * the camera callbacks drive layout.
         */
        @Override
        public boolean onDown(float x, float y) {
            DidiMap map = null;
            if(mapView != null) {
                map = mapView.getMap();
            }
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float v, float v1) {
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }


        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public boolean hundredthirteenfhsyc(PointF pointF, PointF pointF1, float v) {
            return false;
        }

        @Override
        public boolean hundredthirteengomzpfq(float v) {
            return false;
        }

        @Override
        public boolean hundredthirteengwpxe(float v) {
            return false;
        }

        @Override
        public boolean hundredthirteenjwxtmua(float v, float v1) {
            return false;
        }

        @Override
        public boolean hundredthirteenkgwxvmefm(PointF pointF, PointF pointF1, double v, double v1) {
            return false;
        }

        @Override
        public boolean hundredthirteenpcuaoppbf(float v, float v1) {
            return false;
        }

        @Override
        public boolean hundredthirteenpkuiepyax(float v, float v1) {
            return false;
        }

        @Override
        public boolean hundredthirteenrhgysb() {
            return false;
        }

        @Override
        public boolean hundredthirteenwmoimkg(float v, float v1) {
            return false;
        }

        @Override
        public boolean hundredthirteenydyux(float v, float v1) {
            return false;
        }

        @Override
        public boolean hundredthirteenzmkrpemfe() {
            return false;
        }
    }


    /**
     * Returns the same fixed id for every instance.
     */
    @Override
    public String getBubbleId() {
        return "START_END_MARKER_BUBBLE_ID";
    }

    /**
     * Converts dp to pixels by multiplying by the display density, then rounds half up for
     * non-negative input through +0.5 and truncation. For example, 25 dp at density 2.75 gives
     * 68.75 + 0.5 = 69.25, which becomes 69.
     */
    public int dpToPx(Context cxt, float dpValue) {
        float scale = DisplayMetricsUtil.getDisplayMetrics(cxt).density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Listeners are detached first so that onMapStable cannot start new animations. The animators
     * are then cancelled and set to null, and onMapStable checks them for null before use. Markers
     * and bubbles are removed only while the map is available.
     */
    @Override
    public void destroy() {

        if(mapView == null) {
            return;
        }

        unregisterMapListeners();

        if(startAnimator != null) {
            startAnimator.cancel();
            startAnimator = null;
        }

        if(endAnimator != null) {
            endAnimator.cancel();
            endAnimator = null;
        }

        if(mapView.getMap() != null) {
            if(startMarker != null) {
                startMarker.remove();
            }
            if(startBubble != null) {
                startBubble.remove(mapView);
            }
            if(endMarker != null) {
                endMarker.remove();
            }
            if(endBubble != null) {
                endBubble.remove(mapView);
            }
        }

        if(bubbleBitmap != null) {
            bubbleBitmap.recycle();
            bubbleBitmap = null;
        }

        if(markerClickListener != null) {
            markerClickListener = null;
        }
    }

    /**
     * Does nothing when data is null, and each update method also returns early when its own
     * coordinate is null.
     */
    @Override
    public void updateMarkers(MarkerData data) {
        if (mapView == null || data == null) {
            return;
        }
        updateStartMarker(data.start, data.startIconResourceId);
        updateEndMarker(data.end, data.endIconResourceId);
    }

    /**
     * Does the same as updateMarkers. True only means that mapView and data were non-null, not
     * that any marker was actually placed.
     */
    @Override
    public boolean tryUpdateMarkers(MarkerData data) {
        if (mapView == null || data == null) {
            return false;
        }
        updateStartMarker(data.start, data.startIconResourceId);
        updateEndMarker(data.end, data.endIconResourceId);
        return true;
    }

    /**
     * Returns 2 regardless of the overlay's state.
     */
    @Override
    public int getStatus() {
        return 2;
    }

    /**
     * Unregisters first so that repeated calls, for example from show(), do not add the gesture
     * listener twice. Does nothing if the map is not yet available.
     */
    public final void registerMapListeners() {
        unregisterMapListeners();
        DidiMap map = mapView.getMap();
        if (map != null) {
            map.setOnCameraChangeListener(cameraListener);
            map.addMapGestureListener(cameraListener);
        }
    }

    /**
     * Only detaches the listeners; the markers and bubbles stay on the map and are no longer
     * re-laid out.
     */
    @Override
    public void hide() {
        unregisterMapListeners();
    }

    @Override
    public void show() {
        registerMapListeners();
    }

    /**
     * Clears the map's camera-change listener whatever it was set to, and ignores any exception
     * thrown along the way, including a null mapView.
     */
    public final void unregisterMapListeners(){
        try {
            DidiMap map = mapView.getMap();
            if (map != null) {
                map.setOnCameraChangeListener(null);
                map.removeMapGestureListener(cameraListener);
            }
        }catch (Exception e){

        }
    }

    /**
     * 更新图标实际的标记物的地图资源
     *
     * @param latLng                  标记物位置
     * @param cardResourceId   标记物地图资源ID
     */
    public void updateStartMarker(final LatLng latLng, @DrawableRes int cardResourceId) {
        // Ignores the call if the map, its context or the coordinate is missing, and an existing
        // marker then stays where it was.
        if (mapView == null) {
            return;
        }
        DidiMap didiMap = mapView.getMap();
        if (didiMap == null) {
            return;
        }
        Context context = mapView.getContext();
        if (context == null) {
            return;
        }
        if (latLng == null) {
            return;
        }
        if (startMarker == null) {
            // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate. The marker
            // cannot be clicked and is drawn at markerZIndex.
            MarkerOptions options = new MarkerOptions();
            options.position(latLng)
                    .anchor(0.5f, 1)
                    .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(cardResourceId))
                    .clickable(false)
                    .zIndex(markerZIndex);
            startMarker = didiMap.addMarker(options);
        } else {
            // Later calls reuse the same marker: they move it and set the icon on its options.
            startMarker.setPosition(latLng);
            startMarker.getOptions()
                    .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(cardResourceId));
        }
    }

    /**
     * Returns the offset for a bitmap placed next to the start bubble, chosen by the bubble's
     * current anchor. It returns null when there is no start bubble or no bitmap, and (0,0) for an
     * anchor not listed below.
     */
    public final PointF bubbleOffsetFor(Bitmap bitmap) {
        if (startBubble != null && bitmap != null) {
            Position anchor = startBubble.getAnchor();
            PointF offset = new PointF();
            float gap = startBubble.getOffset().x;
            final float bubbleHeight = startBubble.getBubbleHeight(context);
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            switch (anchor) {
                // Example: a 100x40 bitmap, bubble height 60 and zero gaps give x = -50 and y = 60
                // + 0 + 20 - 10 = 70. The TOP cases negate y, and the RIGHT cases negate x.
                case LEFT_BOTTOM:
                    offset.x = -width/2 + horizontalGapPx;
                    offset.y = bubbleHeight + verticalGapPx + height/2 - 10;
                    break;
                case RIGHT_TOP:
                    offset.x = width/2 - horizontalGapPx;
                    offset.y = -bubbleHeight - verticalGapPx -height/2 + 10;
                    break;
                case LEFT_TOP:
                    offset.x = -width/2 + horizontalGapPx;
                    offset.y = -bubbleHeight - verticalGapPx- height/2 + 10;
                    break;
                case RIGHT_BOTTOM:
                    offset.x = width/2 - horizontalGapPx;
                    offset.y = bubbleHeight + verticalGapPx + height/2 - 10;
                    break;
                default:
                    break;
            }
            return offset;
        }
        return null;
    }

    public  Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    /**
     * Returns zero to two map elements: the start and end markers but not their bubbles.
     */
    public List<com.didi.map.outer.model.MapElement> getMarkers() {
        List<com.didi.map.outer.model.MapElement> list = new ArrayList<>();
        if(startMarker != null) {
            list.add(startMarker);
        }
        if (endMarker != null) {
            list.add(endMarker);
        }
        return list;
    }


    /**
     * 更新图标实际的标记物的地图资源
     *
     * @param latLng           标记物位置
     * @param bubbleResourceId 标记物地图资源ID
     */
    public void updateEndMarker(final LatLng latLng, @DrawableRes int bubbleResourceId) {
        if (latLng == null) {
            return;
        }
        if (mapView == null) {
            return;
        }
        DidiMap didiMap = mapView.getMap();
        if (didiMap == null) {
            return;
        }
        Context context = mapView.getContext();
        if (context == null) {
            return;
        }
        // The end marker gets its own LatLng built from the caller's latitude and longitude rather
        // than the caller's object.
        final LatLng enLatLng = new LatLng(latLng.latitude, latLng.longitude);

        if (endMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(enLatLng)
                    .anchor(0.5f, 1)
                    .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(bubbleResourceId))
                    .clickable(false)
                    .zIndex(markerZIndex);

            endMarker = didiMap.addMarker(options);
        } else {
            endMarker.setPosition(enLatLng);
            endMarker.getOptions()
                    .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(bubbleResourceId));
        }
    }

    /**
     * Has no effect until showStartBubble has created the bubble.
     */
    public void refreshStartBubble() {
        if (startBubble != null) {
            startBubble.refresh();
        }
    }

    public void refreshEndBubble() {
        if (endBubble != null) {
            endBubble.refresh();
        }
    }

    /**
     * show Marker info window
     *
     * @return Indicates whether marker is shown
     */
    public boolean showStartBubble(@NonNull View view, @Nullable DidiMap.OnMarkerClickListener onMarkerClickListener) {
        // Needs the start marker to exist, so updateStartMarker or updateMarkers must run first.
        // The wrapper passes clicks to the caller's listener, if any, and always returns false.
        // The BubbleMarker is created once and reused on later calls. Returns true whenever show
        // was invoked.
        boolean isShow = false;

        if (startMarker != null && mapView != null && mapView.getMap() != null) {
            DidiMap.OnMarkerClickListener listener = new DidiMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (onMarkerClickListener != null) {
                        onMarkerClickListener.onMarkerClick(marker);
                    }
                    return false;
                }
            };

            if(startBubble == null) {
                startBubble = new BubbleMarker();
            }

            startBubble.show(startMarker, mapView, view, listener);

            isShow = true;

        }

        return isShow;
    }

    public BubbleMarker getStartBubble() {
        return startBubble;
    }

    /**
     * Works like showStartBubble, but for the end marker and endBubble.
     */
    public boolean showEndBubble(@NonNull View view, @Nullable DidiMap.OnMarkerClickListener onMarkerClickListener) {
        boolean isShow = false;

        if (endMarker != null && mapView != null && mapView.getMap() != null) {
            DidiMap.OnMarkerClickListener listener = new DidiMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (onMarkerClickListener != null) {
                        onMarkerClickListener.onMarkerClick(marker);
                    }
                    return false;
                }
            };

            // Created once; later calls show the same BubbleMarker again with the new view.
            if(endBubble == null) {
                endBubble = new BubbleMarker();
            }

            endBubble.show(endMarker, mapView, view, listener);
            isShow = true;

        }

        return isShow;
    }

}
