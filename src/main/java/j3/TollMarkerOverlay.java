/*
 * Draws and animates toll-station and inner-route markers, plus a temporary animated route
 * polyline, on the DidiMap held by a NaviMapHolder, and finds route sections through a
 * NaviRouteManager. Timing runs on one main-looper Handler: a marker is added, and then a runnable
 * that switches or removes it is posted after DISPLAY_DELAY. clearTollAndInnerRouteMarker and
 * clearAll drop every pending callback before anything new is shown. Bubble and pulse scale
 * animations go through scheduleAnimator and startAnimatorNow, which keep a single mainAnimator,
 * so starting one cancels the previous one; the polyline uses its own polylineAnimator. Marker
 * fields are shared state that runnables and animator listeners remove and set to null, so the
 * callbacks check them for null first.
 */
package j3;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.common.utils.RouteStats;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.MapElement;

import h3.BitmapHelper;
import j4.DeviceInfo;
import j4.GeoUtils;
import o3.NaviFlag;
import o3.NaviUtils;
import p3.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费站动画覆盖物
 */
public class TollMarkerOverlay {
    /**
     * Length of one cycle of the pulse ring's 0.1 to 8 scale; the cycle repeats until mainAnimator
     * is cancelled.
     */
    public static final long PULSE_DURATION = 1000; // 气泡扩散动画时间
    /**
     * Each phase of the toll-then-bubble sequence lasts this long, so a full two-phase sequence
     * runs about 10 s before the second marker is removed.
     */
    public static final long DISPLAY_DELAY = 5000;   // 显示时长
    /**
     * Used both for the bubble growing from 0.1 to 1 in showBubble and for shrinking it from 1 to
     * 0.1 in fadeBubbleRunnable.
     */
    public static final long FADE_DURATION = 450; // 气泡缩放动画时间
    /**
     * Duration of the linear 0 to 1 animation that addRoutePolyline applies to tollPolyline.
     */
    public static final long ROUTE_ANIMATE_TIME = 800L;
    public static final long ROUTE_ANIMATE_DEALY_TIME_FIRST = 800L;
    public static final long ROUTE_ANIMATE_DEALY_TIME_REFESH = 50L;
    /**
     * Static and mutable, so it is shared by every instance; addRoutePolyline reads it when it
     * posts, starting at 800 ms until setRouteAnimateDelayTime replaces it, for example with the
     * 50 ms value.
     */
    public static long routeAnimateDelayTime = ROUTE_ANIMATE_DEALY_TIME_FIRST;

    /**
     * Asset names passed to NaviUtils.loadBitmapOptions: the circle becomes the pulse ring icon,
     * the toll image becomes the toll marker icon.
     */
    public static final String CIRCLE_BG_ICON_NAME = "circle_bg.png";
    public static final String TOLL_ICON_NAME = "toll_main.png";

    /**
     * addRoutePolyline takes index 0 for a selected route and index 2 for an unselected one.
     */
    public static final String[] COLOR_TEXTURES = new String[]{
            "color_texture.png",
            "color_texture_night.png",
            "color_texture_unselected.png",
            "color_texture_unselected_night.png",
    };

    /**
     * Built once by createTollIcon and reused by both the primary and secondary toll markers.
     */
    public BitmapDescriptor tollIcon = null;
    public BitmapDescriptor innerIcon = null;
    /**
     * Built on the first showBubble call and then reused as the icon of every pulse marker.
     */
    public BitmapDescriptor circleIcon = null;
    /**
     * Passed to hundredthirteenklkvqnl for both the bubble and the pulse marker.
     */
    public static final PointF INFO_ANCHOR = new PointF(0.1f, 0.1f);

    public NaviMapHolder mapHolder;
    public NaviRouteManager routeManager;
    /**
     * Lives for DISPLAY_DELAY after it is shown, then removeTollRunnable removes it and sets it to
     * null.
     */
    public Marker tollMarker;
    /**
     * Kept apart from the animated markers: neither clear method touches it; only
     * removeSecondaryTollMarker removes it.
     */
    public Marker secondaryTollMarker;
    /**
     * Scaled in by showBubble and scaled out by fadeBubbleRunnable; clearMarkersRunnable removes
     * it at once.
     */
    public Marker bubbleMarker;
    /**
     * Added when the bubble's grow animation ends and scaled in a loop until removed.
     */
    public Marker pulseMarker;
    /**
     * Set by addRoutePolyline and removed when its animation ends or is cancelled, or by clearAll.
     */
    public Polyline tollPolyline;
    /**
     * removeCallbacksAndMessages(null) on this handler drops every pending post, including a
     * polyline animation start that is still waiting in addRoutePolyline.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()); // 申明延迟的handler 用于控制气泡的显示时间以及收费站marker的显示时间
    /**
     * Holds at most one running bubble or pulse animation; startAnimatorNow cancels the old one
     * before it replaces it.
     */
    public ValueAnimator mainAnimator;
    public ValueAnimator polylineAnimator;
    /**
     * Refreshed from the downloader's params before each stats report; if those params are
     * unavailable the last value, initially empty, is reported.
     */
    public String tripId = "";


    /**
     * Removes the toll marker and clears the field; running it again does nothing, so it can be
     * both posted and called directly.
     */
    public Runnable removeTollRunnable = new Runnable() {
        @Override
        public void run() {
            if (tollMarker != null) {
                tollMarker.remove();
                tollMarker = null;
            }
        }
    };

    /**
     * Stops the pulse loop, removes the pulse ring, then shrinks the bubble from 1 to 0.1 over
     * FADE_DURATION and removes it when the shrink finishes.
     */
    public Runnable fadeBubbleRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancelled before the pulse is removed so the looping listener stops scaling a marker
            // that is going away.
            if (mainAnimator != null) {
                mainAnimator.cancel();
            }
            if (pulseMarker != null) {
                pulseMarker.remove();
                pulseMarker = null;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ratio = (float) animation.getAnimatedValue();
                    if (bubbleMarker != null) {
                        bubbleMarker.setScale(new PointF(ratio, ratio));
                    }
                }
            });
            animator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                // Android also calls onAnimationEnd after a cancel, so the bubble is still removed
                // if a later startAnimatorNow cancels this shrink.
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (bubbleMarker != null) {
                        bubbleMarker.remove();
                        bubbleMarker = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Going through scheduleAnimator makes the shrink the new mainAnimator, so a clear
            // call can cancel it too.
            scheduleAnimator(animator, FADE_DURATION, false);
        }
    };

    /**
     * Removes the bubble and pulse immediately with no fade; a shrink end listener may already
     * have removed the bubble, which the null checks cover.
     */
    public Runnable clearMarkersRunnable = new Runnable() {
        @Override
        public void run() {
            if (mainAnimator != null) {
                mainAnimator.cancel();
            }
            if (bubbleMarker != null) {
                bubbleMarker.remove();
                bubbleMarker = null;
            }
            if (pulseMarker != null) {
                pulseMarker.remove();
                pulseMarker = null;
            }
        }
    };

    /**
     * Last route id shown by showTollMarkerFor; -1 means none, and a change of id is what triggers
     * a stats report.
     */
    public long currentRouteId = -1;

    /**
     * Nothing is loaded here; the map and route sections are read on each call, so a null holder
     * or manager makes the methods return early.
     */
    public TollMarkerOverlay(NaviMapHolder mapHolder, NaviRouteManager routeManager) {
        this.mapHolder = mapHolder;
        this.routeManager = routeManager;
    }

    /**
     * Returns null without a route manager; callers then report route type 5.
     */
    public final NaviFlag getNaviFlag() {
        if (routeManager != null) {
            return routeManager.getNaviFlag();
        }
        return null;
    }

    public static void setRouteAnimateDelayTime(long routeAnimateDelayTime) {
        TollMarkerOverlay.routeAnimateDelayTime = routeAnimateDelayTime;
    }

    /**
     * Copies the route into a new polyline at once, replacing tollPolyline, then after
     * routeAnimateDelayTime runs a linear 0 to 1 animation on it; at the end or on cancel the line
     * is removed, the polyline argument gets priberix(1) and car rotation is turned off. It needs
     * a map, a route, and non-null points and traffic index list.
     */
    public void addRoutePolyline(Route route, boolean selected, float width, Polyline polyline) {
        DidiMap map = getDidiMap();
        if (map == null || route == null || route.points == null || route.trafficIndexList == null) {
            HWLog.log("navoverlay", "addPolyLine_return");
            return;
        }
        final PolylineOptions options = new PolylineOptions();
        ArrayList<LatLng> dplist = route.points;
        // Null points are skipped and each remaining point is copied with new LatLng(p), so the
        // options hold their own instances rather than those in route.points.
        List<LatLng> points = new ArrayList<>(dplist.size());
        int size = dplist.size();
        for (int i = 0; i < size; i++) {
            LatLng p = dplist.get(i);
            if (p != null) {
                points.add(new LatLng(p));
            }
        }
        options.o(points);

        // Only logs the first null entry and stops; the options built from the route are not
        // changed by this check.
        for (Integer integer : route.trafficIndexList) {
            if (integer == null) {
                RouteStats.logError("route.getRouteTrafficIndex() item == null, routeid = " + routeManager.getCurrentRouteId());
                break;
            }
        }
        options.p(route.getLineColor());
        options.q(0);
        options.hundredthirteenfhsyc(true);
        // Selected and unselected lines differ in the boolean flags, the float passed to z, and
        // the texture taken from COLOR_TEXTURES.
        if (selected) {
            options.hundredthirteenrhgysb(true);
            options.z(50.0f);
            options.r(true);
            options.i(COLOR_TEXTURES[0], "", 1);
        } else {
            options.hundredthirteenrhgysb(false);
            options.z(10.0f);
            options.r(false);
            options.i(COLOR_TEXTURES[2], "", 1);
        }
        options.x(true);
        options.d(true).y(width);
        options.hundredthirteenkgwxvmefm(0.0f);

        options.n(true);
        // The old line is removed here but the field is only replaced on the next line; the old
        // animation's listeners compare against their own line, so they leave the new one alone.
        if (tollPolyline != null) {
            tollPolyline.remove();
        }
        // Both lines are captured as finals so the delayed runnable and listeners act on the lines
        // from this call, not on whatever the fields hold later.
        final Polyline tempPolyline = polyline;
        final Polyline animatedPolyline = map.addPolyline(options);
        tollPolyline = animatedPolyline;
        // Posting through handler means a clear call made before the delay passes drops the
        // animation start, while the line added above stays on the map.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A previous animation is cancelled first, and its cancel listener cleans up
                // tollPolyline only while that field still holds the line it was started for.
                if (polylineAnimator != null) {
                    polylineAnimator.cancel();
                }
                polylineAnimator = ValueAnimator.ofFloat(0, 1);
                polylineAnimator.setDuration(ROUTE_ANIMATE_TIME);
                polylineAnimator.setInterpolator(new LinearInterpolator());
                polylineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Moves linearly from 0 to 1 over ROUTE_ANIMATE_TIME, for example 0.5 at
                        // 400 ms of 800 ms, and each frame value is handed to
                        // hundredthirteengtqkhwzv.
                        float fraction = (float) animation.getAnimatedValue();
                        if (tollPolyline != null) {
                            tollPolyline.hundredthirteengtqkhwzv(fraction);
                        }
                    }
                });
                polylineAnimator.addListener(new ValueAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The identity check matters when a later call has already put a new line
                        // in tollPolyline; without it this listener would remove the newer line.
                        if (tollPolyline != null && tollPolyline == animatedPolyline) {
                            tollPolyline.remove();
                            tollPolyline = null;
                        }
                        if (tempPolyline != null) {
                            tempPolyline.priberix(1);
                        }
                        if (mapHolder != null) {
                            mapHolder.setCarRotationEnabled(false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // Same cleanup as onAnimationEnd, so a cancel from clearAll or a newer
                        // call still removes this line and restores the passed polyline.
                        if (tollPolyline != null && tollPolyline == animatedPolyline) {
                            tollPolyline.remove();
                            tollPolyline = null;
                        }
                        if (tempPolyline != null) {
                            tempPolyline.priberix(1);
                        }
                        if (mapHolder != null) {
                            mapHolder.setCarRotationEnabled(false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // Route width and style are set only once the animation starts; neither listener
                // resets them, they only turn car rotation off.
                polylineAnimator.start();
                mapHolder.setRouteWidth(1);
                mapHolder.setRouteStyle(3);
            }
        }, routeAnimateDelayTime);
    }


    /**
     * Always clears first; with a zero delay the markers are drawn synchronously, otherwise the
     * draw is posted, and a later call's clear drops a draw that is still pending.
     */
    public void showTollAndInnerRouteMarker(final long routeId, long timeDelay) {
        clearTollAndInnerRouteMarker();
        if (timeDelay == 0) {
            drawTollAndInnerRouteMarkerInner(routeId);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawTollAndInnerRouteMarker(TollMarkerOverlay.this, routeId);
                }
            }, timeDelay);
        }

    }

    /**
     * Pending callbacks are dropped before markers are removed so a queued phase switch cannot add
     * a marker after the clear. Cancelling first can run the bubble grow's end listener, which
     * adds a pulse and starts its loop; clearMarkersRunnable then cancels that loop and removes
     * the pulse.
     */
    public void clearTollAndInnerRouteMarker() {
        HWLog.log("ccTestt", "clearTollAndInnerRouteMarker  inner:");
        if (mainAnimator != null) {
            mainAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        removeTollRunnable.run();
        clearMarkersRunnable.run();
    }

    /**
     * 显示收费站Marker
     */
    public void showSecondaryTollMarker(long id) {
        // Removes the current secondary marker and the animated markers, so one toll marker at
        // most is on the map afterwards.
        removeSecondaryTollMarker(id);
        clearTollAndInnerRouteMarker();
        if (routeManager == null || routeManager.getCurrentRoute() == null) {
            return;
        }
        List<RoutePlanDescriptor> routes = routeManager.getRouteSections();
        DidiMap map = getDidiMap();
        if (routes == null || routes.size() == 0 || map == null) {
            return;
        }
        for (RoutePlanDescriptor routePlanDescriptor : routes) {
            // Route ids are compared as long values; only the first matching section is used
            // because of the break below.
            if (id == Long.valueOf(routePlanDescriptor.getRouteId()).longValue()) {
                LatLng startPoint = routePlanDescriptor.getCenterPoint();
                if (startPoint == null) {
                    return;
                }
                if (tollIcon == null) {
                    tollIcon = createTollIcon();
                }
                if (tollIcon != null) {
                    // An anchor of (0, 1) puts the icon's bottom-left corner on the section's
                    // center point.
                    secondaryTollMarker = map.addMarker(new MarkerOptions(new LatLng(startPoint)).
                            anchor(0.0f, 1.0f).icon(tollIcon)
                            .is3D(false).zIndex(10f));
                    NaviFlag naviFlag = this.getNaviFlag();
                    if(routeManager != null && routeManager.getRouteDownloader() != null && routeManager.getRouteDownloader().doParamGet() != null) {
                        tripId = routeManager.getRouteDownloader().doParamGet().tripId;
                    }
                    // Route type 5 is reported when no NaviFlag is available.
                    RouteStats.reportTollMarker(naviFlag == null ? 5 : naviFlag.getRouteType(), tripId);
                    // The route's tollPos is cleared only after a marker was added; if no icon
                    // could be built it is left as it was.
                    routePlanDescriptor.route.tollPos = null;
                }
                break;
            }
        }
    }

    /**
     * Finds the section with this id, parses its percent text, and chooses how to sequence the
     * toll marker at the center point and the percent bubble at the end point.
     */
    public final void drawTollAndInnerRouteMarkerInner(final long routeId) {
        HWLog.log("ccTestt", "drawTollAndInnerRouteMarkerInner  inner:");
        if (routeManager == null || routeManager.getCurrentRoute() == null) {
            return;
        }
        final DidiMap map = getDidiMap();
        List<RoutePlanDescriptor> routes = routeManager.getRouteSections();
        if (routes == null || routes.size() == 0 || map == null) {
            return;
        }
        for (RoutePlanDescriptor routePlanDescriptor : routes) {
            if (routeId != Long.valueOf(routePlanDescriptor.getRouteId()).longValue()) {
                continue;
            }
            final LatLng startPoint = routePlanDescriptor.getCenterPoint();
            final LatLng endPoint = routePlanDescriptor.getEndPoint();
            final String percentText = routePlanDescriptor.getPercentText();
            // Accepts any parsed value from -1 to 100 inclusive; for example "35" is valid, "120"
            // is out of range and "abc" throws and counts as invalid.
            float percent = -1;
            boolean validPercent;
            try {
                percent = Float.valueOf(percentText);
                validPercent = percent >= -1 && percent <= 100;
            } catch (NumberFormatException exception) {
                validPercent = false;
            }

            // With both points and a valid percent, the two markers take turns; otherwise at most
            // one of them is shown.
            if (validPercent && startPoint != null && endPoint != null) {
                double startPointDis = Double.MAX_VALUE;
                double endPointDis = Double.MAX_VALUE;
                final float percentValue = percent;
                // Distances are measured from routeOverlay.hundredthirteenzmkrpemfe() when a car
                // marker exists, else from the section's first route point; if neither is
                // available both stay at MAX_VALUE and the bubble-first branch is taken.
                Locator routeOverlay = mapHolder.getRouteOverlay();
                if (mapHolder.getCarMarker() != null) {
                    startPointDis = GeoUtils.computeDistance(routeOverlay.hundredthirteenzmkrpemfe(), startPoint);
                    endPointDis = GeoUtils.computeDistance(routeOverlay.hundredthirteenzmkrpemfe(), endPoint);
                } else {
                    List<LatLng> points = routePlanDescriptor.getRoutePoints();
                    if (points != null && points.size() > 0) {
                        startPointDis = GeoUtils.computeDistance(points.get(0), startPoint);
                        endPointDis = GeoUtils.computeDistance(points.get(0), endPoint);
                    }
                }
                // Example: a center point 800 m away and an end point 300 m away give the bubble
                // first for 5 s, then a fade, then the toll marker for 5 s.
                if (endPointDis <= startPointDis) { // 终点不远于起点：先显示气泡，再显示收费站
                    showBubble(endPoint, percentValue);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fade starts first, so the shrinking bubble and the new toll
                            // marker are briefly on screen together.
                            fadeBubbleRunnable.run();
                            moveTollMarkerTo(startPoint);
                            handler.postDelayed(removeTollRunnable, DISPLAY_DELAY);
                        }
                    }, DISPLAY_DELAY);
                } else { // 先显示收费站，再在终点显示气泡
                    // The toll marker is shown for DISPLAY_DELAY, then removed directly, the
                    // bubble grows, and its fade is posted for another DISPLAY_DELAY.
                    moveTollMarkerTo(startPoint);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeTollRunnable.run();
                            showBubble(endPoint, percentValue);
                            handler.postDelayed(fadeBubbleRunnable, DISPLAY_DELAY);
                        }
                    }, DISPLAY_DELAY);
                }
            } else {
                // A center point alone shows just the toll marker for DISPLAY_DELAY; the bubble is
                // shown alone only when there is no center point.
                if (startPoint != null) {
                    moveTollMarkerTo(startPoint);
                    handler.postDelayed(removeTollRunnable, DISPLAY_DELAY);
                } else if (validPercent && endPoint != null) { // 气泡开始
                    showBubble(endPoint, percent);
                    handler.postDelayed(fadeBubbleRunnable, DISPLAY_DELAY);
                }
            }
            break;
        }
    }

    /**
     * Cancels the previous mainAnimator, installs this one, and makes it repeat forever when loop
     * is true; a looping animator only stops when another start or a clear cancels it.
     */
    public final void startAnimatorNow(ValueAnimator animator, long duration, boolean loop) {
        if (mainAnimator != null) {
            mainAnimator.cancel();
        }
        mainAnimator = animator;
        if (loop) {
            mainAnimator.setRepeatMode(ValueAnimator.RESTART);
            mainAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mainAnimator.setDuration(duration);
        mainAnimator.start();
    }

    /**
     * Starts at once when DeviceInfo.isReady() is true; otherwise the start is posted to the
     * handler, where a clear can drop it before it runs.
     */
    public final void scheduleAnimator(final ValueAnimator animator, final long duration, final boolean loop) {
        if (DeviceInfo.isReady()) {
            startAnimatorNow(animator, duration, loop);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startAnimatorNow(animator, duration, loop);
                }
            });
        }
    }

    /**
     * Inflates the bubble layout and renders it to a bitmap; a percent of 0 or less uses the
     * single_bg background and hides the text. It returns the bitmap with a vertical anchor
     * fraction, or null when the context or either rendered bitmap is missing.
     */
    public static Pair<Bitmap, Float> createBubbleBitmap(Context context, float percent) {
        if (context == null) {
            return null;
        }
        // 从布局中获取子部件
        View iconView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        iconView = inflater.inflate(R.layout.innerroute_bg_wrapper, null);
        TextView text = (TextView) iconView.findViewById(R.id.inner_route_fees_bubble_tv);
        LinearLayout bg = (LinearLayout) iconView.findViewById(R.id.layout_bg);
        ImageView icon = (ImageView) iconView.findViewById(R.id.inner_ic);
        if (percent <= 0) {
            bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.single_bg));
            text.setVisibility(View.GONE);
        } else {
            // The cast truncates, so 35.7 becomes "35%".
            String percentText = (int) percent + "%";
            String deltaText = String.format(context.getResources().getString(R.string.inner_route_str), percentText);
            Spannable builder = new SpannableString(deltaText);
            // The span starts at a fixed character index 4 and covers the length of percentText, so the
            // string resource must have the %s placeholder at offset 4. If it does not, the colour
            // lands on the wrong text, or setSpan throws when the formatted text is shorter than 4
            // + percentText.length().
            int index = 4;
            int color = Color.parseColor("#555555");
            builder.setSpan(new ForegroundColorSpan(color),
                    index, percentText.length() + index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(builder);
        }
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(iconView);
        Bitmap icIcon = BitmapUtil.convertViewToBitmap(icon);
        Pair<Bitmap, Float> pair = null;
        if (bitmap != null && icIcon != null) {
            // Example: a 120 px bubble and a 40 px icon give (120 - 20) / 120 = 0.833, which
            // places the map point 20 px above the bubble's bottom edge; the half height uses
            // integer division, so a 41 px icon also gives 20.
            float anchorY = (float) (bitmap.getHeight() - icIcon.getHeight() / 2) / bitmap.getHeight();
            pair = new Pair<>(bitmap, anchorY);
        }
        return pair;
    }

    /**
     * Adds the bubble at the point, reports it, grows it from 0.1 to 1 over FADE_DURATION, and
     * when that ends adds a faint flat pulse ring at the same point and scales it from 0.1 to 8
     * every PULSE_DURATION until cancelled.
     */
    public final void showBubble(final LatLng point, float percent) {
        final DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        if (circleIcon == null) {
            Bitmap bitmap = NaviUtils.loadBitmapOptions(map.getMapView().getContext(), CIRCLE_BG_ICON_NAME, true);
            Bitmap scaledBitmap = BitmapHelper.scaleIcon(bitmap);
            circleIcon = BitmapDescriptorFactory.fromBitmap(scaledBitmap);
        }
        Pair<Bitmap, Float> pair = createBubbleBitmap(map.getMapView().getContext(), percent);
        // If the bubble bitmap could not be built, neither a marker nor a report is made.
        if (pair == null) {
            return;
        }
        Bitmap bitmap = pair.first;
        float anchorY = pair.second;
        // A zIndex of 55 keeps the bubble above the pulse ring at 54 and the toll marker at 10.
        bubbleMarker = map.addMarker(new MarkerOptions(new LatLng(point)).
                anchor(0.5f, anchorY).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .is3D(false).flat(false).hundredthirteenklkvqnl(INFO_ANCHOR).zIndex(55));

        if (routeManager != null && routeManager.getRouteDownloader() != null && routeManager.getRouteDownloader().doParamGet() != null) {
            tripId = routeManager.getRouteDownloader().doParamGet().tripId;
        }
        RouteStats.reportInnerMarker(tripId);
        ValueAnimator animator = ValueAnimator.ofFloat(0.1f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                if (bubbleMarker != null) {
                    bubbleMarker.setScale(new PointF(ratio, ratio));
                }
            }
        });
        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after a cancel too, so a cancelled grow still adds
                // the pulse; both clear paths then cancel mainAnimator again and remove the pulse.
                DidiMap map = getMapOf(TollMarkerOverlay.this);
                if (map != null) {
                    pulseMarker = map.addMarker(new MarkerOptions(new LatLng(point))
                            .anchor(0.5f, 0.5f)
                            .icon(getCircleIcon(TollMarkerOverlay.this))
                            .alpha(0.14f)
                            .is3D(true)
                            .flat(true)
                            .zIndex(54)
                            .hundredthirteenklkvqnl(getInfoAnchor()));
                }
                // The loop restarts at 0.1 each second, so the ring grows to eight times its size
                // and then jumps back.
                ValueAnimator animator = ValueAnimator.ofFloat(0.1f, 8f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float ratio = (float) animation.getAnimatedValue();
                        if (pulseMarker != null) {
                            pulseMarker.setScale(new PointF(ratio, ratio));
                        }
                    }
                });
                // Making the loop the mainAnimator is what lets fadeBubbleRunnable and the clear
                // methods stop it.
                scheduleAnimator(animator, PULSE_DURATION, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scheduleAnimator(animator, FADE_DURATION, false);
    }

    /**
     * Adds a new toll marker and overwrites tollMarker without removing any marker the field
     * already held; it reports only when asked and an icon exists.
     */
    public final void showTollMarker(LatLng point, boolean reportOuterMarker) {
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        if (tollIcon == null) {
            tollIcon = createTollIcon();
        }
        if (tollIcon != null) {
            tollMarker = map.addMarker(new MarkerOptions(new LatLng(point)).
                    anchor(0.0f, 1.0f).icon(tollIcon)
                    .flat(false).is3D(false).zIndex(10f));
            if (reportOuterMarker) {
                NaviFlag naviFlag = getNaviFlag();
                if(routeManager != null && routeManager.getRouteDownloader() != null && routeManager.getRouteDownloader().doParamGet() != null) {
                    tripId = routeManager.getRouteDownloader().doParamGet().tripId;
                }

                RouteStats.reportTollMarker(naviFlag == null ? 5 : naviFlag.getRouteType(), tripId);
            }
        }
    }

    /**
     * Scales the asset by density / 3, for example 0.667 at density 2, so a 90 px image becomes 60
     * px; at density 3 the ratio is 1 and the original is used. If scaling fails the original
     * bitmap is used; an existing tollIcon is returned unchanged, and null is returned without a
     * map.
     */
    public final BitmapDescriptor createTollIcon() {
        DidiMap map = getDidiMap();
        Bitmap bitmap = null;
        if (map != null) {
            if (tollIcon == null) {
                Bitmap originBitmap = NaviUtils.loadBitmapOptions(map.getMapView().getContext(), TOLL_ICON_NAME, true);
                float ratio = map.getMapView().getContext().getResources().getDisplayMetrics().density / 3.0f;
                if (ratio != 1.0f) {
                    Matrix matrix = new Matrix();
                    matrix.setScale(ratio, ratio);
                    try {
                        bitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
                    } catch (IllegalArgumentException | OutOfMemoryError exception) {
                        // 缩放失败时使用原图
                    }
                }
                if (bitmap != null) {
                    tollIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                } else if (originBitmap != null) {
                    tollIcon = BitmapDescriptorFactory.fromBitmap(originBitmap);
                }
            }
            return tollIcon;
        }
        return null;
    }

    /**
     * Does everything clearTollAndInnerRouteMarker does, plus it stops the polyline animation and
     * removes the line; the secondary toll marker is left in place.
     */
    public void clearAll() {
        HWLog.log("ccTestt", "clearAll  inner:");

        if (mainAnimator != null) {
            mainAnimator.cancel();
        }
        // Cancelling first lets the cancel listener remove its own line and restore the passed
        // polyline; the removal below covers a line whose animation start was still waiting on the
        // handler.
        if (polylineAnimator != null) {
            polylineAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (tollPolyline != null) {
            tollPolyline.remove();
            tollPolyline = null;
        }
        removeTollRunnable.run();
        clearMarkersRunnable.run();
        if (mapHolder != null) {
            mapHolder.setCarRotationEnabled(false);
        }
    }

    /**
     * 移除收费站Marker
     */
    public void removeSecondaryTollMarker(long id) {
        // Removing the marker and setting the field to null lets showSecondaryTollMarker call this
        // before adding a new one; a second call does nothing.
        if (secondaryTollMarker != null) {
            secondaryTollMarker.remove();
            secondaryTollMarker = null;
        }
    }

    /**
     * Shows only the toll marker of the matching section for DISPLAY_DELAY. Example: ids 7, 7, 8,
     * 7 give reports on the first, third and fourth calls, since currentRouteId remembers only the
     * last id.
     */
    public void showTollMarkerFor(long id) {
        clearTollAndInnerRouteMarker();
        if (routeManager == null || routeManager.getCurrentRoute() == null) {
            return;
        }
        List<RoutePlanDescriptor> routes = routeManager.getRouteSections();
        DidiMap map = getDidiMap();
        if (routes == null || routes.size() == 0 || map == null) {
            return;
        }
        for (RoutePlanDescriptor routePlanDescriptor : routes) {
            if (id != Long.valueOf(routePlanDescriptor.getRouteId()).longValue()) {
                continue;
            }
            final LatLng startPoint = routePlanDescriptor.getCenterPoint();
            if (startPoint == null) {
                return;
            }
            boolean reportOuterMarker = false;
            if (currentRouteId != id) {
                currentRouteId = id;
                reportOuterMarker = true;
            }
            showTollMarker(startPoint, reportOuterMarker);
            handler.postDelayed(removeTollRunnable, DISPLAY_DELAY);
            break;
        }
    }

    /**
     * 获取所有收费站相关marker
     */
    public List<MapElement> getAllMarkers() {
        // Holds only the non-null markers, in the order toll, secondary, pulse, bubble.
        List<MapElement> markers = new ArrayList<>();
        if (tollMarker != null) {
            markers.add(tollMarker);
        }
        if (secondaryTollMarker != null) {
            markers.add(secondaryTollMarker);
        }
        if (pulseMarker != null) {
            markers.add(pulseMarker);
        }
        if (bubbleMarker != null) {
            markers.add(bubbleMarker);
        }
        return markers;
    }

    /**
     * 获取收费站动画marker
     */
    public List<Marker> getMarkers() {
        // Holds only the toll marker and the bubble, so the secondary marker and the pulse ring
        // are left out.
        List<Marker> markers = new ArrayList<>(2);
        if (tollMarker != null) {
            markers.add(tollMarker);
        }
        if (bubbleMarker != null) {
            markers.add(bubbleMarker);
        }
        return markers;
    }

    public final void moveTollMarkerTo(LatLng point) {
        // Passes true, so every toll marker added this way is reported, and a new marker is added
        // each time.
        showTollMarker(point, true);
    }

    /**
     * Returns null without a holder; the callers above treat a null map as a reason to stop.
     */
    public final DidiMap getDidiMap() {
        if (mapHolder != null) {
            return mapHolder.getDidiMap();
        }
        return null;
    }

    /**
     * Static accessors like this one let the anonymous listeners and runnables reach instance
     * state, for example the map and circle icon when the pulse is added.
     */
    public static DidiMap getMapOf(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.getDidiMap();
    }

    public static PointF getInfoAnchor() {
        return INFO_ANCHOR;
    }

    public static BitmapDescriptor getCircleIcon(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.circleIcon;
    }

    /**
     * Return the shared runnables themselves, so running them from outside acts on this instance's
     * markers.
     */
    public static Runnable getFadeBubbleRunnable(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.fadeBubbleRunnable;
    }

    public static Runnable getRemoveTollRunnable(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.removeTollRunnable;
    }

    public static NaviMapHolder getMapHolder(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.mapHolder;
    }

    /**
     * Return whatever the field holds at the moment, which may be null after a removal or before
     * anything was shown.
     */
    public static ValueAnimator getMainAnimator(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.mainAnimator;
    }

    public static Handler getHandler(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.handler;
    }

    public static Polyline getTollPolyline(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.tollPolyline;
    }

    public static Marker getPulseMarker(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.pulseMarker;
    }

    public static Marker getBubbleMarker(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.bubbleMarker;
    }

    public static Marker getTollMarker(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.tollMarker;
    }

    public static ValueAnimator getPolylineAnimator(TollMarkerOverlay scrollOverlay) {
        return scrollOverlay.polylineAnimator;
    }

    /**
     * Forward to the instance methods unchanged, including the cancellation of any current
     * mainAnimator.
     */
    public static void scheduleAnimatorFor(final TollMarkerOverlay scrollOverlay, final ValueAnimator animator, final long duration, final boolean loop) {
        scrollOverlay.scheduleAnimator(animator, duration, loop);
    }

    public static void startAnimatorNowFor(final TollMarkerOverlay scrollOverlay, final ValueAnimator animator, final long duration, final boolean loop) {
        scrollOverlay.startAnimatorNow(animator, duration, loop);
    }

    public static void moveTollMarkerAt(TollMarkerOverlay scrollOverlay, LatLng latLng) {
        scrollOverlay.moveTollMarkerTo(latLng);
    }

    public static void showBubbleAt(TollMarkerOverlay scrollOverlay, LatLng point, float percent) {
        scrollOverlay.showBubble(point, percent);
    }

    /**
     * Used by the delayed runnable in showTollAndInnerRouteMarker to run the draw on that
     * instance.
     */
    public static void drawTollAndInnerRouteMarker(TollMarkerOverlay scrollOverlay, long routeId) {
        scrollOverlay.drawTollAndInnerRouteMarkerInner(routeId);
    }

    /**
     * Each setter assigns the field and returns the value just assigned; no marker or animator
     * that the field held before is removed or cancelled.
     */
    public static ValueAnimator setPolylineAnimator(TollMarkerOverlay scrollOverlay, ValueAnimator valueAnimator) {
        return scrollOverlay.polylineAnimator = valueAnimator;
    }

    public static Polyline setTollPolyline(TollMarkerOverlay scrollOverlay, Polyline tollPolyline) {
        return scrollOverlay.tollPolyline = tollPolyline;
    }

    public static Marker setBubbleMarker(TollMarkerOverlay scrollOverlay, Marker bubbleMarker) {
        return scrollOverlay.bubbleMarker = bubbleMarker;
    }

    public static Marker setPulseMarker(TollMarkerOverlay scrollOverlay, Marker pulseMarker) {
        return scrollOverlay.pulseMarker = pulseMarker;
    }

    /**
     * Replacing tollMarker this way leaves the previous marker on the map, because
     * removeTollRunnable only removes whatever the field holds.
     */
    public static Marker setTollMarker(TollMarkerOverlay scrollOverlay, Marker tollMarker) {
        return scrollOverlay.tollMarker = tollMarker;
    }
}
