/*
 * Shows route-reason points as text bubbles through the map's bubble manager, each reason
 * identified by its end time. addReason drops a point whose end time is already shown and
 * registers the bubble bitmap loader and a zoom listener once. It picks a right or left placement
 * from the point's screen position, then either builds a bubble now or parks the point in
 * pendingReasons while hidden. Bubbles show only inside the zoom range with the visible flag on.
 * setVisible re-applies that and builds pending points, and setNight removes every bubble and
 * rebuilds it in the other theme.
 */
package j3;

import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.hawiinav.outer.navigation.bubble.ReasonBubbleBitmapLoader;
import com.didi.hawiinav.outer.navigation.bubble.ReasonBubbleBitmapOpt;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.BubbleOverlayHelper;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;
import y9.NaviPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ReasonManager {
    /**
     * Tag used only by the rebuild-failure log; the other log calls pass their own tags.
     */
    public static final String LOG_TAG = "ReasonForUnreasonableRouteDisplay";

    /**
     * May be null; every map accessor below then returns null, so map-side calls are skipped while
     * the lists are still updated.
     */
    public final MapHost naviView;

    /**
     * Reasons that currently own a bubble on the map; addReason keeps at most one entry per end
     * time.
     */
    public final List<ReasonEntry> reasons = new ArrayList<>();

    /**
     * Points received while hidden, keyed by end time, so a later point with the same end time
     * replaces the earlier one until they are built in applyVisibility.
     */
    public final HashMap<Long, NaviPoint> pendingReasons = new HashMap<>();

    public final ReasonBubbleBitmapLoader reasonBubbleLoader;

    /**
     * Guards against registering the loader twice under its fixed name.
     */
    public boolean loaderRegistered = false;

    public boolean scaleListenerRegistered = false;

    /**
     * Theme of the bubbles last built; setNight compares against it to skip redundant rebuilds.
     */
    public boolean night = false;

    /**
     * Caller-controlled flag, combined with the zoom range in shouldBeVisible.
     */
    public boolean visible = true;

    /**
     * Static, so every instance shares this range; both ends are inclusive.
     */
    public static int maxLevel = 20;
    public static int minLevel = 15;

    /**
     * Runs on each map scale change and re-evaluates all bubbles against the map's current zoom.
     */
    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType type) {
            DidiMap didiMap = getMap();
            if (didiMap != null) {
                notifyLevelChanged((int) didiMap.getZoomLevel());
            }
        }
    };

    public ReasonManager(final MapHost naviView) {
        this.naviView = naviView;
        // The loader is created here but only handed to the bubble manager in registerLoader, on
        // the first added reason.
        this.reasonBubbleLoader = new ReasonBubbleBitmapLoader(HWContextProvider.getContext());
    }

    // ---- Host accessors (the host interface itself is named MapHost) ----

    public final DidiMap getMap() {
        return naviView != null ? naviView.getDidiMap() : null;
    }

    public final BubbleManager getBubbleManager() {
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            // The cast requires the map to be a DidiMapExt; any other DidiMap throws
            // ClassCastException here and in the other casts below.
            return ((DidiMapExt) didiMap).getMapBubbleManager();
        }
        return null;
    }

    // ================= VISIBILITY / ZOOM =================

    public final boolean shouldBeVisible() {
        DidiMap didiMap = getMap();
        // With the flag on, zoom 15 and zoom 20 both show bubbles, zoom 14 or 21 hides them; no
        // map always means hidden.
        return didiMap != null && didiMap.getZoomLevel() >= minLevel && didiMap.getZoomLevel() <= maxLevel
                && visible;
    }

    /**
     * Visibility is recomputed from the map's own zoom before collision handling, so hidden
     * bubbles are settled before the manager resolves overlaps.
     */
    public final void notifyLevelChanged(int newLevel) {
        // Hide/show existing bubbles
        updateVisibility();

        DidiMap didiMap = getMap();
        if (didiMap != null) {
            ((DidiMapExt) didiMap).getMapBubbleManager().handleBubbleCollision();
        }
    }

    public final void updateVisibility() {
        for (ReasonEntry entry : reasons) {
            // shouldBeVisible is evaluated per entry, but every entry gets the same result at one
            // moment.
            entry.bubble.setVisible(shouldBeVisible());
        }
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            ((DidiMapExt) didiMap).getMapBubbleManager().handleBubbleCollision();
        }
    }

    // ================= BUBBLE CREATION =================

    public final void registerLoader() {
        // The flag is set even when no map is available, so a later call will not retry the
        // registration until unregisterLoader clears it.
        if (!loaderRegistered) {
            DidiMap didiMap = getMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).getMapBubbleManager()
                        .registerBitmapLoader("ReasonForUnreasonableRouteBitmapLoader", reasonBubbleLoader);
            }
            loaderRegistered = true;
        }
    }

    public final void unregisterLoader() {
        if (loaderRegistered) {
            DidiMap didiMap = getMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).getMapBubbleManager().unregisterBitmapLoader("ReasonForUnreasonableRouteBitmapLoader");
            }
            loaderRegistered = false;
        }
    }

    public final void registerScaleListener() {
        // Same one-shot pattern as the loader: the flag turns true even without a map.
        if (!scaleListenerRegistered) {
            DidiMap didiMap = getMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).addOnMapScaleChangedListener(scaleListener);
            }
            scaleListenerRegistered = true;
        }
    }

    public final void addBubble(Bubble bubble) {
        // Visibility is set before the manager sees the bubble, so a bubble added outside the zoom
        // range starts hidden.
        bubble.setVisible(shouldBeVisible());
        BubbleManager mgr = getBubbleManager();
        if (mgr != null) {
            mgr.addBubble(bubble);
        }
    }

    public final void removeBubble(long id) {
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            ((DidiMapExt) didiMap).getMapBubbleManager().removeBubble(id);
        }
    }

    public final Bubble showReason(NaviPoint reasonInfo) {
        // While hidden, no bubble is built; returning null makes addReason skip creating an entry,
        // and applyVisibility builds the point later.
        if (!visible) {
            pendingReasons.put(reasonInfo.getEndTime(), reasonInfo);
            return null;
        }
        Bubble bubble = createBubble(reasonBubbleLoader, reasonInfo, night);
        if (bubble == null) {
            return null;
        }
        addBubble(bubble);
        return bubble;
    }

    // Points on the left half of the screen get their bubble on the right, the others on the left
    public static void chooseDirection(DidiMap didiMap, NaviPoint reasonInfo) {
        GeoPoint geo = MapUtil.getGeoPointFromLatLng(reasonInfo.getLatLng());
        // With no screen position available the point keeps whatever direction it already had.
        if (geo == null) {
            return;
        }
        // Integer half width: on a 1080-pixel-wide map a point at x 300 gets DIRECTION_RT, one at
        // x 700 gets DIRECTION_LB; both the base and current direction are set.
        if (didiMap.toScreentLocation(geo).x < didiMap.getWidth() / 2) {
            reasonInfo.direction = ReasonManager.DIRECTION_RT;
            reasonInfo.curDirection = ReasonManager.DIRECTION_RT;
        } else {
            reasonInfo.direction = ReasonManager.DIRECTION_LB;
            reasonInfo.curDirection = ReasonManager.DIRECTION_LB;
        }
    }

    /**
     * These values index the columns of backgroundResources, the rows of ANCHORS and sideIndex, so
     * they must stay 0 to 3.
     */
    public static final byte DIRECTION_LT = 0;
    public static final byte DIRECTION_LB = 1;
    public static final byte DIRECTION_RT = 2;
    public static final byte DIRECTION_RB = 3;

    public final static int DAY_TEXT_COLOR = Color.parseColor("#000000");
    public final static int NIGHT_TEXT_COLOR = Color.parseColor("#EBF6FF");

    /**
     * Row 0 holds day backgrounds and row 1 night ones; the column is the direction constant, so
     * [1][DIRECTION_LB] is the night left-bottom image.
     */
    public final @DrawableRes
    static int[][] backgroundResources = new int[2][4];

    static {
        backgroundResources[0] = new int[]{
                R.drawable.multi_traffic_regulations_bubble_day_left_3x,
                R.drawable.multi_traffic_regulations_bubble_day_left_bottom_3x,
                R.drawable.multi_traffic_regulations_bubble_day_right_3x,
                R.drawable.multi_traffic_regulations_bubble_day_right_bottom_3x
        };
        backgroundResources[1] = new int[]{
                R.drawable.multi_traffic_regulations_bubble_night_left_3x,
                R.drawable.multi_traffic_regulations_bubble_night_left_bottom_3x,
                R.drawable.multi_traffic_regulations_bubble_night_right_3x,
                R.drawable.multi_traffic_regulations_bubble_night_right_bottom_3x
        };
    }

    /**
     * One anchor pair per direction constant, mirroring the direction names: left-top takes (1,
     * 1), right-bottom takes (0, 0).
     */
    public final static float[][] ANCHORS = new float[][]{
            new float[]{1f, 1f},
            new float[]{1f, 0f},
            new float[]{0f, 1f},
            new float[]{0f, 0f},
    };

    /**
     * Maps a direction to the style passed to setReasonStyle: both top directions give 0 and both
     * bottom ones give 3, for example sideIndex[DIRECTION_LB] is 3.
     */
    public static final int[] sideIndex = {0, 3, 0, 3};

    public static Bubble createBubble(ReasonBubbleBitmapLoader reasonBubbleLoader, NaviPoint reasonInfo, boolean night) {
        return buildBubble(reasonBubbleLoader, reasonInfo, null, night);
    }

    /**
     * Reuses the given bubble when one is passed, otherwise creates one at a copy of the point's
     * position; createBubble always passes null.
     */
    public static Bubble buildBubble(ReasonBubbleBitmapLoader reasonBubbleLoader, NaviPoint reasonInfo, Bubble bubble, boolean night) {
        LatLng currentLatLng = new LatLng(reasonInfo.getLatLng());
        if (bubble == null) {
            MarkerOptions markerOption = new MarkerOptions(currentLatLng);
            bubble = new Bubble(markerOption);
        }

        if (reasonInfo.direction > ANCHORS.length) {
            return null;
        }
        bubble.position(currentLatLng);
        bubble.setzIndex(13);

        bubble.setShowInfo(reasonInfo.getText());
        // bubble type
        bubble.setType(4);
        bubble.setCollisionType(49212);
        // bubble priority
        int priority = 353;
        bubble.setPriority(priority);

        // Global switch between one generic bubble style, built by BubbleOverlayHelper, and four
        // directional rects built here.
        if (BubbleConfig.useNoting) {
            BubbleOverlayHelper.BitmapOptions reasonBubbleBitmapOpt = createBubbleOptions(bubble, reasonInfo.getText(), night, reasonBubbleLoader);
            BubbleOverlayHelper render = BubbleOverlayHelper.getInstance(HWContextProvider.getContext());
            // Both rects come from the same options, so either placement the manager picks looks
            // the same.
            bubble.updateOverlayRectList(
                    render.createOverlayRectList(
                            bubble.getId(),
                            render.createOverlayRect(reasonBubbleBitmapOpt, night),
                            render.createOverlayRect(reasonBubbleBitmapOpt, night)
                    )
            );
        } else {
            // build rects
            Bubble.OverlayRect rt = buildOverlayRect(bubble, sideIndex[DIRECTION_RT], reasonInfo.getText(), night, DIRECTION_RT, reasonBubbleLoader);
            // Each rect takes its style from sideIndex and its background and anchor from the
            // direction itself; left-top gets style 0 and column 0.
            Bubble.OverlayRect lt = buildOverlayRect(bubble, sideIndex[DIRECTION_LT], reasonInfo.getText(), night, DIRECTION_LT, reasonBubbleLoader);
            Bubble.OverlayRect rb = buildOverlayRect(bubble, sideIndex[DIRECTION_RB], reasonInfo.getText(), night, DIRECTION_RB, reasonBubbleLoader);
            Bubble.OverlayRect lb = buildOverlayRect(bubble, sideIndex[DIRECTION_LB], reasonInfo.getText(), night, DIRECTION_LB, reasonBubbleLoader);

            // All four placements are always offered, in the order RT, LT, RB, LB; the direction
            // chosen in chooseDirection does not narrow this list.
            List<Bubble.OverlayRect> overlayRectList = new ArrayList<>();
            overlayRectList.add(rt);
            overlayRectList.add(lt);
            overlayRectList.add(rb);
            overlayRectList.add(lb);
            bubble.updateOverlayRectList(overlayRectList);
        }
        // animation: type, duration, delay
        bubble.setAnimatiomSetting(1, 300L, 0);
        return bubble;
    }

    /**
     * dir selects the text style and source selects the background column and anchor; callers pass
     * sideIndex[source] as dir.
     */
    public static Bubble.OverlayRect buildOverlayRect(Bubble bubble, int dir, String text, boolean night, int source, ReasonBubbleBitmapLoader loader) {
        Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
        ReasonBubbleBitmapOpt reasonBubbleBitmapOpt = new ReasonBubbleBitmapOpt(bubble.getId(), "ReasonForUnreasonableRouteBitmapLoader");
        reasonBubbleBitmapOpt.setNight(night);
        reasonBubbleBitmapOpt.setReasonText(text);
        reasonBubbleBitmapOpt.setReasonCode(night ? NIGHT_TEXT_COLOR : DAY_TEXT_COLOR);
        reasonBubbleBitmapOpt.setReasonStyle(dir);
        reasonBubbleBitmapOpt.setReasonTextColor(source);

        // Night picks row 1 of the background table, day row 0.
        final int themeIndex = night ? 1 : 0;
        reasonBubbleBitmapOpt.setRalsaToRes(backgroundResources[themeIndex][source]);
        // The loader measures the bubble from these options, and the rect size is taken from that
        // result: index 0 is width, index 1 is height.
        int[] imgWH = loader.measureBubble(reasonBubbleBitmapOpt);
        final float[] anchor = ANCHORS[source];
        overlayRect.anchorX = anchor[0];
        overlayRect.anchorY = anchor[1];
        overlayRect.width = imgWH[0];
        overlayRect.height = imgWH[1];
        overlayRect.resourcePaths = reasonBubbleBitmapOpt;
        return overlayRect;
    }

    /**
     * Options for the generic style: V2 mode with the common day or night background and no
     * direction; the size again comes from the loader's measurement.
     */
    public static BubbleOverlayHelper.BitmapOptions createBubbleOptions(Bubble bubble, String text, boolean night, ReasonBubbleBitmapLoader loader) {
        ReasonBubbleBitmapOpt opt =
                new ReasonBubbleBitmapOpt(bubble.getId(), "ReasonForUnreasonableRouteBitmapLoader");
        opt.setV2(true);
        opt.setRalsaToRes(night ? R.drawable.common_bubble_bg_night : R.drawable.common_bubble_bg_day);
        opt.setReasonText(text);
        int[] imgWH = loader.measureBubble(opt);
        BubbleOverlayHelper.BitmapOptions options = new BubbleOverlayHelper.BitmapOptions();
        options.width = imgWH[0];
        options.height = imgWH[1];
        options.bitmapOpt = opt;
        return options;
    }

    // ================= PUBLIC API =================

    public void setNight(boolean night) {
        if (this.night != night) {
            // Bubbles are rebuilt with the new theme before the field changes; rebuildBubbles
            // takes the theme as a parameter, so it does not read the field.
            rebuildBubbles(night);
            this.night = night;
        }
    }

    public void addReason(NaviPoint reasonInfo) {
        if (reasonInfo == null) {
            return;
        }

        // Duplicates are detected by end time only, and only among shown entries; a pending point
        // with the same end time passes this check.
        for (int i = 0; i < reasons.size(); i++) {
            ReasonEntry entry = reasons.get(i);
            if (entry.reasonInfo.getEndTime() == reasonInfo.getEndTime()) {
                HWLog.i("duplicateReason",
                        "reasonID:" + entry.reasonInfo.getEndTime() +
                                "type:" + entry.reasonInfo.getType() +
                                "trafficRegulationsType:" + entry.reasonInfo.getLength() +
                                "actualLocation.lnglat:" + entry.reasonInfo.getLatLng().longitude +
                                "," + entry.reasonInfo.getLatLng().latitude);
                return;
            }
        }

        // Both registrations happen before the first bubble is built, so the loader is known to
        // the manager when it renders the bubble.
        registerLoader();
        registerScaleListener();

        DidiMap didiMap = getMap();
        if (didiMap != null) {
            // The direction is written into the point even when it is parked as pending, so it
            // reflects the screen at the time of adding.
            chooseDirection(didiMap, reasonInfo);
        }

        // Null here means the point was parked as hidden or the bubble could not be built; in both
        // cases no entry is recorded.
        Bubble bubble = showReason(reasonInfo);
        if (bubble == null) {
            return;
        }

        ReasonEntry entry = new ReasonEntry();
        entry.reasonInfo = reasonInfo;
        entry.bubble = bubble;

        HWLog.i("addNavigationalReason",
                "reasonID:" + entry.reasonInfo.getEndTime() +
                        "type:" + entry.reasonInfo.getType() +
                        "trafficRegulationsType:" + entry.reasonInfo.getLength() +
                        "actualLocation.lnglat:" + entry.reasonInfo.getLatLng().longitude +
                        "," + entry.reasonInfo.getLatLng().latitude);

        reasons.add(entry);
    }

    public void removeReason(NaviPoint route) {
        // The iterator's remove allows deleting entries while looping; every entry with a matching
        // end time is removed, not just the first.
        for (Iterator<ReasonEntry> it = reasons.iterator(); it.hasNext(); ) {
            ReasonEntry entry = it.next();
            if (entry.reasonInfo.getEndTime() == route.getEndTime()) {
                HWLog.i("removeNavigationalReason",
                        "reasonID:" + entry.reasonInfo.getEndTime() +
                                "type:" + entry.reasonInfo.getType() +
                                "trafficRegulationsType:" + entry.reasonInfo.getLength() +
                                "actualLocation.lnglat:" + entry.reasonInfo.getLatLng().longitude +
                                "," + entry.reasonInfo.getLatLng().latitude);
                removeBubble(entry.bubble.getId());
                // The map key is the Mercator position with both coordinates truncated to int, for
                // example x 12956001.8 and y 4852000.3 give "12956001,4852000"; it is built from
                // the passed point, not the stored one.
                a3.GeoPoint initVec = new a3.GeoPoint();
                CoordUtil.toMercator(route.getLatLng(), initVec);
                String latLngID = (int) initVec.longitude + "," + (int) initVec.latitude;
                HWLog.i("removeReason", "latLngID=" + latLngID);
                removeLatLngKey(latLngID);
                it.remove();
            }
        }
        // A pending point with the same end time is dropped too, so it will not reappear when the
        // manager becomes visible.
        if (pendingReasons.containsKey(route.getEndTime())) {
            pendingReasons.remove(route.getEndTime());
        }
    }

    public final void removeLatLngKey(String latLng) {
        DidiMap didiMap = getMap();
        if (didiMap != null) {
            didiMap.removeByLatLngId(latLng);
        }
    }

    public void clearReasons() {
        // Bubbles are removed from the manager before the lists are cleared, because afterwards
        // their ids are gone.
        for (ReasonEntry entry : reasons) {
            removeBubble(entry.bubble.getId());
        }
        // Unregistering resets the flag, so the next addReason registers the loader again.
        unregisterLoader();
        reasons.clear();
        pendingReasons.clear();
    }

    public void setVisible(boolean visible) {
        // The field is set before applyVisibility runs, so showReason sees the new value and
        // builds pending points instead of parking them again.
        if (this.visible != visible) {
            this.visible = visible;
            applyVisibility(visible);
        }
    }

    /**
     * Existing bubbles follow the flag and the zoom range. Once visible, pending reasons are
     * built and then cleared; any that fail to build are dropped.
     */
    public final void applyVisibility(boolean visible) {
        for (ReasonEntry entry : reasons) {
            // Follows both the passed flag and the zoom range, so turning visible on at zoom 12
            // still leaves bubbles hidden.
            entry.bubble.setVisible(visible && shouldBeVisible());
        }
        if (visible) {
            // Pending points are built with the current theme and the direction stored when they
            // were added; they skip the duplicate check in addReason.
            for (NaviPoint pending : pendingReasons.values()) {
                Bubble bubble = showReason(pending);
                if (bubble == null) {
                    continue;
                }
                ReasonEntry entry = new ReasonEntry();
                entry.reasonInfo = pending;
                entry.bubble = bubble;
                HWLog.i("addNavigationalReason",
                        "reasonID:" + entry.reasonInfo.getEndTime() +
                                "type:" + entry.reasonInfo.getType() +
                                "trafficRegulationsType:" + entry.reasonInfo.getLength() +
                                "actualLocation.lnglat:" + entry.reasonInfo.getLatLng().longitude +
                                "," + entry.reasonInfo.getLatLng().latitude);
                reasons.add(entry);
            }
            // Cleared after the loop so the map is not changed while being iterated; points whose
            // bubble failed to build are lost.
            pendingReasons.clear();
        }
        BubbleManager mgr = getBubbleManager();
        if (mgr != null) {
            // Collision handling runs after bubbles are added or shown, so the manager resolves
            // overlaps with the final set.
            mgr.handleBubbleCollision();
        }
    }

    public final void rebuildBubbles(boolean night) {
        // Every old bubble is removed first; the second loop then recreates them in the new theme.
        for (ReasonEntry entry : reasons) {
            removeBubble(entry.bubble.getId());
        }

        for (ReasonEntry entry : reasons) {
            Bubble bubble = createBubble(reasonBubbleLoader, entry.reasonInfo, night);
            // A failed rebuild leaves the entry holding its old bubble, which was already removed
            // from the manager above.
            if (bubble == null) {
                HWLog.i(LOG_TAG, "toggleDayNight||bubbleUpdate is null");
                continue;
            }
            addBubble(bubble);
            entry.bubble = bubble;
        }
    }

    /**
     * Pairs a reason point with the bubble currently shown for it; rebuildBubbles swaps the bubble
     * in place while reasonInfo stays the same.
     */
    public static class ReasonEntry {
        @NonNull
        public NaviPoint reasonInfo;
        @NonNull
        public Bubble bubble;
    }
}
