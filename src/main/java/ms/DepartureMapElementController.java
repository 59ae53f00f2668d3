/*
 * Draws and tracks the departure overlays on the map: a pin marker with a rendered name label, a
 * circle around the departure area, and the polygons where that circle overlaps a fence.
 * drawStartLatLngElement adds the marker and records departurePoi. drawDepartureCircle, or its
 * fallback drawNetworkFailureDepartureCircle, creates or updates departureCircle and refills
 * circleLatLngs with its outline points. calculateFitZoom, isOutsideCircle and
 * getDepartureIfWithin read that shared state. applyMatting and resetCircle switch the circle
 * between two colour styles by removing it and adding it again, and clearAll removes the circle,
 * the marker and the fence polygons.
 */
package ms;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.common.map.BoundsUtils;
import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.GeometryAdapter;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.CameraPosition;
import com.didi.sdk.map.common.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import df0.Logger;

import es.MapContext;

import is.LatLngUtils;
import is.MapConfig;
import is.MapViewUtils;
import is.SensingUtils;
import is.ZOrderUtils;

import b0.GeometryUtils;
import ev.CollectionUtils;
import hs.TextWrapper;
import lf0.DepartureInfo;
import ls.AddressState;
import rs.LanguageSource;

import java.util.ArrayList;
import java.util.List;

public class DepartureMapElementController {

    /**
     * This is mutable and static, so it is shared by every instance. drawDepartureCircle
     * overwrites it with the last valid radius, and the fallback circle then reuses that value.
     */
    public static float DEFAULT_CIRCLE_RADIUS = 200.0F;

    /**
     * The range calculateFitZoom clamps its result into. Results at or below zero are not clamped.
     */
    public static final float MIN_ZOOM_LEVEL = 13.0f;
    public static final float MAX_ZOOM_LEVEL = 18.0f;

    /**
     * A horizontal anchor offset in dp, turned into a fraction of the marker bitmap width in
     * drawStartLatLngElement.
     */
    public static final float ANCHOR_X_DP = 3.5f;

    public static final int STROKE_WIDTH = 2;
    /**
     * ARGB hex strings read by Color.parseColor. The two MATTING colours are the dimmed style that
     * applyMatting sets.
     */
    public static final String MATTING_FILL_COLOR = "#1C25262D";
    public static final String MATTING_STROKE_COLOR = "#1425262D";

    // 圆圈的颜色值
    public static final String STROKE_COLOR = "#6EC4B3";
    /**
     * The normal circle style, which drawDepartureCircle, drawNetworkFailureDepartureCircle and
     * resetCircle set.
     */
    public static final String CIRCLE_FILL_COLOR = "#263CBCA3";
    /**
     * The style for the fence intersection polygons drawn by drawIntersectFetch.
     */
    public static final String POLYGON_FILL_COLOR = "#1725262D";
    public static final String POLYGON_STROKE_COLOR = "#4025262D";
    /**
     * Only drawStartLatLngElement sets this, and it is null after removeDepartureElement.
     */
    public Marker startMarker;
    public MapContext mapContext;
    public Map map;
    public float density;
    /**
     * The outline points of departureCircle. When the list is empty, calculateFitZoom returns -1
     * and isOutsideCircle returns false.
     */
    public List<LatLng> circleLatLngs = new ArrayList<>();
    /**
     * The polygons currently on the map for the circle–fence intersection. removeIntersectFences
     * removes them from the map and empties the list.
     */
    public List<Polygon> intersectFences = new ArrayList<>();
    public static String TAG = "DepartureMapElementController";
    public Circle departureCircle;
    /**
     * This is set only after a marker was added. Neither removeDepartureElement nor clearAll
     * resets it, so it can outlive the marker.
     */
    public RpcPoi departurePoi;

    /**
     * Receives departurePoi when the start marker is clicked, unless the camera is already centred
     * on it.
     */
    public interface PoiSourceCallback {

        void accept(RpcPoi rpcPoi);
    }

    /**
     * Caches the map and the screen density; the density later converts the dp anchor offsets into
     * pixels.
     */
    public DepartureMapElementController(@NonNull MapContext context) {
        this.mapContext = context;
        this.map = context.getMap();

        this.density = context.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Measures the distance from departurePoi to point, passing longitude before latitude, and
     * returns the POI when SensingUtils accepts that distance for the given type. It returns null
     * when there is no valid POI or no point. The check against Double.MAX_VALUE also rejects NaN,
     * because any comparison with NaN is false.
     */
    public RpcPoi getDepartureIfWithin(LatLng point, int type) {

        if (isValidPoi(departurePoi) && point != null) {

            double distance = LatLngUtils.calculateDistance(departurePoi.base_info.lng,
                    departurePoi.base_info.lat, point.longitude, point.latitude);

            if (SensingUtils.isWithinSensing(distance, type, mapContext.getContext(),"sync_departure_sensing_type")
                    && distance < Double.MAX_VALUE) {
                return departurePoi;
            }
        }

        return null;
    }

    /**
     * Acts only when the circle is in the matting style. The circle is removed and a new one is
     * added from the changed options, so departureCircle then points to a different Circle object.
     */
    public void resetCircle() {
        if (isCircleOverlay(departureCircle)) {
            Logger.debug(TAG, "start do operate resetCircle...");

            CircleOptions options = (CircleOptions) departureCircle.getOptions();

			if (options.isMatting()) {
				map.remove(departureCircle);
				options.setMatting(false);
				options.setFillColor(Color.parseColor(CIRCLE_FILL_COLOR));
				options.setStrokeColor(Color.parseColor(STROKE_COLOR));
				options.setStrokeWidth(STROKE_WIDTH);
				this.departureCircle = map.addCircle(options);
			}
		}
	}

    /**
     * Returns false when no valid departure POI is recorded. Otherwise the tolerance of the match
     * depends on LatLngUtils.isNearlySameLatLng.
     */
    public boolean isAtDeparture(LatLng latLng) {
		if (isValidPoi(departurePoi)) {
			LatLng targetDeparLatLng = new LatLng(departurePoi.base_info.lat, departurePoi.base_info.lng);
			return LatLngUtils.isNearlySameLatLng(latLng, targetDeparLatLng);
		}

		return false;
	}

    /**
     * Removes only the marker; departurePoi and the circle stay in place.
     */
    public final void removeDepartureElement() {
        Logger.debug(TAG, "start do operate removeDepartureElement...");

        if (this.startMarker != null) {
            map.remove(startMarker);
        }

        this.startMarker = null;
    }

    public RpcPoi getDeparturePoi() {
        return departurePoi;
    }

    /**
     * Uses the server-supplied centre and radius when both are usable. When the centre is missing
     * or the radius is zero or less, it falls back to a circle around departPoi. An existing
     * circle is moved, resized and recoloured in place rather than replaced.
     */
    public void drawDepartureCircle(DepartureInfo departureInfo, RpcPoi departPoi) {

        if (this.map == null) {
            return;
        }

        if (hasCenterPos(departureInfo) && departureInfo.radius > 0) {

            Logger.debug(TAG, "start do operate drawDepartureCircle...");

            // Stores this radius so a later fallback circle has the same size.
            DEFAULT_CIRCLE_RADIUS = departureInfo.radius;

            LatLng departPos = new LatLng(departureInfo.centerPos.base_info.lat, departureInfo.centerPos.base_info.lng);
            if (departureCircle == null) {
                CircleOptions options = new CircleOptions();
                options.setRadius(departureInfo.radius);
                options.setCenter(departPos);
                options.setFillColor(Color.parseColor(CIRCLE_FILL_COLOR));
                options.setStrokeColor(Color.parseColor(STROKE_COLOR));
                options.setStrokeWidth(STROKE_WIDTH);
                this.departureCircle = map.addCircle(options);

            } else {

                this.departureCircle.setCenter(departPos);
                this.departureCircle.setRadius(departureInfo.radius);

                this.departureCircle.setFillColor(Color.parseColor(CIRCLE_FILL_COLOR));
                this.departureCircle.setStrokeColor(Color.parseColor(STROKE_COLOR));
                this.departureCircle.setStrokeWidth(STROKE_WIDTH);
            }

            // circleLatLngs is public and could have been set to null from outside, so it is
            // recreated rather than cleared in that case.
            if (circleLatLngs != null) {
                this.circleLatLngs.clear();
            } else {
                circleLatLngs = new ArrayList<>();
            }

            // add all nodes of circle to list
            this.circleLatLngs.addAll(GeometryAdapter.circlePoints(departPos, (float) departureCircle.getRadius()));
        } else {
            drawNetworkFailureDepartureCircle(departPoi);
        }
    }

    /**
     * Any existing marker is removed first, so when bitmap capture returns null the map is left
     * with no start marker. The label view is inflated, filled in, rendered to a bitmap and used
     * as the marker icon.
     */
    public void drawStartLatLngElement(RpcPoi departPoi, PoiSourceCallback callback) {

        if (isValidPoi(departPoi)) {

            Logger.debug(TAG, "start do operate drawStartLatLngElement...");

            removeDepartureElement();

            View viewBitmap = LayoutInflater.from(mapContext.getContext()).inflate(R.layout.common_poi_select_v_point_right, null);
            TextView textView = (TextView) viewBitmap.findViewById(R.id.start_poi_name);

            // With the roam-fold flag on, the name is split by TextWrapper. A null result blanks
            // the label. A single part gets a fixed 94 dp width. With two parts, a second part of
            // "y" keeps the natural width.
            String displayName = departPoi.base_info.displayname;
            if (MapConfig.isRoamFoldEnabled()) {
                String[] displayNameArray = TextWrapper.splitByLanguage(displayName);
                if (displayNameArray == null) {
                    textView.setText("");
                } else if (displayNameArray.length == 1) {
                    textView.setWidth(MapViewUtils.dpToPx(textView.getContext(), 94.0f));
                    textView.setText(displayNameArray[0]);
                    textView.setGravity(Gravity.LEFT);
                } else {
                    if (displayNameArray[1].equals("y")) {
                        textView.setText(displayNameArray[0]);
                    } else {
                        textView.setWidth(MapViewUtils.dpToPx(textView.getContext(), 94.0f));
                        textView.setText(displayNameArray[0]);
                    }
                    textView.setGravity(Gravity.LEFT);
                }
            } else {
                // A one-element array acts as an out-parameter for the line count from wrapText.
                // More than one line gives left alignment; otherwise the text is centred.
                int[] maxNumLinesHold = new int[1];
                String text = TextWrapper.wrapText(displayName, maxNumLinesHold);
                textView.setText(text);
                if (maxNumLinesHold[0] > 1) {
                    textView.setGravity(Gravity.LEFT);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
            }

            // INVISIBLE keeps the label's layout space, so for "en-US" the captured bitmap keeps
            // its size but shows no text.
            String language = LanguageSource.getInstance().getLocale();
            if (language.equals("en-US")) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }

            Bitmap bitmap = MapViewUtils.captureViewBitmap(viewBitmap);

            if (bitmap == null) {
                return;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            LatLng latLng = new LatLng(departPoi.base_info.lat, departPoi.base_info.lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.setVisible(true);
            markerOptions.position(latLng).icon(BitmapDescriptor.fromBitmap(bitmap));

            markerOptions.zIndex(ZOrderUtils.getZIndex(6));
            // Anchor values are fractions of the bitmap size. For example, with density 3 and a
            // bitmap 300 px wide and 120 px high, x = 3*3.5/300 = 0.035 and y = 3*7.2/120 = 0.18.
            markerOptions.anchor(density * ANCHOR_X_DP / width, density * 7.2f / height);

            if (map != null) {
                this.startMarker = map.addMarker(markerOptions);

                if (this.startMarker != null) {

                    // departurePoi changes only when the marker was actually added, so a failed
                    // add keeps the previous POI.
                    this.departurePoi = departPoi;

                    startMarker.setVisible(true);
                    // The listener reads the departurePoi field at click time, not the departPoi
                    // argument. A click is ignored when the camera target exactly equals the POI
                    // coordinates (Double.compare with no tolerance), and it is always consumed by
                    // returning true.
                    startMarker.setOnMarkerClickListener(new Map.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            if (map != null) {
                                CameraPosition cameraPosition = map.getCameraPosition();
                                if (cameraPosition != null) {
                                    LatLng center = cameraPosition.target;
                                    if (center != null) {
                                        if (java.lang.Double.compare(center.latitude, departurePoi.base_info.lat) == 0 &&
                                                java.lang.Double.compare(center.longitude, departurePoi.base_info.lng) == 0) {
                                            return true;
                                        }

                                        if (callback != null) {
                                            callback.accept(departurePoi);
                                        }
                                    }
                                }
                            }

                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns -1 when there is no circle outline or no departure POI. Otherwise it fits the camera
     * to the circle's bounds, widened to include throughTouch. For example, a computed 11.2
     * becomes 13 and 19.5 becomes 18, while 0 or a negative value is returned unchanged.
     */
    public float calculateFitZoom(Map map, LatLng throughTouch, Padding padding) {

        float zoom = -1f;

        if (!CollectionUtils.isEmpty(circleLatLngs) && departurePoi != null) {

            // A null padding is replaced with a default Padding object before its fields are read.
            if (padding == null) {
                padding = new Padding();
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : circleLatLngs) {
                builder.include(latLng);
            }

            LatLngBounds latLngBounds = builder.build();

            latLngBounds = BoundsUtils.extendBounds(latLngBounds, throughTouch);

            // These are the north-west and south-east corners of the bounds, the diagonal pair
            // passed to getZoomForBounds.
            LatLng westLatLngTmp = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
            LatLng eastLatLngTmp = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);

            zoom = map.getZoomForBounds(padding.left, padding.right, padding.top, padding.bottom, westLatLngTmp, eastLatLngTmp);
            if (zoom > 0 && zoom < MIN_ZOOM_LEVEL) {
                zoom = MIN_ZOOM_LEVEL;
            } else if (zoom > MAX_ZOOM_LEVEL) {
                zoom = MAX_ZOOM_LEVEL;
            }
        }

        return zoom;
    }

    public void clearAll() {
        removeDepartureCircle();
        removeDepartureElement();
        removeIntersectFences();
    }

    /**
     * Earlier intersection polygons are cleared first, so passing a null fence or a fence without
     * a polygon just erases them. The intersection uses the circle's current centre and radius,
     * recomputing the outline instead of reading circleLatLngs. Null fence vertices are skipped.
     */
    public void drawIntersectFetch(FenceInfo fenceInfo) {

        if (map != null && departureCircle != null) {

            removeIntersectFences();

            LatLng center = departureCircle.getCenter();
            float radius = (float) departureCircle.getRadius();

            if (fenceInfo != null && fenceInfo.polygon != null) {

                if (center == null) {
                    return;
                }

                Logger.debug(TAG, "start do operate drawIntersectFetch...");

                List<LatLng> circlePoints = GeometryAdapter.circlePoints(center, radius);

                if (circlePoints == null) {
                    return;
                }

                List<FenceLatLng> polygon = fenceInfo.polygon;

                List<LatLng> polygonPoints = new ArrayList<>();
                for (FenceLatLng fenceLatLng : polygon) {
                    if (fenceLatLng != null) {
                        polygonPoints.add(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
                    }
                }

                List<List<LatLng>> intersect = GeometryAdapter.intersect(circlePoints, polygonPoints, 0);

                if (CollectionUtils.isEmpty(intersect)) {
                    return;
                }

                // draw all intersect area
                for (List<LatLng> latLongss : intersect) {
                    PolygonOptions options = new PolygonOptions();
                    // A null piece of the intersection is skipped; each non-null piece becomes a
                    // separate polygon.
                    if (latLongss != null) {
                        for (LatLng latLng : latLongss) {
                            options.add(latLng);
                        }

                        options.fillColor(Color.parseColor(POLYGON_FILL_COLOR))
                                .strokeColor(Color.parseColor(POLYGON_STROKE_COLOR)).strokeWidth(STROKE_WIDTH);

                        // add single area polygon of intersect
                        intersectFences.add(map.addPolygon(options));
                    }
                }
            }
        }
    }

    /**
     * True only when the circle exists and its options are CircleOptions, which resetCircle and
     * applyMatting need before they cast.
     */
    public final boolean isCircleOverlay(Circle circle) {
		return circle != null && circle.getOptions() != null && circle.getOptions() instanceof CircleOptions;
	}

    /**
     * Does the reverse of resetCircle and acts only when the circle is not already matted. The
     * remove-then-add step again replaces the departureCircle reference.
     */
    public void applyMatting() {

		if (isCircleOverlay(this.departureCircle)) {
			Logger.debug(TAG, "start do operate mattingCircle...");

			CircleOptions options = (CircleOptions) this.departureCircle.getOptions();

			if (!options.isMatting()) {
				map.remove(departureCircle);
				options.setMatting(true);
				options.setFillColor(Color.parseColor(MATTING_FILL_COLOR));
				options.setStrokeColor(Color.parseColor(MATTING_STROKE_COLOR));
				options.setStrokeWidth(STROKE_WIDTH);

				this.departureCircle = map.addCircle(options);
			}

		}
	}

    /**
     * Checks the whole chain drawDepartureCircle dereferences to build the centre.
     */
    public final boolean hasCenterPos(DepartureInfo departureInfo) {
		return departureInfo != null && departureInfo.centerPos != null && departureInfo.centerPos.base_info != null;

	}

    /**
     * Clears the outline points too, so isOutsideCircle and calculateFitZoom then behave as if
     * there were no circle. Intersection polygons are left for removeIntersectFences.
     */
    public final void removeDepartureCircle() {
        Logger.debug(TAG, "start do operate removeDepartureCircle...");
        if (this.departureCircle != null) {
            map.remove(departureCircle);
        }

        if (this.circleLatLngs != null) {
            this.circleLatLngs.clear();
        }

        departureCircle = null;
    }

    /**
     * Returns false for a null point or when no circle outline exists. Otherwise it is the
     * negation of GeometryUtils.isInside over the outline points.
     */
    public boolean isOutsideCircle(LatLng point) {
        return (point != null) && !CollectionUtils.isEmpty(circleLatLngs) && !GeometryUtils.isInside(map, circleLatLngs, point);
    }

    /**
     * The fence info in AddressState is reset only when there were polygons to remove.
     */
    public void removeIntersectFences() {
        Logger.debug(TAG, "start do operate removeIntersectFetch...");
        if (!CollectionUtils.isEmpty(intersectFences)) {

            for (Polygon polygon : intersectFences) {
                map.remove(polygon);
            }
            intersectFences.clear();
            AddressState.getInstance().setFenceInfo(null);
        }

    }

    /**
     * Draws a circle of DEFAULT_CIRCLE_RADIUS around departPoi only when no circle exists yet. An
     * existing circle is left as it is, even if it is centred elsewhere.
     */
    public void drawNetworkFailureDepartureCircle(RpcPoi departPoi) {
        if (this.map == null) {
            return;
        }

        if (isValidPoi(departPoi)) {
            Logger.debug(TAG, "start do operate drawNetworkFailureDepartureCircle...");

            LatLng location = new LatLng(departPoi.base_info.lat, departPoi.base_info.lng);

            if (this.departureCircle == null) {
                CircleOptions options = new CircleOptions();
                options.setRadius(DEFAULT_CIRCLE_RADIUS);
                options.setCenter(location);
                options.setFillColor(Color.parseColor(CIRCLE_FILL_COLOR));
                options.setStrokeColor(Color.parseColor(STROKE_COLOR));
                options.setStrokeWidth(STROKE_WIDTH);

                this.departureCircle = this.map.addCircle(options);

                if (circleLatLngs != null) {
                    this.circleLatLngs.clear();
                } else {
                    circleLatLngs = new ArrayList<>();
                }

                // add all nodes of circle to list
                this.circleLatLngs.addAll(GeometryAdapter.circlePoints(location, (float) departureCircle.getRadius()));
            }

        }
    }


    /**
     * The single null check for POIs used before reading base_info coordinates.
     */
    public final boolean isValidPoi(RpcPoi poi) {
		return poi != null && poi.base_info != null;
	}


}
