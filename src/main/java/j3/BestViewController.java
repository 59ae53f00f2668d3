/*
 * Drives the navigation map camera from car positions and route guidance. updateRouteView or
 * updateByRoute records the car's bind index. Then updateCarOnlyView or updateFullView picks a
 * target point, a view state, a rotation, a pitch and a zoom level, and passes them to
 * moveOrAnimateCamera. Zoom comes from the map's level calculators, clamped to NavLevelConfig
 * bounds and fitted inside the margins set by setMargin2D and setMargin3D. Fields carry state from
 * one update to the next (level, pitch, map angle, bind index, previous intersection, smoothed
 * angle), so the update methods expect one call per location update, in order. The nested
 * DebugOverlay draws values and margin guide lines over the map when debug mode is on.
 */
package j3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b3.RouteGuidanceJniWrapper;
import ca.CarLocation;
import ca.RouteDetails;
import com.didi.hawaii.basic.NetConfig;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.hawiinav.common.utils.PathUtils;
import e3.StartViewConfig;
import h3.NavLevelConfig;
import j4.GeoUtils;
import j4.GeometryUtils;
import o3.NaviUtils;
import p3.Route;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 最佳View
 */
 public final class BestViewController {
    public static final String TAG = "BestView";

    /**
     * 导航视野状态
     * 1. 驾驶轮
     * 2. 准备轮
     * 3. 执行轮
     * 4. 匝道
     * 5. 仅跟随车标
     */
    public static final int STATE_DRIVE = 1;
    public static final int STATE_PREPARE = 2;
    public static final int STATE_EXECUTE = 3;
    public static final int STATE_FORK = 4;
    public static final int STATE_FREE = 5;

    /**
     * Remaining distance in meters under which a guidance with turn icon 60, 61 or 62 makes
     * isMergeWithNext return true.
     */
    public static final int SHORT_SEGMENT_METERS = 300;
    /**
     * Distance over which the STATE_EXECUTE pitch in calcPitch rises from 0 to MAX_ANGLE; a
     * disToNext of 50 gives an interpolator input of 0.5.
     */
    public static final float LONG_RAMP_LENGTH = 100;
    // 夹角小于这个值，用任意一个
    public static final float ANGLE_TOLERANCE_RATIO = 0.25f;

    /**
     * updateFullView sets isLongRamp when the guidance's connectionLength exceeds this value.
     */
    public static final float RAMP_SHAPE_LENGTH = 100;
    /**
     * Lower end of the disToNext window (MAX_JAM_DIST is the upper end) in which updateFullView
     * may rotate the map toward the next intersection instead of following the car heading.
     */
    public static final float MAP_ANGLE_MIN_DIST = 500;

    /**
     * disToNext boundary of the view state machine: above it the state becomes STATE_DRIVE or is
     * held; between 100 and this value it is STATE_PREPARE.
     */
    public static final float FAR_DIST = 200;
    /**
     * chooseMapAngle falls back to the car heading when the base and car angles differ by more
     * than this multiple of the screen half angle.
     */
    public static final float MAX_ANGLE_RATIO = 1.5f;
    /**
     * Upper pitch bound in degrees for calcPitch; also the initial lastPitch.
     */
    public static final int MAX_ANGLE = 35;
    /**
     * Static, so every instance shares it; setCurrentSkew writes both it and the instance field,
     * and updateCarOnlyView passes it to the camera.
     */
    public static float currentSkew = 0.5f;
    // inputs
    @NonNull public final NaviMapController mapController;
    @NonNull public final RouteEngine naviEngine;
    /**
     * View state left by the previous complete updateFullView; resetStatus sets it to STATE_DRIVE,
     * and it is held when disToNext is exactly 100 or 200, because no branch matches those values.
     */
    public int currentState;
    /**
     * Integer.MIN_VALUE on any side marks the rectangle as unset for isRectValid; setMargin2D
     * fills all four sides.
     */
    public final Rect margin2D = new Rect(Integer.MIN_VALUE,
            Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Same sentinel rule as margin2D; setMargin3D fills all four sides.
     */
    public final Rect margin3D = new Rect(Integer.MIN_VALUE,
            Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);

    // state
    public int currentBindIndex; // 当前绑路点 索引
    public double currentShapeOffset; // 当前绑路点 shapeOffset
    /**
     * Zoom and pitch last sent to the camera. They are reused when no new level is computed, and
     * lastLevel below 18 is one condition for rotating toward the intersection.
     */
    public float lastLevel;
    public float lastPitch;
    /**
     * Rotation chosen by the previous updateFullView; chooseMapAngle keeps whichever candidate
     * lies nearer to it.
     */
    public float lastMapAngle = 0;
    /**
     * True while in STATE_EXECUTE with the target judged in view; passed as the highlight flag
     * that selects animation type 0.
     */
    public boolean isNearTurn = false;
    // 刚进入路口视野时，跳过一次动画类型设置
    public boolean skipAnimateOnce = false;

    /**
     * Copied from the static currentSkew at construction; passed to the camera and to the debug
     * panel.
     */
    public float skew = currentSkew;

    // 屏幕半视角缓存，避免重复计算
    public float cachedMapAngle = -1;

    public static final float MAX_JAM_DIST = 3000;
    // 调试信息
    public static final boolean DEBUG = ApolloHawaii.isBestViewDebug();

    public final DebugOverlay debugOverlay = new DebugOverlay();
    public static final int DEFAULT_SCALE = 18;
    /**
     * Set on each full update from connectionLength; when a level call also passes isLongRamp
     * true, the result is one level below the maximum.
     */
    public boolean isLongRamp = false;
    /**
     * Zoom cap used while bigShowing; recomputed by notifyBigShow.
     */
    public float bigModeMaxScale = 18;
    public boolean bigShowing = false;
    /**
     * When set, updateFullView aims at the end-view point supplied by mapController.
     */
    public boolean inEndView = false;
    // 横屏模式，锁住俯仰角
    public boolean landScapeView = false;

    /**
     * Holds one update's debug text; it is cleared at the start of each update and logged at its
     * end when debugging.
     */
    public final StringBuilder debugLog = new StringBuilder();

    /**
     * 平滑朝向角的参数
     */
    public float stableAngle = 0f;
    public float lastRawAngle = 0f;
    public boolean angleInitialized = false;
    public int stableCount = 0;

    /**
     * Side margins in pixels for level fitting while bigShowing; the constructor replaces these
     * defaults with 68 dp and 55 dp.
     */
    public int bigLeftMargin = 10;
    public int bigRightMargin = 10;


    public static final int SAFE_MARGIN = 30;
    public static final int BIG_MARGIN = 20;

    /**
     * True until isStartViewNeeded reports false or notifyBigShow runs; while true, updateFullView
     * uses the start view config scale with zero pitch.
     */
    public boolean startViewPending = true;
    /**
     * Route whose points animateAlongRoute walks; updateRoute replaces it only when the route id
     * changes.
     */
    public RouteDetails route;

    /**
     * Read once when the class loads: first says whether distance-based smoothing is on, second is
     * the distance threshold used by updateRouteView.
     */
    public static final Pair<Boolean, Integer> BEST_VIEW_CONFIG = NaviConfigUtils.getPointDistanceConfig();
    public CarLocation lastCarLocation;
    /**
     * Maps each element to a radius; only markers within that radius of the route end take part in
     * the end-view fit.
     */
    public Map<com.didi.map.outer.model.MapElement, Integer> endViewMarkers = null;
    /**
     * Left and right margin in pixels for calcMapLevel, set from BIG_MARGIN dp in the constructor.
     */
    public int sideMarginPx = BIG_MARGIN;


    /**
     * Extra distance past the previous intersection's actionLength that the car must cover before
     * updateFullView returns to STATE_DRIVE.
     */
    public static final int END_OFFSET = 30;
    /**
     * Cubic curve from (0,0) to (1,1) with control points (0,0.5) and (1,0.5); calcPitch uses it
     * to shape the STATE_EXECUTE pitch.
     */
    public static final PathInterpolator INTERPOLATOR
            = new PathInterpolator(0.0f, 0.5f, 1.0f, 0.5f);
    /**
     * Guidance seen on the previous full update; it becomes lastIntersection when the target
     * changes.
     */
    public RouteGuidanceJniWrapper.GuidanceInfo lastGuidance;
    /**
     * -1 means no earlier bind index; moveOrAnimateCamera animates along the route only when this
     * is set and smaller than currentBindIndex.
     */
    public int lastBindIndex = -1;
    public StartViewConfig startViewConfig = new StartViewConfig();

    public LatLng lastTargetPos;

    /**
     * Most recent intersection already passed; disFromLast and the return to STATE_DRIVE are
     * measured from it.
     */
    public RouteGuidanceJniWrapper.IntersectionInfo lastIntersection;

    /**
     * When set, calcPitch returns a fixed 30 degrees whatever the state.
     */
    public void setLandScapeView(boolean landScapeView) {
        HWLog.info(TAG, "setLandScapeView " + landScapeView);
        this.landScapeView = landScapeView;
    }

    /**
     * 距离目的地点一定距离内
     */
    public final boolean isCloseToDestination(LatLng center, int distMeters) {
        // The destination is the last point of the engine's current route; a null or empty route
        // gives false.
        Route route = naviEngine.getCurrentRoute();
        boolean isInRange = false;
        if (null != route && !route.points.isEmpty()) {
            LatLng endPos = route.points.get(route.points.size() - 1);
            double dist = GeometryUtils.distanceBetween(center, endPos);
            if (dist < distMeters) {
                isInRange = true;
            }
        }
        return isInRange;
    }

    public BestViewController(@NonNull NaviMapController mapController, @NonNull RouteEngine naviEngine) {
        this.mapController = mapController;
        this.naviEngine = naviEngine;
        // resetStatus runs first; pitch and level are then seeded at 35 and 18, values that
        // resetStatus itself leaves alone.
        resetStatus();
        lastPitch = MAX_ANGLE;
        lastLevel = 18;
        Context context = naviEngine.getContext();
        // Pixel margins are converted from dp once, using the engine's context.
        bigLeftMargin = DisplayUtils.dip2px(context, 68);
        bigRightMargin = DisplayUtils.dip2px(context, 55);
        sideMarginPx = DisplayUtils.dip2px(context, BIG_MARGIN);
    }

    public void resetStatus() {

        if (DEBUG) HWLog.info(TAG, "resetStatus");

        // Clearing the target and guidance history makes the next updateFullView ask the engine
        // for the previous intersection again.
        lastTargetPos = null;
        lastGuidance = null;
        lastIntersection = null;
        currentState = STATE_DRIVE;
        lastBindIndex = -1;
        // 重置平滑朝向角的参数
        angleInitialized = false;
    }


    public float getCurrentSkew() {
        return skew;
    }

    /**
     * 是否在2个岔道的距离 内
     */
    public final boolean isWithinRouteDistance(RouteGuidanceJniWrapper.GuidanceInfo currGuidance, RouteGuidanceJniWrapper.GuidanceInfo nextGuidance) {
        currGuidance.checkValid();
        // Special turns (icon 4, or 85 to 89) are not combined with the next guidance.
        if (isSpecialTurn(currGuidance.turnIcon)) {
            return false;
        } else {
            if (nextGuidance == null) {
                return false;
            }

            // computeRouteDistance writes its result into the single slot of this array.
            int[] resultDist = new int[1];
            naviEngine.computeRouteDistance(currGuidance.targetCoorIndex, currGuidance.targetShapeOffset,
                    currGuidance.targetPos, nextGuidance.targetCoorIndex, nextGuidance.targetShapeOffset,
                    nextGuidance.targetPos, resultDist);

            // The limit is 50 when the next guidance has icon 60, 61 or 62 and 200 otherwise; a
            // gap of 120 passes only in the second case.
            return resultDist[0] <= (isRouteLocked(nextGuidance) ? 50 : 200);
        }
    }

    public static boolean isSpecialTurn(int turnId) {
        // True for turn icon 4 and for 85 through 89 inclusive.
        return turnId == 4 || (turnId >= 85 && turnId <= 89);
    }


    /**
     * 获取地图三维视图四个角对应的坐标
     */
    public LatLng[] getScreenCorners() {
        DidiMap didiMap = mapController.getDidiMap();
        // Gives null when there is no map; otherwise the corners are in the order top-left,
        // top-right, bottom-left, bottom-right.
        if (didiMap == null) return null;
        LatLng[] corners = new LatLng[4];
        // Each corner is inset by the sum of the 2D and 3D margins on its sides before it is
        // projected to a geographic position.
        Point lt = new Point(margin2D.left + margin3D.left,
                margin2D.top + margin3D.top);
        Point rt = new Point(didiMap.getWidth() - margin2D.right
                - margin3D.right,
                margin2D.top + margin3D.top);
        Point lb = new Point(margin2D.left + margin3D.left, didiMap.getHeight()
                - margin2D.bottom - margin3D.bottom);
        Point rb = new Point(didiMap.getWidth() - margin2D.right
                - margin3D.right, didiMap.getHeight() - margin2D.bottom
                - margin3D.bottom);
        corners[0] = didiMap.getProjection().fromScreenLocation(lt);
        corners[1] = didiMap.getProjection().fromScreenLocation(rt);
        corners[2] = didiMap.getProjection().fromScreenLocation(lb);
        corners[3] = didiMap.getProjection().fromScreenLocation(rb);
        return corners;
    }

    /**
     * 岔道口是否在视野范围
     * 1. 投射的坐标点在显示区域范围内
     * 2. 投射点在底边距离 buffer范围
     * 3. 投射点水平位置（居左，居中，居右）buffer
     */
    public final boolean isTargetInView(@NonNull RouteGuidanceJniWrapper.GuidanceInfo guidance) {
        boolean isInView = false;
        // Only short special turns (actionLength under 35) can be reported in view; every other
        // guidance gives false.
        if (guidance.actionLength < 35 && isSpecialTurn(guidance.turnIcon)) {
            DidiMap didiMap = mapController.getDidiMap();
            /* 1, 3*/
            Point crossPt = ((DidiMapExt) didiMap).toScreenLocation(guidance.targetPos);
            if (crossPt == null) return false;

            // The top of the visible area is the sum of whichever margins are set.
            float visiTopY = 0;
            if (isRectValid(margin2D)) {
                visiTopY += margin2D.top;
            }
            if (isRectValid(margin3D)) {
                visiTopY += margin3D.top;
            }
            float mapVisiualHeight = didiMap.getVisibleMapHeight();
            float visiHalf = (mapVisiualHeight - (visiTopY)) / 2.0f;
            float mapHeight = mapVisiualHeight + 1;
            // The point must sit in the lower half of the area below that top, at most one pixel
            // past the visible height: with height 1000 and top 200, y must be from 600 to 1001.
            if (crossPt.y < visiTopY + visiHalf || crossPt.y > mapHeight) {
                return false;
            } else {
                float visiWidth = didiMap.getScreenCenterX();

                /* 2*，岔道口距离底部最小5个像素，最大50个像素 */
                float bottomBuffer = Math.min(50.0f, Math.max(5.0f, (mapHeight - crossPt.y) / 2.0f));
                // The horizontal tolerance equals the bottom buffer on each side of the screen
                // center: with center 540 and y 900 from the example above, the buffer is min(50,
                // max(5, 50.5)) = 50, so x must be from 490 to 590.
                float xLeftBuffer = Math.max(0, visiWidth - bottomBuffer);
                float xRightBuffer = visiWidth + bottomBuffer;
                if (crossPt.x < xLeftBuffer || crossPt.x > xRightBuffer) {
                    return false;
                } else {
                    isInView = true;
                }
            }
        }
        return isInView;
    }

    public void notifyBigShow(boolean bigShow, float mapHeightPercent) {
        // bigShowing is set before the cap is recomputed, and later level calls read both values.
        bigShowing = bigShow;
        // 根据地图高度比例调整大屏模式下的最大级别
        if (bigShow && NaviConfigUtils.isBigScreenScaleEnabled()
                && mapHeightPercent >= 0) {
            // The new cap is the base maximum plus log2 of the height fraction, then floored at
            // 19.5. With a base of 20, 0.5 gives 19, raised to 19.5, and 1.0 stays at 20. The
            // floor is applied last, so it holds even above a lower base maximum.
            float mapWindowHeight = mapHeightPercent;
            bigModeMaxScale = (float) (NavLevelConfig.sMaxNavLevel + Math.log(mapWindowHeight)
                    / Math.log(2));
            bigModeMaxScale = Math.max(19.5f, Math.min(bigModeMaxScale, NavLevelConfig.sMaxNavLevel));
        }
        // Any big-screen notification ends the start view.
        startViewPending = false;
        HWLog.info(TAG, "notifyBigShow " + bigShow + ", mapHeightPercent " + mapHeightPercent
                + ", maxScaleInBigMode " + bigModeMaxScale);
    }

    public void setEndViewMarkers(Map<com.didi.map.outer.model.MapElement, Integer> markers) {
        endViewMarkers = markers;
    }

    public final float calcMapLevel(DidiMap didiMap, LatLng center,
                               List<LatLng> squareList, List<Pair<LatLng, RectF>> endViewMarkers, float skew, float angle) {
        int top = 0;
        // The top margin is the sum of both margins only when both are set; otherwise it is 0.
        if (isRectValid(margin3D) && isRectValid(margin2D)) {
            top = margin3D.top + margin2D.top;
        }
        float maxNavLevel, minNavLevel;
        maxNavLevel = bigShowing ? bigModeMaxScale : NavLevelConfig.sMaxNavLevel;
        minNavLevel = NavLevelConfig.sMinNavLevel;
        // Clamped to [min, max]; the minimum is applied on the inside, so the maximum wins if the
        // bounds cross.
        return Math.min(maxNavLevel, //cap the maximum level
                Math.max(
                        didiMap.calcLevel(center, squareList, endViewMarkers
                                , skew, angle, new Rect(
                                        sideMarginPx, top, sideMarginPx,
                                        mapController.getBottomMargin()))
                        ,
                        minNavLevel//cap the minimum level
                )
        );
    }

    public final float calcNaviLevel(int state, DidiMap mapView, LatLng center, LatLng otherMarker,
                                float skew, float angle, boolean isLongRamp, boolean isTraffic) {
        float maxNavLevel, minNavLevel;
        maxNavLevel = bigShowing ? bigModeMaxScale : NavLevelConfig.sMaxNavLevel;
        minNavLevel = NavLevelConfig.sMinNavLevel;
        // When the map is route locked and shows more than one route, the maximum level is used
        // without fitting.
        if (mapController.isRouteLocked() && mapController.getRouteCount() > 1)
            return maxNavLevel;
        if (mapView != null && center != null && otherMarker != null) {
            // A long ramp gives one level below the maximum when the isLongRamp field is also set;
            // otherwise it gives the maximum.
            if (isLongRamp && this.isLongRamp) return maxNavLevel - 1.0f;
            if (isLongRamp) return maxNavLevel;

            int top = 0;
            if (isRectValid(margin3D) && isRectValid(margin2D)) {
                top = margin3D.top + margin2D.top;
            }
            // Traffic views replace both bounds with the jam view scales from config.
            if (isTraffic) {
                maxNavLevel = ApolloHawaii.getJamViewMaxScale();
                minNavLevel = ApolloHawaii.getJamViewMinScale();
            }
            // Fits the car and the other point with side margins that depend on big mode;
            // lastLevel is passed as the previous level. updateFullView passes its pitch as the
            // skew argument.
            float result = mapView.calNaviLevel3(center, otherMarker,
                    skew, angle, new Rect(
                            bigShowing ? bigLeftMargin : 10, top,
                            bigShowing ? bigRightMargin : 10, mapController.getBottomMargin()), true, lastLevel);
            return Math.min(maxNavLevel, //cap the maximum level
                    Math.max(result,
                            minNavLevel//cap the minimum level
                    )
            );
        }
        return maxNavLevel;
    }

    public static boolean isRectValid(@NonNull Rect r) {
        // All four sides must differ from the Integer.MIN_VALUE sentinel.
        return !(r.top == Integer.MIN_VALUE || r.bottom == Integer.MIN_VALUE
                || r.left == Integer.MIN_VALUE || r.right == Integer.MIN_VALUE);
    }

    /**
     * 平滑rawAngle，返回缓慢变化的稳定角度
     *
     * @param rawAngle  当前计算出的原始朝向角
     * @param naviState 当前导航状态
     * @return 平滑后的稳定角度
     */
    public final float smoothAngle(float rawAngle, int naviState) {
        // In STATE_EXECUTE the raw angle passes straight through and only lastRawAngle is updated,
        // so smoothing later resumes from it.
        if (naviState == STATE_EXECUTE) {
            lastRawAngle = rawAngle;
            return rawAngle;
        }

        // 角度标准化到[0~360)
        if (rawAngle >= 360.0f) {
            rawAngle -= 360.0f;
        }
        if (rawAngle < 0.0f) {
            rawAngle += 360.0f;
        }

        // The first call after resetStatus adopts the raw angle as stable.
        if (!angleInitialized) {
            // 第一次初始化
            angleInitialized = true;
            stableAngle = rawAngle;
            lastRawAngle = rawAngle;
            stableCount = 0;
            return rawAngle;
        }

        final float JUMP_THRESHOLD = 5.0f;
        final int STABLE_FRAME_COUNT = 4;

        float deltaJump = GeoUtils.headingDifference(stableAngle, rawAngle);

        // Check 1: 是否是突发性跳变 (Instantaneous Jump)
        if (deltaJump > JUMP_THRESHOLD) {

            stableAngle = rawAngle;
            stableCount = 0;
            lastRawAngle = rawAngle;
            return stableAngle;
        }

        // 判断当前角度(rawAngle)是否与上一帧角度(lastRawAngle)一致
        float deltaStable = GeoUtils.headingDifference(rawAngle, lastRawAngle);

        // Only an exactly repeated raw angle counts toward stability. Example: stable angle 90 and
        // a steady raw 92 under the jump threshold. The first 92 resets the count and still
        // returns 90; four more 92s bring the count to 4, and only then is 92 returned.
        if (deltaStable == 0) {
            stableCount++;
        } else {
            stableCount = 0;
        }

        if (stableCount >= STABLE_FRAME_COUNT) {
            stableAngle = rawAngle;
        }
        lastRawAngle = rawAngle;

        return stableAngle;


    }

    public void setMargin3D(int l, int r, int t, int b) {
        margin3D.left = l;
        margin3D.right = r;
        margin3D.top = t;
        margin3D.bottom = b;
        HWLog.info(TAG, "setMargin3DOffset" + " l=" + l + "|r=" + r
                + "|t=" + t + "|b=" + b);
        // The red debug line marks the combined top; calcScreenHalfAngle's cached value is not
        // cleared here.
        debugOverlay.setRedLineTop(margin2D.top + margin3D.top);
    }

    public final void moveOrAnimateCamera(@NonNull DidiMapExt didiMap, @NonNull LatLng center, float angle
            , float mapAngle, float pitch, float zoom, float skew,
                                     boolean highLight, boolean animate, RouteGuidanceJniWrapper.GuidanceInfo guidance) {
        if (didiMap == null)
            return;

        com.didi.map.outer.model.MapNaviAnimator uiSettings = didiMap.getNaviAnimator();

        // Without animation the camera jumps to the center with bearing mapAngle, and the
        // navigation animator gets the car rotation as 360 minus angle.
        if (!animate) {
            CameraPosition position = CameraPosition.builder().target(center)
                    .bearing(mapAngle).tilt(pitch)
                    .zoom(zoom)
                    .build();

            if (DEBUG)
                debugLog.append("MOVE:").append("level=").append(zoom)
                        .append(", skew=").append(pitch)
                        .append(", angle=").append(angle);
            didiMap.moveCamera(com.didi.map.outer.map.CameraUpdateFactory.newCameraPosition(position));
            uiSettings.moveTo(center, (360.0f - angle));
        } else {
            if (DEBUG)
                debugLog.append("ANIMATE:").append("level=").append(zoom)
                        .append(", skew=").append(pitch)
                        .append(", angle=").append(angle);
            // 绑路点前进时，沿途经的路线点做动画
            boolean turnAroundCondition = false;
            // Route-following animation needs a route, a known earlier bind index below the
            // current one, and a non-zero shape offset.
            if (null != route && lastBindIndex != -1 && lastBindIndex < currentBindIndex && currentShapeOffset != 0) {
                HWLog.info(TAG, " lastBind=" + lastBindIndex + ", currentBindIndex=" + currentBindIndex + ",shapeOffset=" + currentShapeOffset);
                turnAroundCondition = true;
            }
            if (null != guidance) {
                if (turnAroundCondition) {
                    HWLog.info(TAG, "use new animation navigation, point = " + (currentBindIndex - lastBindIndex));

                    List<LatLng> routePoints = route.getRoutePoints();
                    LatLng targetPoint = new LatLng(guidance.targetPos);
                    // Scans the route points passed since the last update. Example: last index 10
                    // and current 13 check indexes 11, 12 and 13. If one equals the guidance
                    // target, 11 and 14 go to animateAlongRoute and the method returns before the
                    // plain animation.
                    for (int index = lastBindIndex + 1; index < currentBindIndex + 1; index++) {
                        if (routePoints.get(index).equals(targetPoint)) {
                            if (highLight) {
                                uiSettings.setAnimationType(0);
                            } else {
                                uiSettings.setAnimationType(1);
                            }
                            uiSettings.animateAlongRoute(true, angle,
                                    mapAngle, pitch, zoom, skew, route.getRoutePoints(), lastBindIndex + 1, currentBindIndex + 1, center);
                            return;
                        }
                    }
                }
            }

            // Otherwise the camera makes a plain animation to the center. Highlight selects type 0
            // unless skipAnimateOnce is set; the flag is consumed here, so on the first
            // highlighted frame the animator keeps its current type.
            if (uiSettings != null) {
                if (highLight) {
                    if (!skipAnimateOnce) {
                        uiSettings.setAnimationType(0);
                    }
                    skipAnimateOnce = false;
                } else {
                    uiSettings.setAnimationType(1);
                }
                uiSettings.animateTo(true, center, angle, mapAngle,
                        zoom, pitch);
            }


        }

    }

    public final float calcPitch(int state, double disToNext) {
        if (landScapeView) {
            return 30;
        }
        if (state == STATE_FORK) {
            return 0;
        } else if (state == STATE_EXECUTE) {
            // The execute pitch follows INTERPOLATOR over the last 100 m: a disToNext of 100 or
            // more gives 35, and 0 gives 0.
            float length = Math.max(0, Math.min((float) (disToNext / LONG_RAMP_LENGTH), 1));
            return INTERPOLATOR.getInterpolation(length) * MAX_ANGLE;
        }

        // Otherwise the pitch is 54.746·e^(-0.0004·d), clamped to [20, 35]: it is 35 up to about
        // 1118 m, 24.6 at 2000 m, and 20 beyond about 2517 m.
        return (float) Math.max(20, Math.min(MAX_ANGLE, 54.746 * Math.exp(-.0004 * disToNext)));
    }

    public final void updateRoute(RouteDetails route) {
        // The first route is taken as is. A different route id replaces it and clears
        // lastBindIndex, so old bind indexes are not used to walk the new route's points. The
        // route must not be null here; updateByRoute checks this.
        if (this.route == null) {
            this.route = route;
        } else if (!this.route.getRouteId().equals(route.getRouteId())) {
            this.route = route;
            lastBindIndex = -1;
        }
    }


    public void setMargin2D(int l, int r, int t, int b) {
        margin2D.left = l;
        margin2D.right = r;
        margin2D.top = t;
        margin2D.bottom = b;
        HWLog.info(TAG, "setMargin2D" + " l=" + l + "|r=" + r
                + "|t=" + t + "|b=" + b);
        // Both debug lines are updated; the blue one marks the 2D top alone.
        debugOverlay.setRedLineTop(margin2D.top + margin3D.top);
        debugOverlay.setBlueLineTop(margin2D.top);
    }

    public final boolean isStartViewNeeded(RouteGuidanceJniWrapper.GuidanceInfo guidance, CarLocation
            currCarLocation) {
        // Special turns skip the start view.
        if (isSpecialTurn(guidance.turnIcon)) {
            return false;
        }
        // The config is reloaded on every call and kept in startViewConfig, whose scale
        // updateFullView uses as the start zoom.
        startViewConfig = NaviConfigUtils.getStartViewConfig();
        boolean isNeeded = startViewConfig.openStartView;
        if (!isNeeded) {
            return false;
        } else {
            Route currRoute = naviEngine.getCurrentRoute();
            if (!CollectionsUtils.isEmpty(currRoute.points)) {
                LatLng startPos = currRoute.points.get(0);
                int[] resultDist = new int[1];
                // Route distance from the start point (index 0, offset 0) to the car's attached
                // position; the start view is needed while it is below startDist.
                naviEngine.computeRouteDistance(0, 0, startPos,
                        currCarLocation.prePointIndex, currCarLocation.shapeOffset,
                        currCarLocation.attached, resultDist);
                return resultDist[0] < startViewConfig.startDist;
            }
        }
        return false;
    }


    public final float calcRouteLevel(int state, DidiMap didiMap, LatLng center,
                                 List<LatLng> squareList, float skew, float angle, boolean isLongRamp) {
        float maxNavLevel, minNavLevel;
        maxNavLevel = bigShowing ? bigModeMaxScale : NavLevelConfig.sMaxNavLevel;
        minNavLevel = NavLevelConfig.sMinNavLevel;
        if ((mapController.isRouteLocked()) && mapController.getRouteCount() > 1)
            return maxNavLevel;
        if (didiMap != null && center != null && squareList != null) {
            if (isLongRamp && this.isLongRamp) return maxNavLevel - 1.0f;
            if (isLongRamp) return maxNavLevel;

            int top = 0;
            if (isRectValid(margin3D) && isRectValid(margin2D)) {
                top = margin3D.top + margin2D.top;
            }

            // Same rules as calcNaviLevel, except that a list of points is fitted with no end
            // markers and no traffic bounds.
            float result = didiMap.calcLevel(center, squareList,
                    null, skew, angle, new Rect(
                            bigShowing ? bigLeftMargin : 10, top,
                            bigShowing ? bigRightMargin : 10, mapController.getBottomMargin()));
            return Math.min(maxNavLevel, //cap the maximum level
                    Math.max(result,
                            minNavLevel//cap the minimum level
                    )
            );
        }
        return maxNavLevel;
    }


    public final void onRouteTimeUpdate(long resultLeftDis) {
    }


    public static boolean isValidLatLng(LatLng pos) {
        // -1 in either coordinate counts as no position.
        return pos != null && pos.longitude != -1 && pos.latitude != -1;
    }

    public static boolean isDebugEnabled() {
        return DEBUG;
    }

    public final void updateCarOnlyView(CarLocation currCarLocation) {
        DidiMap didiMap = mapController.getDidiMap();
        final boolean isDebugEnabled = isDebugEnabled();
        if (isDebugEnabled) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        // Needs a map that supports the extended calls, a car location with an attached point, and
        // a current guidance.
        if (didiMap == null || currCarLocation == null
                || currCarLocation.attached == null
                || !(didiMap instanceof DidiMapExt))
            return;

        DidiMapExt didiMapExt = (DidiMapExt) didiMap;
        RouteGuidanceJniWrapper.GuidanceInfo guidance = naviEngine.getCurrentGuidance();
        if (guidance == null) {
            return;
        }

        LatLng center = new LatLng(currCarLocation.attached);
        LatLng otherMarker = new LatLng(guidance.targetPos);
        // Map rotation is 360 minus the car direction; the same value serves as both car angle and
        // map angle, with zero pitch.
        float angle = 360 - currCarLocation.direction;
        // STATE_FREE with no long ramp and no traffic: the level fits the car and the guidance
        // target.
        float level = calcNaviLevel(STATE_FREE, didiMapExt, center, otherMarker,
                0, angle, false, false);
        mapController.setBestViewLevel(level);
        moveOrAnimateCamera(didiMapExt, center, angle, angle, 0, level, currentSkew, isNearTurn, mapController.isAnimationEnabled(), guidance);
        // Stored so that later full updates can reuse the level.
        lastLevel = level;
        if (isDebugEnabled) {
            HWLog.info(TAG, debugLog.toString());
        }


    }


    /**
     * 正北方向到屏幕正中向上方向的角度
     */
    public final float calcScreenHalfAngle() {
        // Cached after the first success; setMargin2D and setMargin3D do not clear the cache.
        if (cachedMapAngle != -1)
            return cachedMapAngle;
        DidiMap didiMap = mapController.getDidiMap();
        if (didiMap != null && isRectValid(margin2D)) {
            float viewHeight = didiMap.getVisibleMapHeight();//视野高度
            int viewWidth = didiMap.getWidth();
            int verticalTop = 0;
            if (isRectValid(margin3D) && isRectValid(margin2D)) {
                verticalTop = margin3D.top + margin2D.top;
            }
            // Half the usable width uses integer division before it is divided by the usable
            // height. Example: width 1080, side margins 40 and 40, height 1600 and top 100 give
            // atan(500/1500), about 18.43 degrees.
            cachedMapAngle = (float) (Math.atan((viewWidth - margin2D.right - margin2D.left) / 2 /
                    (viewHeight - verticalTop)) * 180 / Math.PI);
            return cachedMapAngle;
        }
        // -1 when there is no map or the 2D margin is unset; callers treat -1 as unknown.
        return -1;
    }

    public final float chooseMapAngle(float baseAngle, float carAngle) {
        float halfViewAngle = calcScreenHalfAngle();
        if (halfViewAngle == -1) return carAngle;
        DidiMap didiMap = mapController.getDidiMap();
        if (didiMap == null) return carAngle;
        double baseToCarDiff = Math.abs(GeoUtils.normalizedDiff(baseAngle, carAngle));
        // With a half angle of 20, candidates that differ by less than 5 or more than 30 degrees
        // resolve to the car angle.
        if (baseToCarDiff < ANGLE_TOLERANCE_RATIO * halfViewAngle
                || baseToCarDiff > MAX_ANGLE_RATIO * halfViewAngle) return carAngle;
        double lastToCarDiff = GeoUtils.normalizedDiff(lastMapAngle, carAngle);
        double lastToBaseDiff = GeoUtils.normalizedDiff(lastMapAngle, baseAngle);
        // Inside that band the base angle is kept only when the previous map angle is strictly
        // closer to it than to the car angle; ties go to the car angle.
        if (Math.abs(lastToCarDiff) > Math.abs(lastToBaseDiff)) return baseAngle;
        return carAngle;
    }

    public final List<Pair<LatLng, RectF>> collectEndViewMarkers() {
        if (endViewMarkers == null) return null;
        List<Pair<LatLng, RectF>> result = new ArrayList<>();
        for (Map.Entry<com.didi.map.outer.model.MapElement, Integer> entry : endViewMarkers.entrySet()) {
            com.didi.map.outer.model.MapElement key = entry.getKey();
            // Elements other than markers are skipped.
            if (!(key instanceof com.didi.map.outer.model.Marker)) {
                HWLog.info(TAG, "only marker supported in end view");
                continue;
            }
            com.didi.map.outer.model.Marker marker = (com.didi.map.outer.model.Marker) key;
            int radius = entry.getValue();
            // The map value is the radius. The first marker outside its radius ends the scan, so
            // markers after it in iteration order are not considered.
            if (isCloseToDestination(marker.getPosition(), radius)) {
                RectF rect = marker.getBoundRect();
                result.add(new Pair<>(marker.getPosition(), rect));
            } else {
                HWLog.info(TAG, "marker too far off end" + marker.hashCode());
                break;
            }

        }
        return result;
    }

    public final void updateFullView(CarLocation currCarLocation, boolean turnAroundCondition, RouteGuidanceJniWrapper.GuidanceInfo gd) {
        DidiMap didiMap = mapController.getDidiMap();
        final boolean isDebugEnabled = isDebugEnabled();
        if (isDebugEnabled) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        // Returns without changing any state when the location, the attached point or the map type
        // is unsuitable, or when the attached point has -1 coordinates.
        if (currCarLocation == null || currCarLocation.attached == null
                || !(didiMap instanceof DidiMapExt)
                || !isValidLatLng(currCarLocation.attached))
            return;
        DidiMapExt mapView = (DidiMapExt) didiMap;


        RouteGuidanceJniWrapper.GuidanceInfo guidance;
        // An explicit guidance argument takes precedence over the engine's current guidance.
        if (gd == null) {
            guidance = naviEngine.getCurrentGuidance();
        } else {
            guidance = gd;
        }
        if (guidance == null) {
            return;
        }
        // Once isStartViewNeeded has returned false, startViewPending stays false.
        if (startViewPending) {
            startViewPending = isStartViewNeeded(guidance, currCarLocation);
        }
        if (isDebugEnabled) {
            debugLog.append("startView=").append(startViewPending).append("\n");
        }

        boolean hasConnecting = guidance.connectionLength > 0;
        // A connectionLength above 100 marks a long ramp for the level calculators.
        if (guidance.connectionLength > RAMP_SHAPE_LENGTH) {
            isLongRamp = true;
        } else {
            isLongRamp = false;
        }
        LatLng carWgs = new LatLng(currCarLocation.attached.latitude, currCarLocation.attached.longitude);
        GeoPoint carGoPoint = NaviUtils.toGeoPoint(carWgs);
        LatLng targetIntersection = new LatLng(guidance.targetPos);

        /* 当岔道口位置或编号变化的时候，记录上一个岔道口 */
        if (lastTargetPos != null && (!lastTargetPos.equals(guidance.targetPos) || lastGuidance.targetCoorIndex != guidance.targetCoorIndex)) {
            lastIntersection = lastGuidance;
        }
        lastTargetPos = guidance.targetPos;
        lastGuidance = guidance;

        // With no history (the first update, or one after resetStatus), the engine supplies the
        // previous intersection.
        if (lastIntersection == null) {
            lastIntersection = naviEngine.getPreviousIntersection();
            if (lastIntersection != null) {
                HWLog.info(TAG, "previous intersection " + lastIntersection.targetPos + ","
                        + lastIntersection.actionLength + ", " + lastIntersection.targetShapeOffset);
                if (isDebugEnabled) {
                    debugLog.append("use RG's previous intersection: actionLength=").append(lastIntersection.actionLength).append(", connectionLength=")
                            .append(lastIntersection.connectionLength).append(", targetPos=").append(lastIntersection.targetPos)
                            .append(", targetCoorIndex=").append(lastIntersection.targetCoorIndex);
                }
            }
        }
        double disToNext = guidance.segmentLeftDistance;
        if (isDebugEnabled) {
            debugLog.append("disToNext=").append(disToNext).append("\n");
        }

        // 判断JAM态
        int jamScene = 0;
        // Jam scene: more than 800 m to go, with a jam section ahead.
        if (disToNext > 800 && (guidance.hasJamSection)) {
            jamScene++;
        }
        boolean useFurthestPos = false;
        LatLng bestViewPoint;
        // Best view point priority: the end-view point (or the target when it is null), then the
        // jam section end, then the furthest route arrow point when valid, and finally the target
        // intersection.
        if (inEndView) {
            bestViewPoint = mapController.getEndViewPoint();
            if (bestViewPoint == null) {
                bestViewPoint = targetIntersection;
            }
        } else {
            if (jamScene != 0) {
                LatLng temp = guidance.jamSectionEndPoint;
                bestViewPoint = temp;
            } else {
                bestViewPoint = mapView.getRouteArrowFurthestPoint();
                if (isValidLatLng(bestViewPoint)) {
                    useFurthestPos = true;
                } else {
                    bestViewPoint = targetIntersection;
                }
            }
        }
        if (isDebugEnabled) {
            debugLog.append("Curr Intersection: actionLength=").append(guidance.actionLength).append(", connectionLength=")
                    .append(guidance.connectionLength).append(", targetPos=").append(guidance.targetPos)
                    .append(", targetCoorIndex=").append(guidance.targetCoorIndex)
                    .append("\n");
            if (lastIntersection != null) {
                debugLog.append("Last Intersection: actionLength=").append(lastIntersection.actionLength).append(", connectionLength=")
                        .append(lastIntersection.connectionLength).append(", targetPos=").append(lastIntersection.targetPos)
                        .append(", targetCoorIndex=").append(lastIntersection.targetCoorIndex)
                        .append("\n");
            }
            debugLog.append("Car: pos=").append(carWgs).append(", direction=").append(currCarLocation.direction)
                    .append(", coorIndex=").append(currCarLocation.prePointIndex)
                    .append(", attachValid=").append(currCarLocation.isValidAttach)
                    .append(", shapeOffset=").append(currCarLocation.shapeOffset).append("\n")
                    .append("useFurthestPos=").append(useFurthestPos).append(", bestViewPoint=").append(bestViewPoint).append("\n");
        }
        // Both indexes must lie inside the backup route's points before the distance along it is
        // measured; with no previous intersection, index 0 and offset 0 are used.
        if (currCarLocation.prePointIndex >= naviEngine.getBackupRoute().points.size()) {
            return;
        }
        if ((lastIntersection == null ? 0 : lastIntersection.targetCoorIndex) >= naviEngine.getBackupRoute().points.size()) {
            return;
        }
        // disFromLast is the path distance between the car and the previous intersection.
        double disFromLast = PathUtils.calcPathDistance(naviEngine.getBackupRoute().points,
                currCarLocation.prePointIndex, (lastIntersection == null ? 0 : lastIntersection.targetCoorIndex),
                currCarLocation.shapeOffset, (lastIntersection == null ? 0 : lastIntersection.targetShapeOffset));

        boolean onRamp = false;
        if (hasConnecting && lastIntersection != null) {
            int lastActionLength = lastIntersection.actionLength;
        }
        if (isDebugEnabled) {
            debugLog.append("disFromLast=").append(disFromLast)
                    .append(", onRamp=").append(onRamp)
                    .append(", mLongRamp=").append(isLongRamp)
                    .append("\n");
        }
        int nextState = currentState;
        boolean younger = false;
        // Example states: 150 m gives STATE_PREPARE and 60 m gives STATE_EXECUTE. Above 200 m the
        // state becomes STATE_DRIVE only once the car is more than actionLength + 30 past the
        // previous intersection; otherwise it is held, and a held STATE_EXECUTE sets younger so
        // that the old pitch and level are kept.
        if (disToNext > FAR_DIST) {// 大于200米
            if (disFromLast > ((lastIntersection == null ? 0 : lastIntersection.actionLength) + END_OFFSET)) {// 已驶离上一路口
                nextState = STATE_DRIVE;
                younger = false;
            } else {
                nextState = currentState; // 状态不能跳
                if (currentState == STATE_EXECUTE) {
                    younger = true;
                }
            }
        } else if (disToNext < FAR_DIST && disToNext > 100) {
            nextState = STATE_PREPARE;
            younger = false;
        } else if (disToNext < 100) {
            nextState = STATE_EXECUTE;
            younger = false;
        }

        if (isDebugEnabled) {
            switch (nextState) {
                case (STATE_DRIVE):
                    debugLog.append("Enter \u9a7e\u9a76\u8f6e ").append("\n");
                    break;
                case (STATE_EXECUTE):
                    debugLog.append("Enter \u6267\u884c\u8f6e ").append("\n");
                    break;
                case (STATE_PREPARE):
                    debugLog.append("Enter \u51c6\u5907\u8f6e ").append("\n");
                    break;
                case (STATE_FORK):
                    debugLog.append("Enter \u531d\u9053").append("\n");
                    break;
            }
        }
        // Near turn only in STATE_EXECUTE with the target in view; entering it sets
        // skipAnimateOnce, so the first highlighted animation leaves the animation type unchanged.
        if (nextState == STATE_EXECUTE && isTargetInView(guidance)) {
            if (!isNearTurn) skipAnimateOnce = true;
            isNearTurn = true;
        } else {
            isNearTurn = false;
        }
        float carAngle = 360 - currCarLocation.direction;
        float angle;
        // Between 500 and 3000 m and below level 18, the map may rotate toward the bearing from
        // the car to the target, converted the same way as the car angle.
        if (disToNext > MAP_ANGLE_MIN_DIST && disToNext < MAX_JAM_DIST
                && lastLevel < 18) {
            float baseAngle = (float) (360.0 - currCarLocation.attached.bearingTo(targetIntersection));
            angle = chooseMapAngle(baseAngle, carAngle);
            if (isDebugEnabled) {
                debugLog.append("Enter S: baseAngle=").append(baseAngle).append(", carAngle=").append(carAngle)
                        .append(", mapAngle=").append(angle)
                        .append("\n");

            }
        } else {
            angle = carAngle;
        }
        // Saved for the next chooseMapAngle comparison.
        lastMapAngle = angle;

        boolean animationEnable = mapController.isAnimationEnabled();
        // 非动画模式下直接移动车标
        if (!mapController.isAnimationEnabled()) {
            // Without animation, the map center, rotation and car icon are set directly from E6
            // coordinates, in addition to the non-animated camera move further down.
            mapView.moveToE6(carGoPoint.getLatitudeE6(),
                    carGoPoint.getLongitudeE6());
            mapView.setRotateAngle(angle);
            mapView.updateCarPosition(carGoPoint);
        }
        float pitch = 0;
        // The full computation runs only when animation is on and turnAroundCondition is set,
        // which updateRouteView passes when successive car points are close.
        if (animationEnable && turnAroundCondition) {
            float mapAngleNew = smoothAngle(angle, nextState);
            float zoom = lastLevel;
            // Start view: the config scale with zero pitch.
            if (startViewPending) {
                zoom = startViewConfig.scale;
            } else {
                // Held execute state: the previous pitch and the previous level.
                if (younger) {
                    pitch = lastPitch;
                } else {
                    pitch = calcPitch(nextState, disToNext);
                    if (jamScene != 0) {
                        // Traffic fit: the car and the jam end with the jam view bounds; the pitch
                        // goes in as the skew argument.
                        zoom = calcNaviLevel(nextState, mapView, carWgs, bestViewPoint,
                                pitch, mapAngleNew, false, true);
                        if (isDebugEnabled) {
                            HWLog.info("traffic_jam", "level=" + zoom
                                    + ", jamPt=" + guidance.jamSectionEndPoint);
                        }
                    } else {
                        RouteGuidanceJniWrapper.GuidanceInfo nextGd = naviEngine.getNextGuidance();
                        // 两个岔道足够近时，同时展示两个岔道
                        boolean withInCurrNextDistance = isWithinRouteDistance(guidance, nextGd);
                        boolean isMergeLast = isMergeWithNext(guidance, nextGd);

                        // Points to fit: the target when distance remains, the furthest arrow
                        // point when used, and the guidance's time end point.
                        List<LatLng> pointsList = new ArrayList<>();
                        if (guidance.segmentLeftDistance > 0) {
                            pointsList.add(guidance.targetPos);
                        }
                        if (useFurthestPos) {
                            pointsList.add(bestViewPoint);
                        }
                        pointsList.add(guidance.timeEndPos);
                        // The merge case also fits the end-view markers. Otherwise, outside big
                        // mode with the next guidance close, the points of both guidances are
                        // fitted together; in every other case the route level calculator is used.
                        if (isMergeLast) {
                            zoom = calcMapLevel(mapView, carWgs, pointsList, collectEndViewMarkers(), pitch, mapAngleNew);
                        } else if (!bigShowing && withInCurrNextDistance) {
                            pointsList.add(nextGd.targetPos);
                            pointsList.add(nextGd.timeEndPos);
                            long startTime = System.currentTimeMillis();
                            zoom = calcMapLevel(mapView, carWgs, pointsList, null, pitch, mapAngleNew);
                            if (isDebugEnabled()) {
                                HWLog.debug(TAG, "continuous code, level=" + zoom + " duration =" + (System.currentTimeMillis() - startTime));
                            }
                        } else {
                            zoom = calcRouteLevel(nextState, mapView, carWgs, pointsList, pitch, mapAngleNew, false);
                        }
                    }
                }
            }
            // The car angle goes to the icon and the smoothed angle to the map rotation.
            moveOrAnimateCamera(mapView, carWgs, carAngle, mapAngleNew, pitch, zoom, skew, isNearTurn, true, guidance);

            mapController.setBestViewLevel(zoom);

            // Only this branch records pitch and level for reuse.
            lastPitch = pitch;
            lastLevel = zoom;
            debugOverlay.updateDebugView(mapView.getMapView(),
                    zoom, pitch, carAngle, onRamp,
                    useFurthestPos, (float) disToNext, skew, isNearTurn, guidance.hasJamSection, (float) disFromLast);
        } else {
            // This branch reuses the previous pitch and level, or the start view values, and moves
            // without animation.
            float zoom;
            if (startViewPending) {
                pitch = 0;
                zoom = startViewConfig.scale;
            } else {
                pitch = lastPitch;
                zoom = lastLevel;
            }
            moveOrAnimateCamera(mapView, carWgs, carAngle, angle, pitch, zoom, skew, isNearTurn, false, guidance);
            debugOverlay.updateDebugView(mapView.getMapView(), zoom, pitch,
                    carAngle, onRamp, useFurthestPos, (float)
                            disToNext, skew, isNearTurn, false, (float) disFromLast);
        }

        if (isDebugEnabled) {
            HWLog.info(TAG, debugLog.toString());
        }
        // The state is committed only on a complete pass; early returns keep the previous state.
        currentState = nextState;
    }

    public void setCurrentSkew(float currentSkew) {
        // Writes the static value shared by all instances and this instance's skew.
        BestViewController.currentSkew = currentSkew;
        this.skew = currentSkew;
    }

    /**
     * 当前岔道或下一个岔道为特殊图标且距离较短时，合并视野
     */
    public final boolean isMergeWithNext(RouteGuidanceJniWrapper.GuidanceInfo thisGuidance, RouteGuidanceJniWrapper.GuidanceInfo nextGuidance) {
        // True when the current guidance has icon 60, 61 or 62 with under 300 m left, or when the
        // current turn is not special and the next guidance has such an icon with under 300 m
        // left. A null next guidance fails the second test.
        if ((isRouteLocked(thisGuidance)) && thisGuidance.segmentLeftDistance < SHORT_SEGMENT_METERS) {
            return true;
        } else if (!isSpecialTurn(thisGuidance.turnIcon) && (isRouteLocked(nextGuidance)) && nextGuidance.segmentLeftDistance < SHORT_SEGMENT_METERS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 转向图标是否为 60/61/62
     */
    public final boolean isRouteLocked(RouteGuidanceJniWrapper.GuidanceInfo thisGuidance) {
        // A null guidance counts as not locked.
        if (thisGuidance == null) return false;
        return thisGuidance.turnIcon == 60 || thisGuidance.turnIcon == 61 || thisGuidance.turnIcon == 62;
    }

    public void clearRoute() {
        debugOverlay.clearDebugView(mapController.getDidiMap() == null ? null : mapController.getDidiMap().getMapView());
        // Clearing both the bind index and the route disables route-following animation until a
        // new route and a new location arrive.
        lastBindIndex = -1;
        route = null;

    }

    /**
     * Draws a translucent info panel and a red and a blue one-pixel guide line into the map's
     * frame layout; its setters and view updates do nothing unless debug mode is on.
     */
    @SuppressWarnings("CanBeFinal")
    public static class DebugOverlay {
        public LinearLayout debugPanel;
        public TextView infoText;
        public ImageView redLine;
        public int redLineTop;
        public int blueLineTop;
        /**
         * Dirty flags make the next updateDebugView apply a changed top margin to a line that
         * already exists.
         */
        public boolean redLineDirty = true;
        public boolean blueLineDirty = true;
        public ImageView blueLine;
        public final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss.SSS", Locale.CHINA);


        public DebugOverlay() {
            NetConfig.init();
        }

        public void setRedLineTop(int redLinetop) {
            if (!isDebugEnabled()) {
                return;
            }
            this.redLineTop = redLinetop;
            this.redLineDirty = true;
        }

        public void setBlueLineTop(int blueLineTop) {
            if (!isDebugEnabled()) {
                return;
            }
            this.blueLineTop = blueLineTop;
            this.blueLineDirty = true;
        }

        public void updateDebugView(FrameLayout mapView, float level,
                                    float pitch, float angle, boolean onRamp, boolean isNextStraight, float disToNext,
                                    float skew, boolean isNearTurn, boolean isTraffice, float disFromLast) {

            if (!isDebugEnabled() || mapView == null)
                return;

            // Views are created lazily on the first update that has a map layout, and are kept for
            // later updates.
            if (debugPanel == null) {
                debugPanel = new LinearLayout(mapView.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // The panel sits 1000 px from the top and is right-aligned when the host package
                // name contains a particular string.
                params.topMargin = 1000;
                debugPanel.setOrientation(LinearLayout.VERTICAL);
                debugPanel.setBackgroundColor(Color.parseColor("#80ffffff"));
                if (HWSystem.getPackageName() != null && HWSystem.getPackageName().contains("com.example.hawaii"))
                    params.gravity = Gravity.RIGHT;
                mapView.addView(debugPanel, params);

                // A long toast appears once, when the panel is created.
                Toast.makeText(mapView.getContext(),
                        "\u5f00\u542f\u6700\u4f73View\u8c03\u8bd5\u6a21\u5f0f",
                        Toast.LENGTH_LONG).show();
            }
            if (infoText == null) {
                infoText = new TextView(mapView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                infoText.setBackgroundColor(Color.parseColor("#dcffffff"));
                infoText.setPadding(5, 35, 5, 5);
                infoText.setTextSize(10);
                infoText.setTextColor(Color.parseColor("#5b5b5b"));
                debugPanel.addView(infoText, params);
            }
            if (infoText != null) {

                // Labels map to the arguments by position: skew shows pitch, useAngle shows
                // isNextStraight, offsetX shows skew, and moveCar shows isNearTurn.
                String debugText = String
                        .format(Locale.CHINA,
                                "level=%4.2f\n"
                                        + "skew=%4.2f\n"
                                        + "rotate=%4.2f\n"
                                        + "ramp=%s\n"
                                        + "useAngle=%s\n"
                                        + "disNext=%4.2f\n"
                                        + "disFromLast=%4.2f\n"
                                        + "offsetX=%4.2f\n"
                                        + "moveCar=%s\n"
                                        + "traffic=%s\n"
                                        + "%s",
                                level,
                                pitch,
                                angle,
                                onRamp,
                                isNextStraight,
                                disToNext,
                                disFromLast,
                                skew,
                                isNearTurn,
                                isTraffice,
                                timeFormat.format(new Date(HWSystem
                                        .currentTime())));
                infoText.setText(debugText);
            }
            if (redLine == null) {
                redLine = new ImageView(mapView.getContext());
                redLine.setBackgroundColor(Color.RED);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, 1);
                // A new line takes the current top directly; an existing line is updated only when
                // its dirty flag is set.
                params.topMargin = redLineTop;
                mapView.addView(redLine, params);
            } else if (redLineDirty) {
                ViewGroup.LayoutParams parent = redLine.getLayoutParams();
                if (parent != null
                        && (parent instanceof FrameLayout.LayoutParams)) {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) parent;
                    param.topMargin = redLineTop;
                    parent.height = 1;
                }
                redLine.setLayoutParams(parent);
                redLineDirty = false;
            }
            if (blueLine == null) {
                blueLine = new ImageView(mapView.getContext());
                blueLine.setBackgroundColor(Color.BLUE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, 1);
                params.topMargin = blueLineTop;
                mapView.addView(blueLine, params);
            } else if (blueLineDirty) {
                ViewGroup.LayoutParams parent = blueLine.getLayoutParams();
                if (parent != null
                        && (parent instanceof FrameLayout.LayoutParams)) {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) parent;
                    param.topMargin = blueLineTop;
                    parent.height = 1;
                }
                blueLine.setLayoutParams(parent);
                blueLineDirty = false;
            }
        }

        public void clearDebugView(FrameLayout mapView) {
            if (!isDebugEnabled()) {
                return;
            }
            // With no map layout, the text and red line references are dropped so they are rebuilt
            // later; otherwise the text is removed from the panel and the red line from the map.
            if (mapView == null) {
                infoText = null;
                redLine = null;
                return;
            }
            if (infoText != null) {
                debugPanel.removeView(infoText);
                infoText = null;
            }

            if (redLine != null) {
                mapView.removeView(redLine);
                redLine = null;
            }
        }

    }

    public Rect getMargin3D() {
        // Returns the live rectangle, so a caller's changes alter the margins used here.
        return margin3D;
    }

    /**
     * 无路线时，按车标位置和方向更新视野
     */
    public void updateForNullRoute(@NonNull CarLocation carLocation, boolean nearTurn) {
        HWLog.info(TAG, "updateForNullRoute");
        DidiMapExt map = (DidiMapExt) mapController.getDidiMap();
        if (map == null) return;
        // Fixed pitch of 35 and level of 19, heading from the car direction, animated with type 0.
        lastPitch = 35;
        lastLevel = 19;
        this.isNearTurn = nearTurn;
        lastMapAngle = 360 - carLocation.direction;
        com.didi.map.outer.model.MapNaviAnimator ui = map.getNaviAnimator();
        if (ui != null) {
            ui.setAnimationType(0);
            ui.animateTo(true, carLocation.attached, 360 - carLocation.direction, lastMapAngle, lastLevel, lastPitch);
        }

    }

    /**
     * 两次位置点距离小于配置阈值时平滑更新，否则不平滑
     */
    public void updateRouteView(boolean onFull, CarLocation currLocation, RouteDetails routeDetails, @Nullable RouteGuidanceJniWrapper.GuidanceInfo guidance) {
        Pair<Boolean, Integer> ptDistanceThreshold = BEST_VIEW_CONFIG;
        // Smoothing is requested only when the config enables it, both locations exist, and they
        // are closer than the threshold: with a threshold of 50, points 30 apart give true and
        // points 60 apart give false.
        if (ptDistanceThreshold.first && currLocation != null && lastCarLocation != null) {
            double dist = GeometryUtils.distanceBetween(currLocation.attached, lastCarLocation.attached);
            if (dist < ptDistanceThreshold.second)
                updateByRoute(onFull, currLocation, true, routeDetails, guidance);
            else
                updateByRoute(onFull, currLocation, false, routeDetails, guidance);
        } else {
            updateByRoute(onFull, currLocation, false, routeDetails, guidance);
        }
    }

    public void setInEndView(boolean inEndView) {
        this.inEndView = inEndView;
    }

    public void updateByRoute(boolean onFull, CarLocation currCarLocation, boolean turnAroundCondition, RouteDetails result, @Nullable RouteGuidanceJniWrapper.GuidanceInfo guidance) {
        if (result != null) {
            updateRoute(result);
        }
        if (currCarLocation != null) {
            // The bind index is captured before the view update, because moveOrAnimateCamera
            // compares it with lastBindIndex; a null location leaves the old values.
            currentBindIndex = currCarLocation.prePointIndex;
            currentShapeOffset = currCarLocation.shapeOffset;
        }
        // onFull selects the full computation; otherwise only the car is followed.
        if (onFull) {
            updateFullView(currCarLocation, turnAroundCondition, guidance);
        } else {
            updateCarOnlyView(currCarLocation);
        }
        // lastBindIndex and lastCarLocation advance only after the view update, so the next call
        // compares against this one.
        lastBindIndex = currentBindIndex;
        lastCarLocation = currCarLocation;
    }

    public void onMapEvent(com.didi.map.outer.model.MapEvent event) {
    }


}
