/*
 * Draws a navigation destination on a map: an end-marker bitmap rendered from an inflated label
 * view, a region shown and optionally highlighted when the destination uid parses as a positive
 * integer, and recommended-zone polygons parsed from a JSON string. setDestination clears the old
 * overlays while the previous destPoi is still set, stores the new values, then calls redraw to
 * rebuild everything; setHighlighted and invalidate also go through redraw. redraw does nothing
 * until setMap has supplied a DidiMapExt, so a destination set earlier appears once the map
 * arrives. Polygon handles are kept in recommendFences so clearMarkers can remove them later.
 */
package navguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.guide.StrokeTextView;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;

import display.DisplayUtils;

import naviconfig.NaviConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GuideDestArea {

    /**
     * Result of createEndMarker: the rendered label bitmap plus the vertical anchor fraction that
     * redraw passes as the second argument of MarkerOptions.anchor, with the horizontal anchor
     * fixed at 0.5.
     */
    public static class EndMarker {
        public Bitmap bitmap;
        public float anchor;
        public EndMarker() {
        }
    }

    public static final String LOG_TAG = "GuideDestArea";

    public static final int BLACK_COLOR = 0xFF000000;
    public static final int WHITE_COLOR = 0xFFFFFFFF;

    public static final int PRIMARY_STROKE_COLOR = Color.parseColor("#FF45A1FE");
    public static final int PRIMARY_FILL_COLOR = Color.parseColor("#1A45A1FE");
    public static final int SECONDARY_STROKE_COLOR = Color.parseColor("#FF45A1FE");
    public static final int SECONDARY_FILL_COLOR = Color.parseColor("#1A45A1FE");

    /**
     * Index 0 is the stroke colour and index 1 the fill colour; buildFence reads them by position,
     * and getColors picks the secondary pair while highlighted is true.
     */
    public static final int[] PRIMARY_COLORS = new int[]{PRIMARY_STROKE_COLOR, PRIMARY_FILL_COLOR};
    public static final int[] SECONDARY_COLORS = new int[]{SECONDARY_STROKE_COLOR, SECONDARY_FILL_COLOR};

    public static final int DARK_TEXT_COLOR = Color.parseColor("#222222");
    public static final int WHITE_LABEL_COLOR = WHITE_COLOR;

    /**
     * Null or empty names are rejected as well, through TextUtils.isEmpty.
     */
    public static boolean isValidDestName(final String name) {
        // 名称为"终点"、"我的位置"、"地图上的点"的终点不显示名称文字
        return !TextUtils.isEmpty(name)
                && !"我的位置".equals(name)
                && !"地图上的点".equals(name)
                && !"终点".equals(name);
    }

    public final NaviConfig settings;
    public final float density;
    public final DestLabelFormatter labelFormatter;
    public final List<Polygon> recommendFences = new ArrayList<>();
    public Context context;
    @Nullable
    public DidiMapExt didiMap;
    public Marker destMarker;
    public NaviPoi destPoi;
    public String recommendInfo;
    public boolean highlighted = false;

    public GuideDestArea(final Context context, final NaviConfig settings) {
        this.context = context;
        // Density is read once here and reused by redraw as the scale for the fence stroke width.
        this.density = DisplayUtils.getDensity(context);
        this.context = context;
        this.settings = settings;
        this.labelFormatter = new DestLabelFormatter(context);
    }

    /**
     * Only a DidiMapExt is stored; any other map leaves didiMap as it was, so redraw still returns
     * early if no extended map has been set.
     */
    public void setMap(@NonNull final DidiMap didiMap) {
        if (didiMap instanceof DidiMapExt) {
            this.didiMap = (DidiMapExt) didiMap;
        }
        redraw();
    }

    /**
     * The view is inflated with no parent, so it must be measured and laid out by hand before it
     * can be drawn into a bitmap.
     */
    public final EndMarker createEndMarker(Context context, String endName, boolean selected) {
        View view = LayoutInflater.from(context).inflate(R.layout.dest_marker_layout, null, false);
        StrokeTextView infoText = view.findViewById(R.id.dest_marker_text);
        if (!isValidDestName(endName)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(labelFormatter.format(endName));
        }

        if (selected) {
            infoText.setStrokeColor(BLACK_COLOR);
            infoText.setTextColor(WHITE_LABEL_COLOR);
        } else {
            infoText.setStrokeColor(WHITE_COLOR);
            infoText.setTextColor(DARK_TEXT_COLOR);
        }

        // UNSPECIFIED specs let the label take its natural size, so a longer formatted name gives
        // a wider bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = MapUtil.createBitmapFromView(view, Bitmap.Config.ARGB_8888);

        BitmapDescriptor point = com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(R.drawable.didinavi_end_marker_icon);
        EndMarker marker = new EndMarker();
        marker.bitmap = bitmap;
        Bitmap pointBitmap = point.getBitmap(context);
        if (pointBitmap != null) {
            // The anchor is 87.5% of the end icon's height as a fraction of the whole view height,
            // e.g. a 64 px icon in a 128 px view gives 56 / 128 = 0.4375; when the icon bitmap
            // cannot be loaded the centre, 0.5, is used.
            marker.anchor = (pointBitmap.getHeight() * 0.875f) / view.getHeight();
        } else {
            marker.anchor = 0.5f;
        }
        return marker;
    }

    /**
     * Expects an object with a "polygon" array of {"lat", "lng"} entries; a missing key or wrong
     * type throws JSONException, which redraw catches.
     */
    public final PolygonOptions buildFence(JSONObject fencePoint, float density)
            throws JSONException, IllegalArgumentException {
        JSONArray pointArr = fencePoint.getJSONArray("polygon");
        List<LatLng> pointList = new ArrayList<>();
        for (int index = 0; index < pointArr.length(); index++) {
            JSONObject point = pointArr.getJSONObject(index);
            pointList.add(new LatLng(point.getDouble("lat"), point.getDouble("lng")));
        }
        final int[] colors = getColors();
        PolygonOptions fenceOptions = new PolygonOptions();
        fenceOptions.addAll(pointList)
                .fillColor(colors[1])
                .strokeColor(colors[0])
                .strokeWidth(density * 1.5f)
                .zIndex(1.0f)
                .visible(true);
        return fenceOptions;
    }

    public final void redraw() {
        // Without a map nothing is drawn, but destPoi and recommendInfo stay stored for the next
        // redraw.
        if (didiMap == null) return;
        clearMarkers();
        if (destPoi != null && destPoi.point != null) {
            if (destMarker != null) {
                destMarker.setPosition(destPoi.point);
            } else {
                GuideDestArea.EndMarker destMarkerInfo = createEndMarker(context, destPoi.name, highlighted);
                if (destMarkerInfo != null && destMarkerInfo.bitmap != null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(destMarkerInfo.bitmap))
                            .position(destPoi.point)
                            .anchor(0.5f, destMarkerInfo.anchor).clickable(false)
                            .zIndex(95.0f).avoidAnnocation(true);
                    destMarker = didiMap.addMarker(markerOptions);
                }
            }
            // Only a uid that parses as a positive integer shows a map region; highlighting also
            // requires a nonzero region highlight mode, and a non-numeric uid is logged and
            // skipped.
            if (destPoi.uid != null && !TextUtils.isEmpty(destPoi.uid)) {
                try {
                    BigInteger regionId = new BigInteger(destPoi.uid);
                    if (regionId.compareTo(BigInteger.valueOf(0)) > 0) {
                        if (settings.getRegionHighlightMode() != 0) {
                            didiMap.setRegionHighlighted(regionId, true);
                        }
                        didiMap.setRegionVisible(regionId, true);
                    }
                } catch (NumberFormatException e) {
                    HWLog.info(LOG_TAG, "draw illegal endPoi.uid=" + destPoi.uid);
                    e.printStackTrace();
                }
            }
        }

        // Without a "fence_list" key no polygons are drawn; if one fence fails to parse, the loop
        // stops there, but the polygons already added stay in recommendFences so clearMarkers can
        // still remove them.
        if (recommendInfo != null) {
            try {
                JSONObject json = new JSONObject(recommendInfo);
                if (json.has("fence_list")) {
                    JSONArray fences = json.getJSONArray("fence_list");
                    for (int index = 0; index < fences.length(); index++) {
                        PolygonOptions fence = buildFence(fences.getJSONObject(index), density);
                        Polygon fenceOverlay = didiMap.addPolygon(fence);
                        recommendFences.add(fenceOverlay);
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                HWLog.info(LOG_TAG, "illegal json of recommendInfo" + recommendInfo);
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects destPoi to be set; returns zero when the uid is null, empty or not numeric, and
     * unlike redraw does not reject zero or negative values.
     */
    public BigInteger getRegionId() {
        if (destPoi.uid != null && !TextUtils.isEmpty(destPoi.uid)) {
            try {
                return new BigInteger(destPoi.uid);
            } catch (NumberFormatException e) {
                HWLog.info(LOG_TAG, "getRegionId illegal endPoi.uid=" + destPoi.uid);
                e.printStackTrace();
            }
        }

        return BigInteger.ZERO;
    }

    public Marker getDestMarker() {
        return destMarker;
    }

    /**
     * Rebuilds every overlay from the stored destination and recommendation string without
     * changing them.
     */
    public void invalidate() {
        HWLog.info(LOG_TAG, "invalidate " + destPoi + ", recommendInfo length " + (recommendInfo == null? 0 : recommendInfo.length()));
        redraw();
    }

    /**
     * Redraws only on an actual change, which rebuilds the marker with the other label colours and
     * the fences with the other colour pair.
     */
    public void setHighlighted(boolean bright) {
        if (highlighted != bright) {
            highlighted = bright;
            redraw();
        }
    }

    /**
     * Removes the marker and all tracked fences, then clears every region highlight on the map and
     * hides the current destination's region when its uid is a positive integer.
     */
    public void clearMarkers() {
        if (destMarker != null) {
            destMarker.remove();
        }
        this.destMarker = null;

        for (Polygon fence: recommendFences) {
            fence.remove();
        }
        recommendFences.clear();

        if (didiMap != null) {
            didiMap.clearRegionHighlights();
            if (destPoi != null && destPoi.uid != null && !TextUtils.isEmpty(destPoi.uid)) {
                try {
                    BigInteger regionId = new BigInteger(destPoi.uid);
                    if (regionId.compareTo(BigInteger.valueOf(0)) > 0) {
                        // Hides the region of the current destPoi, so this must run before destPoi
                        // is replaced, which setDestination does only after the old value has been
                        // read here.
                        didiMap.setRegionVisible(regionId, false);
                    }
                } catch (NumberFormatException e) {
                    HWLog.info(LOG_TAG, "clear illegal endPoi.uid=" + destPoi.uid);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * clearMarkers must run before destPoi is replaced so that it still sees the old uid and hides
     * that region; redraw then draws the new destination.
     */
    public void setDestination(NaviPoi destination, String recommendZoneInfo) {
        HWLog.info(LOG_TAG, "set " + destination + ", recommendInfo length " + (recommendZoneInfo == null? 0 : recommendZoneInfo.length()));
        clearMarkers();
        destPoi = destination;
        recommendInfo = recommendZoneInfo;
        redraw();
    }

    /**
     * Returns the shared static arrays rather than copies, so callers must not modify them.
     */
    public final int[] getColors() {
        if (highlighted) {
            return SECONDARY_COLORS;
        } else {
            return PRIMARY_COLORS;
        }
    }
}
