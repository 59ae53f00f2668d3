/*
 * Creates, moves and removes the markers a navigation map shows: start, end, pass points, guide
 * points, toll stations, traffic events, a live-view image, an intersection hint placed through a
 * collision group, and the car. Most single markers follow one pattern: a show method moves the
 * stored marker if it exists and resets its rotation, otherwise it builds one through createMarker
 * or createMarkerFromDescriptor, which load a bitmap, rescale it with scaleBitmap and add it to
 * didiMap. List markers are rebuilt as a whole, and each entry's z-index is lowered by its list
 * position. The car marker is moved by updateLocation, which animates from lastPosition and
 * lastRotation to each new fix with a 200 ms AnimatorSet driven by the two update listeners.
 * clearAllMarkers removes the stored markers and nulls the fields it removes, so later show calls
 * build them afresh.
 */
package navmap;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import anim.RotationEvaluator;

import com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionGroupOption;
import com.didi.map.outer.model.CollisionMarker;
import com.didi.map.outer.model.CollisionMarkerOption;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.marker.WaitGuideMarkerView;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

import navpoint.PointData;

import org.jetbrains.annotations.Nullable;

/**
 * 管理导航页的Marker
 */
public final class MapDrawMarker {

    public static final String TAG = "MapDrawMarker";

    /**
     * Raw report codes 1000 to 1003 are matched exactly by getReportTypeCategory and turned into
     * the category values 10, 7, 8 and 9 below.
     */
    public static final int RAW_TRAFFIC_REPORT_TYPE_SNOW = 1000;

    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_MIRY = 1001;

    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_NARROW = 1002;

    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_DARK = 1003;

    /**
     * Category values returned by getReportTypeCategory and switched on by getTrafficReportIcon
     * and getTrafficBarIcon; JAM (5) is also the fallback for any raw code that matches nothing.
     */
    public static final int TRAFFIC_REPORT_TYPE_ACCIDENT = 1;

    public static final int TRAFFIC_REPORT_TYPE_WORK = 2;

    public static final int TRAFFIC_REPORT_TYPE_CLOSE = 3;

    public static final int TRAFFIC_REPORT_TYPE_PONDING = 4;

    public static final int TRAFFIC_REPORT_TYPE_JAM = 5;

    public static final int TRAFFIC_REPORT_TYPE_CONTROL = 6;

    public static final int TRAFFIC_REPORT_TYPE_RISE_MIRY = 7;

    public static final int TRAFFIC_REPORT_TYPE_RISE_NARROW = 8;

    public static final int TRAFFIC_REPORT_TYPE_RISE_DARK = 9;

    public static final int TRAFFIC_REPORT_TYPE_SNOW = 10;

    public final Context context;

    public final DidiMap didiMap;

    /**
     * Bearing and position the next car animation starts from; they are set to each new fix as
     * soon as its animation starts, so a fix arriving mid-animation animates from the previous
     * target rather than from where the car is currently drawn.
     */
    public float lastRotation;

    public LatLng lastPosition = null;


    public Marker startMarker = null;

    public Marker routeEndMarker;

    public Marker liveViewMarker = null;

    public Marker selfDrivingStartMarker = null;
    public Marker secondAnchorMarker = null;
    public Marker firstAnchorMarker = null;
    public Marker guideMarker = null;
    public Marker extraMarker = null;
    public Marker endMarker = null;
    public Marker pendingMarker = null;
    public Marker carMarker = null;
    public Marker trafficEventMarker = null;
    public Marker tollStationMarker = null;

    /**
     * Set together with collisionGroup by showIntersectionWaitGuide and cleared together by
     * clearCollision; the marker is added to that group.
     */
    public CollisionMarker collisionMarker = null;

    public CollisionGroup collisionGroup = null;

    /**
     * Running car animation; cancelled and replaced on each new fix and cancelled by
     * clearAllMarkers.
     */
    public AnimatorSet carAnimator;

    /**
     * A list of pass points' Markers
     */
    public List<Marker> routeMarkers = new ArrayList<>();

    /**
     * Guide point markers filled by showGuideMarkers and emptied by clearGuideMarkers;
     * getGuideMarkers hands out this list itself.
     */
    public List<Marker> guideMarkers = new ArrayList<>();

    /**
     * Applies each animated LatLng to the car marker; updates are skipped while carMarker is null.
     */
    public ValueAnimator.AnimatorUpdateListener positionListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (carMarker != null) {
                LatLng position = (LatLng) animation.getAnimatedValue();
                carMarker.setPosition(position);
            }
        }

    };

    /**
     * Same as positionListener for the float bearing produced by RotationEvaluator.
     */
    public ValueAnimator.AnimatorUpdateListener rotationListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (carMarker != null) {
                float rotation = (float) animation.getAnimatedValue();
                carMarker.setRotation(rotation);
            }
        }

    };

    /**
     * Interpolates a LatLng for ValueAnimator by computing longitude and latitude separately with
     * NativeSpeedUp.doubleEvaluateNative at the same fraction; the result is built latitude first,
     * as elsewhere in this class.
     */
    public class LatLngEvaluator implements TypeEvaluator<LatLng> {

        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            double longitude = NativeSpeedUp.doubleEvaluateNative(startValue.longitude,
                    endValue.longitude, fraction);
            double latitude = NativeSpeedUp.doubleEvaluateNative(startValue.latitude,
                    endValue.latitude, fraction);
            return new LatLng(latitude, longitude);
        }

    }

    /**
     * Reduces the raw code to a category first; the three road-risk categories share one icon, and
     * JAM plus any unknown category get the jam icon. Example: 250 matches no list, becomes JAM,
     * and returns traffic_report_jam.
     */
    public static int getTrafficReportIcon(int reportType) {
        switch (getReportTypeCategory(reportType)) {
            case TRAFFIC_REPORT_TYPE_ACCIDENT:
                return R.drawable.traffic_report_accident;
            case TRAFFIC_REPORT_TYPE_WORK:
                return R.drawable.traffic_report_work;
            case TRAFFIC_REPORT_TYPE_CONTROL:
                return R.drawable.traffic_report_control;
            case TRAFFIC_REPORT_TYPE_CLOSE:
                return R.drawable.traffic_report_close;
            case TRAFFIC_REPORT_TYPE_PONDING:
                return R.drawable.traffic_report_ponding;
            case TRAFFIC_REPORT_TYPE_RISE_MIRY:
            case TRAFFIC_REPORT_TYPE_RISE_NARROW:
            case TRAFFIC_REPORT_TYPE_RISE_DARK:
                return R.drawable.traffic_report_risk_miry;
            case TRAFFIC_REPORT_TYPE_SNOW:
                return R.drawable.traffic_report_snow;
            case TRAFFIC_REPORT_TYPE_JAM:
            default:
                return R.drawable.traffic_report_jam;
        }
    }

    /**
     * Coarser than getTrafficReportIcon: only WORK, CONTROL, PONDING and SNOW have their own bar
     * icon, so ACCIDENT, CLOSE, JAM and the road-risk categories all return
     * trafficbar_report_accident. Example: 401 is CLOSE and gets the accident bar icon.
     */
    public static int getTrafficBarIcon(int reportType) {
        switch (getReportTypeCategory(reportType)) {
            case TRAFFIC_REPORT_TYPE_WORK:
                return R.drawable.trafficbar_report_work;
            case TRAFFIC_REPORT_TYPE_CONTROL:
                return R.drawable.trafficbar_report_control;
            case TRAFFIC_REPORT_TYPE_PONDING:
                return R.drawable.trafficbar_report_ponding;
            case TRAFFIC_REPORT_TYPE_SNOW:
                return R.drawable.trafficbar_report_snow;
            default:
                return R.drawable.trafficbar_report_accident;
        }
    }

    /**
     * Checks the exact code lists first, then the named raw codes, then the 300 to 399 range;
     * anything else is JAM. Example: 350 matches none of the exact lists and falls in the range,
     * giving CONTROL (6); 102 gives ACCIDENT (1); 999 gives JAM (5).
     */
    public static int getReportTypeCategory(int reportType) {
        if (reportType == 100 || reportType == 101 || reportType == 102 || reportType == 103) {
            return TRAFFIC_REPORT_TYPE_ACCIDENT;
        } else if (reportType == 200 || reportType == 201 || reportType == 202) {
            return TRAFFIC_REPORT_TYPE_WORK;
        } else if (reportType == 400 || reportType == 401 || reportType == 402 || reportType == 403) {
            return TRAFFIC_REPORT_TYPE_CLOSE;
        } else if (reportType == 500 || reportType == 501 || reportType == 502) {
            return TRAFFIC_REPORT_TYPE_PONDING;
        } else if (reportType == RAW_TRAFFIC_REPORT_TYPE_RISE_MIRY) {
            return TRAFFIC_REPORT_TYPE_RISE_MIRY;
        } else if (reportType == RAW_TRAFFIC_REPORT_TYPE_RISE_NARROW) {
            return TRAFFIC_REPORT_TYPE_RISE_NARROW;
        } else if (reportType == RAW_TRAFFIC_REPORT_TYPE_RISE_DARK) {
            return TRAFFIC_REPORT_TYPE_RISE_DARK;
        } else if (reportType == RAW_TRAFFIC_REPORT_TYPE_SNOW) {
            return TRAFFIC_REPORT_TYPE_SNOW;
        } else if (reportType >= 300 && reportType < 400) {
            return TRAFFIC_REPORT_TYPE_CONTROL;
        } else {
            return TRAFFIC_REPORT_TYPE_JAM;
        }
    }

    /**
     * Null is ignored, so callers can pass fields that may be unset; callers null their own field
     * afterwards because this method cannot.
     */
    public static void removeMarker(Marker marker) {
        if (marker != null) {
            // Remove marker, also remove marker's listeners
            marker.setOnClickListener(null);
            marker.remove();
        }
    }

    /**
     * Without a custom icon carIcon stays null and updateCarMarker falls back to
     * nav_car_marker_icon.
     */
    public MapDrawMarker(Context context, DidiMap didiMap) {
        this.context = context;
        this.didiMap = didiMap;
    }

    /**
     * Car icon supplied through the three-argument constructor; read only when updateCarMarker
     * first creates carMarker.
     */
    public com.didi.map.outer.model.hundredthirteengomzpfq_2 carIcon;

    /**
     * 自定义车标图标
     */
    public MapDrawMarker(Context context, DidiMap didiMap, com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmapDescriptor) {
        this(context, didiMap);
        this.carIcon = bitmapDescriptor;
    }

    /**
     * Requires a non-null position whose latitude and longitude are both non-zero; (0, 116.4) is
     * logged and ignored. iconIdRes is used only when the marker is first created; reuse only
     * moves it, reapplies zIndex and resets rotation to 0.
     */
    public void showStartMarker(LatLng position, @DrawableRes int iconIdRes, int zIndex) {
        if (position == null) {
            MapRouterLog.log(TAG, "showStartMarker,fail,cause null");
            return;
        }
        if (Double.compare(position.latitude, 0) != 0
                && Double.compare(position.longitude, 0) != 0) {
            if (null != startMarker) {
                startMarker.setPosition(position);
                startMarker.setZIndex(zIndex);
                startMarker.setRotation(0f);
            } else {
                startMarker = createMarker(iconIdRes, position, 0, 0.5f, 1f, zIndex);
            }
        } else {
            MapRouterLog.log(TAG, "showStartMarker,fail,cause 0:" + position);
        }
    }

    public void showDefaultStartMarker(LatLng position, int zIndex) {
        showStartMarker(position, R.drawable.nav_start_marker_icon, zIndex);
    }

    /**
     * Shares endMarker with showEndMarker, but moves or creates it for whatever position is
     * passed.
     */
    public void showDefaultEndMarker(LatLng position, int zIndex) {
        if (null != endMarker) {
            endMarker.setPosition(position);
            endMarker.setZIndex(zIndex);
            endMarker.setRotation(0);
        } else {
            endMarker = createMarker(R.drawable.nav_end_marker_icon, position, 0, 0.5f, 1f, zIndex);
        }
    }

    /**
     * Uses anchor (0.5, 0.5) where the start and end markers use (0.5, 1).
     */
    public void showSelfDrivingStart(LatLng position, int zIndex) {
        if (null != selfDrivingStartMarker) {
            selfDrivingStartMarker.setPosition(position);
            selfDrivingStartMarker.setZIndex(zIndex);
            selfDrivingStartMarker.setRotation(0);
        } else {
            selfDrivingStartMarker = createMarker(R.drawable.nav_selfdriving_start_marker_icon,
                    position, 0, 0.5f, 0.5f, zIndex);
        }
    }

    /**
     * The descriptor is read only when secondAnchorMarker is created; later calls only move it. If
     * createMarkerFromDescriptor returns null for a null descriptor or position, the field stays
     * null and the next call tries again.
     */
    public void showSecondAnchor(com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmapDescriptor,
                                 LatLng position, int zIndex) {
        if (null != secondAnchorMarker) {
            secondAnchorMarker.setPosition(position);
            secondAnchorMarker.setZIndex(zIndex);
            secondAnchorMarker.setRotation(0);
        } else {
            secondAnchorMarker = createMarkerFromDescriptor(bitmapDescriptor, position, 0, 0.5f,
                    0.5f, zIndex, false);
        }
    }

    /**
     * Same reuse rule as showSecondAnchor, applied to firstAnchorMarker.
     */
    public void showFirstAnchor(com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmapDescriptor,
                                LatLng position, int zIndex) {
        if (null != firstAnchorMarker) {
            firstAnchorMarker.setPosition(position);
            firstAnchorMarker.setZIndex(zIndex);
            firstAnchorMarker.setRotation(0);
        } else {
            firstAnchorMarker = createMarkerFromDescriptor(bitmapDescriptor, position, 0, 0.5f, 0.5f
                    , zIndex, false);
        }
    }

    /**
     * A null or zero-coordinate position removes any live-view marker. An existing marker is only
     * moved, so url is read only when none exists; creation then waits for the bitmap loaded from
     * url, and the marker is added in the callback, after this method returns.
     */
    public void showLiveViewMarker(LatLng position, final String url, final int zIndex, final DidiMap.OnMarkerClickListener clickLiveViewCallback,
                                   final LiveViewCallback callback) {
        if (position == null) {
            removeMarker(liveViewMarker);
            liveViewMarker = null;
            MapRouterLog.log(TAG, "showLiveViewMarker, fail, cause null");
            return;
        }
        if (Double.compare(position.latitude, 0) == 0
                || Double.compare(position.longitude, 0) == 0) {
            removeMarker(liveViewMarker);
            liveViewMarker = null;
            MapRouterLog.log(TAG, "showLiveViewMarker, fail,cause 0:" + position);
            return;
        }
        if (null != liveViewMarker) {
            liveViewMarker.setPosition(position);
            liveViewMarker.setZIndex(zIndex);
            liveViewMarker.setRotation(0);
            MapRouterLog.log(TAG, "showLiveViewMarker, liveViewMarker is ready, setPosition");
        } else {
            // With no marker and an empty url nothing is loaded, and callback is not called on
            // this path.
            if (TextUtils.isEmpty(url)) {
                removeMarker(liveViewMarker);
                MapRouterLog.log(TAG, "showLiveViewMarker, fail, url is null");
                return;
            }
            // While the load is pending liveViewMarker is still null, so another call in that
            // window starts a second load; each completion removes whatever marker is stored at
            // that moment before adding its own.
            final LatLng finalPosition = position;
            // The loaded Bitmap arrives in hundredthirteenwmoimkg, where a null bitmap counts as
            // failure; callback is called on both success and failure, so it must be non-null.
            n7.hundredthirteenjwxtmua_2.hundredthirteenpkuiepyax(context).hundredthirteenwmoimkg().hundredthirteenqjqgew(url).hundredthirteenpkuiepyax(2).hundredthirteenbefbav(new q7.hundredthirteenwmoimkg_2<Bitmap>() {
                @Override
                public void hundredthirteenwmoimkg(@Nullable Bitmap resource) {
                    if (resource == null) {
                        removeMarker(liveViewMarker);
                        callback.onLiveViewResult(false, url);
                        MapRouterLog.log(TAG, "showLiveViewMarker, fail, bitmap is null");
                        return;
                    }
                    // Removes any marker stored at completion time so only one live-view marker
                    // stays on the map.
                    removeMarker(liveViewMarker);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View liveViewLayout = inflater.inflate(R.layout.nav_live_view_marker, null);
                    ImageView imgView = liveViewLayout.findViewById(R.id_2.img_url_live_view_marker);
                    //Wrap with DeviceWrapper
                    Bitmap backgroundBitmap = DeviceWrapper.convertBitmap(resource, 16);
                    // If convertBitmap returns null, the layout is rendered with whatever image it
                    // was inflated with.
                    if (backgroundBitmap != null) {
                        imgView.setImageBitmap(backgroundBitmap);
                    }

                    //Wrap with DeviceWrapper
                    liveViewMarker = createMarkerFromDescriptor(
                            com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(DeviceWrapper.viewToBitmap(liveViewLayout)),
                            finalPosition, 0, 1.1316f, 0.7976f, zIndex, true);
                    // Sets the click listener after creation; the marker was already created
                    // clickable.
                    liveViewMarker.setOnClickListener(clickLiveViewCallback);
                    liveViewMarker.setClickable(true);
                    callback.onLiveViewResult(true, url);
                    MapRouterLog.log(TAG, "showLiveViewMarker, success");
                }

                // Clearing does nothing here; a marker already added stays on the map.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                // Failure removes the stored marker and reports false with the url.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    removeMarker(liveViewMarker);
                    callback.onLiveViewResult(false, url);
                    MapRouterLog.log(TAG, "showLiveViewMarker, fail, onLoadCleared");
                }
            });
        }
    }

    public void showEndMarker(LatLng position, int zIndex) {
        showEndMarker(position, zIndex, R.drawable.nav_end_marker_icon);
    }

    /**
     * Same null and zero checks as showStartMarker; resId applies only when endMarker is first
     * created.
     */
    public void showEndMarker(LatLng position, int zIndex, @DrawableRes int resId) {
        if (position == null) {
            MapRouterLog.log(TAG, "showEndMarker,fail,cause null");
            return;
        }
        if (Double.compare(position.latitude, 0) == 0
                || Double.compare(position.longitude, 0) == 0) {
            MapRouterLog.log(TAG, "showEndMarker,fail,cause 0:" + position);
            return;
        }

        if (null != endMarker) {
            endMarker.setPosition(position);
            endMarker.setZIndex(zIndex);
            endMarker.setRotation(0);
        } else {
            endMarker = createMarker(resId, position, 0, 0.5f, 1f, zIndex);
        }
    }

    public Marker showTollStation(LatLng position, int zIndex) {
        return showTollStationWithIcon(position, zIndex, R.drawable.self_toll_station);
    }

    /**
     * Anchor x of 0 where the other markers use 0.5; iconRes matters only on first creation.
     * Returns the stored marker so callers can adjust it further.
     */
    public Marker showTollStationWithIcon(LatLng position, int zIndex, int iconRes) {
        if (null != tollStationMarker) {
            tollStationMarker.setPosition(position);
            tollStationMarker.setZIndex(zIndex);
            tollStationMarker.setRotation(0);
        } else {
            tollStationMarker = createMarker(iconRes, position, 0, 0, 1f, zIndex);
        }

        return tollStationMarker;
    }

    /**
     * Each call builds a new marker at the fixed z-index TRAFFIC_EVENT_Z_INDEX (15) and stores it;
     * clearTrafficEvent removes the marker held in trafficEventMarker.
     */
    public Marker showTrafficEvent(@NonNull LatLng position, int reportType) {
        trafficEventMarker = createMarker(getTrafficReportIcon(reportType), position, 0, 0.5f, 1f,
                TRAFFIC_EVENT_Z_INDEX);
        return trafficEventMarker;
    }

    /**
     * No effect until startMarker exists and icon is non-null; a null listener leaves the marker
     * unclickable.
     */
    public void updateStartMarkerIcon(Bitmap icon, DidiMap.OnMarkerClickListener clickListener) {
        if (startMarker != null && icon != null) {
            startMarker.hundredthirteenpzlhkc(com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(icon));
            startMarker.setOnClickListener(clickListener);
            startMarker.setClickable(clickListener != null);
        }
    }

    /**
     * All route markers' bitmap descriptor point to the same resource.
     * Each marker's z-index is its point's zIndex minus its index in the list.
     * @param points list of marker info
     * @param iconRes of the bitmap resource
     */
    public void showRouteMarkers(List<PointData> points, int iconRes) {
        // A null or empty list returns before clearRouteMarkers, so the existing route markers
        // stay; any other list replaces them all.
        if (points == null || points.size() <= 0) {
            return;
        }
        clearRouteMarkers();
        for (int i = 0, n = points.size(); i < n; i++) {
            PointData point = points.get(i);
            if (point == null) {
                continue;
            }
            // Null entries are skipped but still use up an index: points with zIndex 20 at
            // positions 0, 1 and 2 get z-index 20, 19 and 18.
            Marker marker = createMarker(iconRes, point.position, 0, 0.5f, 0.5f, point.zIndex - i);
            if (marker != null) {
                routeMarkers.add(marker);
            }
        }
    }

    /**
     * The icon of each marker is chosen by the point's modes.
     *
     * @param points list of marker info
     */
    public List<Marker> showRouteMarkersByMode(List<PointData> points) {
        // Clears first, so a null or empty list removes all route markers and returns the empty
        // list; the returned list is routeMarkers itself.
        clearRouteMarkers();
        if (points == null || points.size() <= 0) {
            return routeMarkers;
        }
        for (int i = 0, n = points.size(); i < n; ++i) {
            PointData point = points.get(i);
            if (point == null) {
                continue;
            }
            // Anchor (0.5, 1) here, versus (0.5, 0.5) in showRouteMarkers.
            Marker marker = createMarker(getPassPointIcon(point.modes), point.position, 0, 0.5f, 1f, point.zIndex - i);
            if (marker != null) {
                routeMarkers.add(marker);
            }
        }
        return routeMarkers;
    }

    /**
     * Uses the point's resId, or the icon for its modes when resId is not set.
     *
     * @param points list of marker info
     */
    public List<Marker> showRouteMarkersWithAnchors(List<PointData> points, float anchorX,
                                                           float anchorY) {
        clearRouteMarkers();
        if (points == null || points.size() <= 0) {
            return routeMarkers;
        }
        for (int i = 0, n = points.size(); i < n; ++i) {
            PointData point = points.get(i);
            if (point == null) {
                continue;
            }
            int resId = point.resId;
            // A resId of 0 or below means unset; for example, resId 0 with modes 2 gives
            // nav_pass_point_two.
            if (resId <= 0) {
                resId = getPassPointIcon(point.modes);
            }
            Marker marker = createMarker(resId, point.position, 0, anchorX, anchorY,
                    point.zIndex - i);
            if (marker != null) {
                routeMarkers.add(marker);
            }
        }
        return routeMarkers;
    }

    /**
     * Mode 2 selects the second icon; 1 and every other value give the first.
     */
    public final int getPassPointIcon(int modes) {
        int icon;
        switch (modes) {
            case 1:
                icon = R.drawable.nav_pass_point_one;
                break;
            case 2:
                icon = R.drawable.nav_pass_point_two;
                break;
            default:
                icon = R.drawable.nav_pass_point_one;
                break;
        }
        return icon;
    }

    /**
     * @param points list of marker positions
     * @param startZIndex the display order will be start with from startZIndex
     *        i.e. startZIndex + (startZIndex - 1) + (start - 2) + ...1
     * @param startOrEndIconIndexs each point is start or end point icon index
     */
    public void showRouteMarkersWithIcons(List<LatLng> points, int startZIndex,
                                          int[] startOrEndIconIndexs) {
        // A null or empty list keeps the existing markers. startOrEndIconIndexs is indexed by list
        // position, so it needs at least as many entries as points.
        if (points == null || points.size() <= 0) {
            return;
        }
        clearRouteMarkers();
        for (int i = 0, n = points.size(); i < n; i++) {
            LatLng point = points.get(i);
            if (point == null) {
                continue;
            }
            // Index 1 gives the end icon and any other value the start icon; the z-index drops by
            // one per position from startZIndex.
            Marker marker = createMarker(getStartOrEndIcon(startOrEndIconIndexs[i])
                    , point, 0, 0.5f, 1f, startZIndex - i);
            if (marker != null) {
                routeMarkers.add(marker);
            }
        }
    }

    public final int getStartOrEndIcon(int index) {
        int icon;
        switch (index) {
            case 0:
                icon = R.drawable.nav_start_marker_icon;
                break;
            case 1:
                icon = R.drawable.nav_end_marker_icon;
                break;
            default:
                icon = R.drawable.nav_start_marker_icon;
                break;
        }
        return icon;
    }

    /**
     * Fixed z-index for traffic event markers; route end markers use 14 and the default car
     * z-index is 65.
     */
    public static final int TRAFFIC_EVENT_Z_INDEX = 15;

    /**
     * @param route  route points used for collision
     * @param intersection intersection to guide at
     * @param boundRect Screen anti-collision Rect, can be empty
     * @return create successfully
     */
    public boolean showIntersectionWaitGuide(@NonNull List<LatLng> route,
                                             @NonNull RouteIntersectionInfo intersection,
                                             @NonNull Rect boundRect) {
        // The previous group and marker are removed before any check, so a false return still
        // leaves no collision marker on the map.
        clearCollision();
        if (route == null || intersection == null || intersection.targetPosition == null
                || TextUtils.isEmpty(intersection.intersectionDes)) {
            return false;
        }

        // Codes with no icon, such as 5, return -1, and nothing is shown.
        int iconIndex = getWaitGuideIcon(intersection.intersectionCode);
        if (iconIndex == -1) {
            // 该路口代码没有对应的图标，不展示
            return false;
        }

        // The description is prefixed with 即将 and drawn on each of the four WaitGuideMarkerView
        // variants below.
        String tipsText = "即将"+intersection.intersectionDes;
        CollisionGroupOption option = new CollisionGroupOption();
        // When given, boundRect becomes the group's screen padding.
        if (boundRect != null) {
            option.setScreenPadding(boundRect);
        }
        // The returned group is kept so clearCollision can remove it later.
        collisionGroup = didiMap.C0(option);
        CollisionMarkerOption collisionMarkerOption = new CollisionMarkerOption(intersection.targetPosition);
        // 设置碰撞组中的遮挡优先级
        collisionMarkerOption.setType(32768);
        collisionMarkerOption.is3D(false);
        // Four views with different background drawables (top-right, top-left, bottom-right,
        // bottom-left) are rendered to bitmaps and added to the same option through
        // addAnchorBitmap, with mirrored number pairs: 0.04 or 0.96 horizontally, 0.92 or 0.04
        // vertically.
        WaitGuideMarkerView waitGuideMarkerViewTR = new WaitGuideMarkerView(context);
        waitGuideMarkerViewTR.hundredthirteenjwxtmua(
                R.drawable.wait_guide_marker_bg_topright, iconIndex, tipsText);
        //Wrap with DeviceWrapper
        collisionMarkerOption.addAnchorBitmap(com.didi.map.outer.model.BitmapDescriptorFactory.hundredthirteenkgwxvmefm(
                DeviceWrapper
                        .viewToBitmap(waitGuideMarkerViewTR),
                0.04f, 0.92f));

        WaitGuideMarkerView waitGuideMarkerViewTL = new WaitGuideMarkerView(context);
        waitGuideMarkerViewTL.hundredthirteenjwxtmua(
                R.drawable.wait_guide_marker_bg_topleft, iconIndex, tipsText);
        collisionMarkerOption.addAnchorBitmap(
                com.didi.map.outer.model.BitmapDescriptorFactory.hundredthirteenkgwxvmefm(DeviceWrapper.viewToBitmap(waitGuideMarkerViewTL),
                0.96f, 0.92f));

        WaitGuideMarkerView waitGuideMarkerViewBR = new WaitGuideMarkerView(context);
        waitGuideMarkerViewBR.hundredthirteenjwxtmua(
                R.drawable.wait_guide_marker_bg_bottomright, iconIndex, tipsText);
        collisionMarkerOption.addAnchorBitmap(com.didi.map.outer.model.BitmapDescriptorFactory
                .hundredthirteenkgwxvmefm(DeviceWrapper.viewToBitmap(waitGuideMarkerViewBR),
                0.04f, 0.04f));

        WaitGuideMarkerView waitGuideMarkerViewBL = new WaitGuideMarkerView(context);
        waitGuideMarkerViewBL.hundredthirteenjwxtmua(
                R.drawable.wait_guide_marker_bg_bottomleft, iconIndex, tipsText);
        collisionMarkerOption.addAnchorBitmap(com.didi.map.outer.model.BitmapDescriptorFactory
                .hundredthirteenkgwxvmefm(DeviceWrapper.viewToBitmap(waitGuideMarkerViewBL),
                0.96f, 0.04f));
        // The marker is created only after all four bitmaps have been added to the option.
        collisionMarker = collisionGroup.addCollisionOverlay(collisionMarkerOption);
        // 设置地图层级
        collisionMarker.setZIndex(62);
        // Route points are replaced, not appended, and requestCollision is called only once the
        // marker and route are both in place.
        collisionGroup.clearRoute4Collision();
        collisionGroup.addRoute4Collision(route);
        collisionGroup.requestCollision();
        return true;
    }

    /**
     * @param code 路口代码
     * @return 图标资源，-1表示该代码没有对应的图标
     */
    public final int getWaitGuideIcon(int code) {
        // Several codes share an icon: 6, 10, 11, 37 and 38 all give direction_10; 7, 20, 21, 47
        // and 48 give direction_20; 32 to 36 give direction_2; 42 to 46 give direction_3. Unlisted
        // codes keep -1.
        int text = -1;
        switch (code) {
            case 2:
                text = R.drawable.wait_guide_direction_2;
                break;
            case 3:
                text = R.drawable.wait_guide_direction_3;
                break;
            case 4:
                text = R.drawable.wait_guide_direction_4;
                break;
            case 6:
            case 10:
            case 11:
                text = R.drawable.wait_guide_direction_10;
                break;
            case 7:
                text = R.drawable.wait_guide_direction_20;
                break;
            case 20:
            case 21:
                text = R.drawable.wait_guide_direction_20;
                break;
            case 30:
            case 31:
                text = R.drawable.wait_guide_direction_30;
                break;
            case 33:
            case 32:
            case 34:
            case 35:
            case 36:
                text = R.drawable.wait_guide_direction_2;
                break;
            case 37:
            case 38:
                text = R.drawable.wait_guide_direction_10;
                break;
            case 40:
            case 41:
                text = R.drawable.wait_guide_direction_40;
                break;
            case 44:
            case 43:
            case 42:
            case 45:
            case 46:
                text = R.drawable.wait_guide_direction_3;
                break;
            case 47:
            case 48:
                text = R.drawable.wait_guide_direction_20;
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Removes the marker and nulls the field, so the next show call builds a new marker.
     */
    public void clearTrafficEvent() {
        removeMarker(trafficEventMarker);
        trafficEventMarker = null;
    }

    public void clearExtraMarker() {
        removeMarker(extraMarker);
        extraMarker = null;
    }

    public void clearTollStationMarker() {
        removeMarker(tollStationMarker);
        tollStationMarker = null;
    }

    /**
     * Remove single marker and invoke it's 'setOnClickListener(null)' as well.
     */
    public void removeSingleMarker(Marker marker) {
        removeMarker(marker);
    }

    /**
     * Remove routing markers and invoke it's 'setOnClickListener(null)' as well.
     */
    public void clearRouteMarkers() {
        // The list object is kept and emptied, so references from getRouteMarkers see it empty.
        if (null != routeMarkers && routeMarkers.size() > 0) {
            for (Marker rm : routeMarkers) {
                removeMarker(rm);
            }
            routeMarkers.clear();
        }
    }

    /**
     * Returns the live list, not a copy; showGuideMarkers clears and refills it.
     */
    public List<Marker> getGuideMarkers() {
        return guideMarkers;
    }

    public void clearGuideMarkers() {
        if (null != guideMarkers && guideMarkers.size() > 0) {
            for (Marker rm : guideMarkers) {
                removeMarker(rm);
            }
            guideMarkers.clear();
        }
    }

    /**
     * Affects only the single guideMarker field; the guideMarkers list is separate.
     */
    public void clearGuideMarker() {
        removeMarker(guideMarker);
        guideMarker = null;
    }

    /**
     * @param startZIndex the display order will be start with from startZIndex
     *        i.e. startZIndex + (startZIndex - 1) + (start - 2) + ... 1
     */
    public void showGuideMarkers(List<GuidePoint> points, int startZIndex) {
        // Clears before the null check, so an empty list removes all guide markers. Entries
        // missing a bitmap or position are skipped but still lower later z-indexes: with
        // startZIndex 30, positions 0, 1 and 2 get 30, 29 and 28.
        clearGuideMarkers();
        if (points == null || points.size() <= 0) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            GuidePoint guidePoint = points.get(i);
            if (guidePoint == null) {
                continue;
            }
            if (guidePoint.bitmapDescriptor != null && guidePoint.latLng != null) {
                Marker marker = createMarkerFromDescriptor(guidePoint.bitmapDescriptor, guidePoint.latLng, 0, 0.5f, 0.0f, startZIndex - i, false);

                if (marker != null) {
                    // The z-index is set on the marker after creation, in addition to the value
                    // passed to createMarkerFromDescriptor.
                    marker.setZIndex(startZIndex - i);
                    guideMarkers.add(marker);
                }
            }
        }
    }

    /**
     * Remove the collision marker.
     *
     * @return true when the markers which forms collision has been removed successfully.
     */
    public boolean clearCollision() {
        // The marker and group are removed independently; the return value reflects only whether a
        // group existed.
        if (null != collisionMarker) {
            collisionMarker.setOnClickListener(null);
            collisionMarker.remove();
            collisionMarker = null;
        }
        if (null != collisionGroup) {
            collisionGroup.remove();
            collisionGroup = null;
            return true;
        }
        return false;
    }

    /**
     * Removes all markers.
     */
    public void clearAllMarkers() {

        // Each stored marker is removed first, and the fields are nulled at the end.
        removeMarker(startMarker);

        removeMarker(endMarker);

        removeMarker(guideMarker);

        removeMarker(extraMarker);

        removeMarker(liveViewMarker);

        removeMarker(routeEndMarker);

        removeMarker(selfDrivingStartMarker);

        removeMarker(secondAnchorMarker);

        removeMarker(firstAnchorMarker);

        // The animation is cancelled before the car marker is removed, so no further updates reach
        // it while the field still holds it.
        cancelCarAnimation();
        removeMarker(carMarker);

        removeMarker(trafficEventMarker);

        removeMarker(tollStationMarker);

        clearRouteMarkers();

        clearCollision();

        clearGuideMarkers();

        // Nulling the fields lets later show and update calls create fresh markers instead of
        // moving removed ones.
        tollStationMarker = null;
        selfDrivingStartMarker = null;
        trafficEventMarker = null;
        liveViewMarker = null;
        routeEndMarker = null;
        secondAnchorMarker = null;
        firstAnchorMarker = null;
        guideMarker = null;
        extraMarker = null;
        carMarker = null;
        endMarker = null;
        startMarker = null;
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public Marker getGuideMarker() {
        return guideMarker;
    }

    public Marker getExtraMarker() {
        return extraMarker;
    }

    public List<Marker> getRouteMarkers() {
        return this.routeMarkers;
    }

    /**
     * Null when there are no route markers; otherwise the first marker added, which follows list
     * order.
     */
    public Marker getFirstRouteMarker() {
        if (this.routeMarkers != null && this.routeMarkers.size() > 0) {
            return this.routeMarkers.get(0);
        } else {
            return null;
        }
    }

    public Marker getSelfDrivingStartMarker() {
        return selfDrivingStartMarker;
    }

    /**
     * Returns the same field as getEndMarker.
     */
    public Marker getEndAnchorMarker() {
        return endMarker;
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public Marker getTollStationMarker() {
        return tollStationMarker;
    }

    /**
     * Null when no collision marker is shown.
     */
    public LatLng getCollisionPosition() {
        return collisionMarker != null ? collisionMarker.getPosition() : null;
    }

    /**
     * 更新动车标的方法
     */
    public void updateLocation(DIDILocation location, int zIndex) {
        // Skips null locations and any whose coordinates LatLngUtil.isNonNullValidLatLng rejects.
        // The first valid fix only places the car through updateCarMarker; later fixes animate
        // from lastPosition and lastRotation to the new fix.
        if (location != null && LatLngUtil.isNonNullValidLatLng(new LatLng(location.getLatitude(), location.getLongitude()))) {
            if (carMarker != null) {
                // Cancelling first stops the previous animation, so two animators never write to
                // the car at once.
                cancelCarAnimation();

                carAnimator = new AnimatorSet();

                LatLng nextPosition = new LatLng(location.getLatitude(),
                        location.getLongitude());
                float nextRotation = location.getBearing();

                ValueAnimator valueAnimatorPosition = ValueAnimator.ofObject(new LatLngEvaluator(),
                        lastPosition, nextPosition);
                ValueAnimator valueAnimatorRotate = ValueAnimator.ofObject(RotationEvaluator.INSTANCE,
                        lastRotation, nextRotation);

                // Both animators share the set's 200 ms linear timing; for example, 100 ms in,
                // both evaluators get fraction 0.5.
                carAnimator.setDuration(200);
                carAnimator.setInterpolator(new LinearInterpolator());
                valueAnimatorPosition.addUpdateListener(positionListener);
                valueAnimatorRotate.addUpdateListener(rotationListener);

                carAnimator.play(valueAnimatorPosition).with(valueAnimatorRotate);
                carAnimator.start();
                lastPosition = nextPosition;
                lastRotation = nextRotation;

                // The z-index is applied immediately, not animated.
                carMarker.setZIndex(zIndex);
            } else {
                lastPosition = new LatLng(location.getLatitude(), location.getLongitude());
                lastRotation = location.getBearing();
                updateCarMarker(lastPosition, lastRotation, zIndex);
            }
        }
    }

    public void updateLocationDefault(DIDILocation location) {
        // 65 is the default car z-index, above the collision marker's 62.
        updateLocation(location, 65);
    }

    /**
     * lastPosition and lastRotation are set on both paths, so a later updateLocation animates from
     * here. A new marker uses carIcon when given, otherwise nav_car_marker_icon, with anchor (0.5,
     * 0.5).
     */
    public void updateCarMarker(LatLng position, float rotation, int zIndex) {
        if (null != carMarker) {
            lastPosition = position;
            lastRotation = rotation;
            carMarker.setPosition(position);
            carMarker.setZIndex(zIndex);
            carMarker.setRotation(rotation);
        } else {
            lastPosition = position;
            lastRotation = rotation;
            // 未设置自定义车标时使用默认车标
            com.didi.map.outer.model.hundredthirteengomzpfq_2 defaultBitmapDescriptor2 = com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(R.drawable.nav_car_marker_icon);
            com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmapDescriptor2 = carIcon == null ? defaultBitmapDescriptor2 : carIcon;
            carMarker = createMarkerFromDescriptor(bitmapDescriptor2, position, rotation, 0.5f, 0.5f, zIndex,
                    false);
        }
    }

    /**
     * Fixed z-index 14, just below traffic events at 15.
     */
    public void showRouteEndMarker(LatLng position) {
        if (null != routeEndMarker) {
            routeEndMarker.setPosition(position);
            routeEndMarker.setZIndex(14);
            routeEndMarker.setRotation(0);
        } else {
            routeEndMarker = createMarker(R.drawable.nav_route_end_marker, position, 0, 0.5f, 0.5f, 14);
        }
    }

    /**
     * 按屏幕密度缩放图标，以3倍密度为基准
     */
    public Bitmap scaleBitmap(Bitmap icon) {
        // Icons are treated as drawn for density 3. On a density 2.0 screen the factor is 0.667,
        // so a 90 by 60 bitmap is scaled to 60 by 40; at exactly 3.0 the bitmap is returned
        // unchanged.
        float density = context.getResources().getDisplayMetrics().density / 3;
        if (density == 1) {
            return icon;
        }
        float width = icon.getWidth() * density;
        float height = icon.getHeight() * density;
        return com.didi.sdk.util.BitmapScaler.scale(icon, width, height, ImageView.ScaleType.CENTER_CROP, true);
    }

    /**
     * Loads the drawable through BitmapDescriptorFactory, rescales it with scaleBitmap and adds
     * the marker with zIndex passed to both zIndex and hundredthirteenfhsyc. Markers made here are
     * not clickable; callers such as updateStartMarkerIcon change that afterwards.
     */
    public Marker createMarker(int intravelPath, LatLng position, float rotation,
                                      float anchorX, float anchorY, int zIndex) {
        Bitmap tmp = com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(intravelPath).getBitmap(context);
        tmp = scaleBitmap(tmp);
        MarkerOptions markerOptions = new MarkerOptions(position)
                .anchor(anchorX, anchorY)
                .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(tmp))
                .rotation(rotation)
                .is3D(false)
                .zIndex(zIndex)
                .hundredthirteenfhsyc(zIndex);
        Marker marker = didiMap.addMarker(markerOptions);
        marker.setClickable(false);
        return marker;
    }

    /**
     * @return null when bitmapDescriptor or position is null
     */
    public Marker createMarkerFromDescriptor(com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmapDescriptor, LatLng position, float rotation,
                                                    float anchorX, float anchorY, int zIndex, boolean isClickable) {
        // Reads the descriptor's bitmap through hundredthirteenwmoimkg and rescales it. zIndex is
        // passed only through hundredthirteenfhsyc, and clickability comes from isClickable.
        if (bitmapDescriptor == null || position == null) {
            return null;
        }
        Bitmap tmp = bitmapDescriptor.hundredthirteenwmoimkg(context);
        tmp = scaleBitmap(tmp);
        MarkerOptions markerOptions = new MarkerOptions(position)
                .anchor(anchorX, anchorY)
                .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(tmp))
                .rotation(rotation)
                .is3D(false)
                .hundredthirteenfhsyc(zIndex);
        Marker marker = didiMap.addMarker(markerOptions);
        marker.setClickable(isClickable);
        return marker;
    }

    /**
     * Like createMarker, but also passes anchor through hundredthirteengjigpuez and does not call
     * setClickable.
     */
    public Marker createMarkerWithAnchor(int bitmapDescriptor, LatLng position, float rotation,
                                                float anchorX, float anchorY, PointF anchor, int zIndex) {
        Bitmap tmp = com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(bitmapDescriptor).getBitmap(context);
        tmp = scaleBitmap(tmp);
        MarkerOptions markerOptions = new MarkerOptions(position)
                .anchor(anchorX, anchorY)
                .icon(com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(tmp))
                .rotation(rotation)
                .is3D(false)
                .hundredthirteengjigpuez(anchor)
                .zIndex(zIndex);
        Marker marker = didiMap.addMarker(markerOptions);
        return marker;
    }

    /**
     * Repeated calls do nothing, because the field is nulled after cancel.
     */
    public final void cancelCarAnimation() {
        if (carAnimator != null) {
            carAnimator.cancel();
            carAnimator = null;
        }
    }

    /**
     * showGuideMarkers draws an entry only when both fields are set.
     */
    public static class GuidePoint {
        public LatLng latLng;

        public com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmapDescriptor;
    }

    /**
     * Called with the url on success and on load failure, including when the loaded bitmap is
     * null.
     */
    public interface LiveViewCallback {
        void onLiveViewResult(boolean isSuccess, String url);
    }
}
