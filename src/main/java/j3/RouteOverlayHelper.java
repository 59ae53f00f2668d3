/*
 * Static helpers that project marker positions onto a route, draw the matched points as flat map
 * markers, and drop the ones the car has passed. Route vertices are first converted to Point
 * values through GeoUtils. matchRoutePoints and matchWithCache pair each marker with that point
 * list through MatchedPoint, and matchWithCache memoises the converted list per route id in
 * pointCache. drawMarkers then attaches a Marker to each MatchedPoint. trimBehind and
 * removePassedByPosition later cut the ordered list from its front, removing each entry along with
 * its marker. Only those two trimming methods are synchronized; matching, drawing and pointCache
 * use no locking.
 */
package j3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.hawiinav.common.utils.NaviToggleUtils;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import j4.GeoUtils;
import o3.NaviUtils;

public class RouteOverlayHelper {

    /**
     * Read once when the class initialises. Because the field is static final, a later change to
     * the toggle does not reach matchRoutePoints while the class stays loaded.
     */
    public static final boolean isUseNewMatchPoints = NaviToggleUtils.useNewMatchPoints();

    /**
     * Icon selectors for drawMarkers. RED_GREEN_LIGHT_ICON shares one resource bitmap across all
     * markers. TOLL_ICON builds a visible fee bitmap per marker at z-index 5. TOLL_ICON_TRAN
     * builds its bitmap with the view disabled and adds the markers hidden.
     */
    public static final int TOLL_ICON = 1;
    public static final int TOLL_ICON_TRAN = 2;
    public static final int RED_GREEN_LIGHT_ICON = 0;

    /**
     * Numerator of the cap in matchRoutePoints. A first positive match id of 40 gives 200 / 40 = 5
     * as the loop bound, and any id above 200 gives 0 by integer division.
     */
    public static final long BLOCK_THRESHOLD = 200;

    /**
     * Keyed by the routeIds string. An entry is built once and then reused, even when later calls
     * pass different routePoints under the same key, until clearPointCache empties the map.
     */
    public static Map<String, List<Point>> pointCache = new HashMap<>();

    /**
     * Passes no toll numbers and no Context. If a toll type is given here, the null Context makes
     * drawMarkers fall back to the asset icon, and tollNumbers is never read.
     */
    public static void drawTrafficLights(DidiMap didiMap, List<MatchedPoint> trafficLightMarkers,
                                         int iconType) {
        drawMarkers(didiMap, trafficLightMarkers, null, null, iconType);
    }

    public static void clearPointCache() {
        // The field is public and not final, so it can be reassigned to null, which is why it is
        // checked before clearing.
        if (pointCache != null) {
            pointCache.clear();
        }
    }

    /**
     * Both this method and removePassedByPosition lock the class object, so the two never trim at
     * the same time. A null latLng, or a null or empty list, leaves the list untouched.
     */
    public static synchronized void trimBehind(LatLng latLng, int index,
                                               double distance, List<MatchedPoint> matchedPoints) {
        if (latLng == null || matchedPoints == null || matchedPoints.size() <= 0) {
            return;
        }
        removeBehind(matchedPoints, index, distance);
    }

    /**
     * routePoints is iterated without a check, so it must be non-null. A null or empty
     * markerPoints yields an empty list.
     */
    public static List<MatchedPoint> matchRoutePoints(List<LatLng> routePoints, List<LatLng> markerPoints) {
        List<MatchedPoint> matchedPoints = new ArrayList<>();
        List<Point> points = new ArrayList<>();
        for (LatLng point : routePoints) {
            Point tmpPoint = GeoUtils.latLngToPoint(point);
            points.add(tmpPoint);
        }

        if (markerPoints != null && markerPoints.size() > 0) {
            int max = markerPoints.size();
            boolean flag = false;
            // max starts at the marker count, so when the new matching mode is off every marker is
            // matched.
            for (int i = 0, len = markerPoints.size(); i < len && i < max; i++) {
                LatLng latLng = markerPoints.get(i);
                MatchedPoint matchedPoint = new MatchedPoint(new LatLng(latLng)).matchToRoute(points);
                //新匹配方式下, 按第一个有效点的值限制匹配的个数
                if (isUseNewMatchPoints && matchedPoint.getMatchId() > 0 && !flag) {
                    // The cap counts from index 0, and the point that sets it is still added. For
                    // example, a first positive id of 50 at i = 3 sets max to 4, giving four
                    // results. A first id above 200 keeps only the points up to and including that
                    // one.
                    max = (int) (BLOCK_THRESHOLD / matchedPoint.getMatchId());
                    flag = true;
                }
                matchedPoints.add(matchedPoint);
            }
        }
        return matchedPoints;
    }

    public static synchronized void removePassedByPosition(List<LatLng> routePoints, LatLng pos,
                                                           List<MatchedPoint> matchedPoints) {
        if (pos == null || routePoints == null || routePoints.size() <= 0 || matchedPoints == null || matchedPoints.size() <= 0) {
            return;
        }
        // The car's prePointIndex and shapeOffset become the index and distance cut point handed
        // to removeBehind.
        w2.MatchedPoint zoneMatchResult = matchCarToSection(routePoints, pos);
        if (zoneMatchResult != null) {
            removeBehind(matchedPoints, zoneMatchResult.prePointIndex, zoneMatchResult.shapeOffset);
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a new result object that the
     * native matcher fills in place. Unlike matchWithCache, the route points are converted again
     * on every call.
     */
    public static w2.MatchedPoint matchCarToSection(List<LatLng> routePoints, LatLng pos) {
        if (routePoints == null || routePoints.size() <= 0 ||
                pos== null) {
            return null;
        }

        List<Point> points = new ArrayList<>();
        for (LatLng point : routePoints) {
            Point tmpPoint = GeoUtils.latLngToPoint(point);
            points.add(tmpPoint);
        }

        w2.MatchedPoint result = new w2.MatchedPoint();
        PassengerCarEngineJNI.matchWithPointToSection(points,
                GeoUtils.toScreenPoint(NaviUtils.toGeoPoint(pos)), result);
        return result;
    }

    /**
     * Does nothing for a null map or a null or empty list. When a Context is given with a toll
     * icon, tollNumbers is read at the same index as markers, so it must hold at least
     * markers.size() values.
     */
    public static void drawMarkers(DidiMap didiMap, List<MatchedPoint> markers, List<Long> tollNumbers, Context context, int icon) {
        if (didiMap == null || markers == null || markers.size() <= 0) {
            return;
        }
        BitmapDescriptor bitmapDescriptor = null;
        //若是红绿灯图标,则所有点共用一个bitmap
        if (icon == RED_GREEN_LIGHT_ICON) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_green_light);
        }
        for (int i = 0; i < markers.size(); i++) {
            LatLng latLng = new LatLng(markers.get(i).getPosition());

            if (icon == TOLL_ICON) {
                if (context != null) {
                    Bitmap bitmap = TollIconFactory.createTollBitmap(context, tollNumbers.get(i), true);
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                }
                // With a null Context, the first marker loads the asset. That descriptor then
                // stays in bitmapDescriptor and is reused for every later marker.
                if (bitmapDescriptor == null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromAsset("navi/toll_icon.png");
                }
            } else if (icon == TOLL_ICON_TRAN) {
                if (context != null) {
                    Bitmap bitmap = TollIconFactory.createTollBitmap(context, tollNumbers.get(i), false);
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                }
                if (bitmapDescriptor == null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromAsset("navi/toll_icon_tran.png");
                }
            }
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor)
                    .anchor(0.5f, 0.5f);
            // Toll markers are anchored at the bottom centre, so the bitmap's lower edge sits on
            // the position. Traffic lights stay centred on it.
            if (icon == TOLL_ICON || icon == TOLL_ICON_TRAN) {
                options.anchor(0.5f, 1.0f);
            }
            options.flat(true);
            options.fastLoad(true);
            options.is3D(false);
            options.zIndex(0f);
            if (icon == TOLL_ICON) {
                options.zIndex(5f);
            }

            options.infoWindowEnable(false);
            Marker marker = didiMap.addMarker(options);
            if (marker != null) {
                marker.setClickable(false);//不可点击
                // TOLL_ICON_TRAN markers start hidden. Showing them later goes through the Marker
                // stored on each MatchedPoint.
                if (icon == TOLL_ICON_TRAN) {
                    marker.setVisible(false);
                } else {
                    marker.setVisible(true);
                }
            }
            // The Marker is stored even when addMarker returned null, so a MatchedPoint may hold
            // no marker.
            markers.get(i).setMarker(marker);
        }
    }

    /**
     * Unlike matchRoutePoints, every marker is matched, with no cap. On a cache hit routePoints is
     * never read; on a miss it must be non-null.
     */
    public static List<MatchedPoint> matchWithCache(String routeIds, List<LatLng> routePoints, List<LatLng> markerPoints) {
        List<MatchedPoint> matchedPoints = new ArrayList<>();
        List<Point> points = pointCache.get(routeIds);
        if (points == null) {
            points = new ArrayList<>();
            for (LatLng point : routePoints) {
                Point tmpPoint = GeoUtils.latLngToPoint(point);
                points.add(tmpPoint);
            }
            pointCache.put(routeIds, points);
        }

        if (markerPoints != null && markerPoints.size() > 0) {

            for (LatLng latLng : markerPoints) {
                MatchedPoint matchedPoint = new MatchedPoint(new LatLng(latLng)).matchToRoute(points);
                matchedPoints.add(matchedPoint);
            }
        }
        return matchedPoints;
    }

    /**
     * Relies on the list being ordered by coordinate index, then offset, because it stops at the
     * first point not behind the cut. With index 5 and distance 12.0, points (4, 30.0) and (5,
     * 12.0) are removed and (5, 12.5) ends the loop. A null entry also ends it. The iterator must
     * support remove.
     */
    public static void removeBehind(List<MatchedPoint> matchedPoints, int index, double distance) {
        Iterator<MatchedPoint> it = matchedPoints.iterator();
        while (it.hasNext()) {
            MatchedPoint matchedPoint = it.next();
            if (matchedPoint == null) {
                break;
            }
            if (matchedPoint.getCoorIndex() < index ||
                    (matchedPoint.getCoorIndex() == index &&
                            matchedPoint.getShapeOffset() <= distance)) {//当前点的前一段
                //去除之后,让它不再被处理
                matchedPoint.removeMarker();
                it.remove();
            } else {//遇到第一个不在车后方的点,直接break
                break;
            }
        }
    }

    /**
     * A source-only marker annotation with no elements, so it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteSource {
    }

    public static final class TollIconFactory {
        public static final String TOLL_UNIT = "元";
        public static final String TOLL_FREE = "免费";

        /**
         * Returns null without a Context. isFullColor goes into the text view's enabled flag;
         * drawMarkers passes true for TOLL_ICON and false for TOLL_ICON_TRAN. A fee of 15 shows
         * 收费·15元, while zero or a negative fee shows 免费. The found view is cast to TextView, so
         * the layout view with that id must be one.
         */
        public static Bitmap createTollBitmap(Context context, long tolls, boolean isFullColor) {
            if (context == null) {
                return null;
            }
            LayoutInflater lf = LayoutInflater.from(context);
            View routeFeeView = lf.inflate(R.layout.toll_bg_wrapper, null);
            View textView = routeFeeView.findViewById(R.id.route_chooser_fees_bubble_tv);
            textView.setEnabled(isFullColor);
            String tollsStr = "收费" + "·" + tolls + TOLL_UNIT;
            if (tolls <= 0) {
                tollsStr = TOLL_FREE;
            }
            ((TextView) textView).setText(tollsStr);
            return viewToBitmap(routeFeeView);
        }

        public static Bitmap viewToBitmap(View view) {
            try {
                // Zero-size UNSPECIFIED specs let the view take its preferred size. That size then
                // becomes its layout bounds at the origin before the drawing cache is built.
                view.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(),
                        view.getMeasuredHeight());
                view.buildDrawingCache();
                return view.getDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
