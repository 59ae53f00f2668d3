/*
 * Keeps the map bubbles that mark unreasonable-route reasons in step with the reason maps that
 * callers hand in. setReasonIcons replaces everything and addReasonIcons merges; both send each
 * entry through addReasonBubble. That method builds an on-route bubble with its own overlay or,
 * for off-route type 2, calls addNbBubble, whose overlay icon type 10 is what isReasonBubble tests
 * for. Four maps share one caller key: bubbles, reasonParams, and the pair
 * reasonIdToKey/keyToReasonId, which blocks duplicate reason IDs; each removal path drops the key
 * from all four. Zoom changes from the scale listener and night-mode changes re-apply visibility
 * or icons, and the add, replace and show paths end with handleBubbleCollision.
 */
package ralsato;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.mapsdkv2.adapter.MapControlAdapter;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.alpha.maps.internal.IMapControlDelegate;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.DriverRouteParamReqTransfer;
import com.didi.map.outer.OnNavigationOrderInfo;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BubbleOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tracking.RalsaToTracker;

/**
 * Manages the unreasonable-route reason icons that are drawn as map bubbles.
 */
public class RalsaToManager {

    /**
     * Zoom levels 15 through 20 inclusive are the window in which isKeyVisible and isZoomInRange
     * can report true; being static, the bounds are shared by every instance.
     */
    public static int minZoom = 15;

    public static int maxZoom = 20;

    public final DidiMapExt didiMap;
    public final RalsaToBitmapLoader bitmapLoader;
    /**
     * Set from the map in the constructor; some methods null-check it before use and others call
     * it directly.
     */
    public BubbleManager bubbleManager = null;
    public final IMapControlDelegate mapControl;
    /**
     * Gates only bubbles that isReasonBubble rejects, meaning the on-route ones; off-route type-10
     * bubbles follow zoom alone.
     */
    public boolean reasonIconsVisible = true;
    public final HashMap<String, Bubble> bubbles = new HashMap<>();
    /**
     * Written together with keyToReasonId only when a bubble actually reaches the bubble manager,
     * so a reason ID present here means its bubble was added.
     */
    public final HashMap<Long, String> reasonIdToKey = new HashMap<>();
    public final HashMap<String, Long> keyToReasonId = new HashMap<>();
    /**
     * Holds every entry passed in, including ones that got no bubble, such as off-route reasons of
     * a type other than 2.
     */
    public final HashMap<String, ReasonForUnreasonableRouteIconParam> reasonParams = new HashMap<>();
    @NonNull
    public final RalsaToHelper reasonReporter;
    /**
     * Copied from the map at construction and changed by setNight; createOverlayRect reads it,
     * while on-route overlays in addReasonBubble read didiMap.isNight() directly.
     */
    public boolean isNight;

    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleType) {
            if (didiMap != null) {
                // The zoom is read from the map rather than from the event, because onZoomChanged
                // and the range checks all compare against getCurrentZoom().
                int currentZoom = didiMap.getCurrentZoom();
                onZoomChanged(currentZoom);
            }
        }
    };

    public RalsaToManager(@NonNull DidiMapExt didiMap, @NonNull MapControlAdapter mapControl) {
        this.didiMap = didiMap;
        // The manager must be fetched before the loader is registered on it below.
        this.bubbleManager = didiMap.getBubbleManager();
        this.mapControl = mapControl;
        this.bitmapLoader = new RalsaToBitmapLoader(HWContextProvider.getContext());
        // This name must match the one passed to RalsaToResource so the bubble manager uses
        // this loader for these icons.
        this.bubbleManager.registerBitmapLoader("UnreasonRouteIconBitmapLoader", bitmapLoader);
        // The helper receives this manager, so icon additions and removals here can be mirrored
        // through reasonReporter.
        this.reasonReporter = new RalsaToHelper(didiMap, mapControl, this);
        this.didiMap.addOnMapScaleChangedListener(scaleListener);
        this.isNight = this.didiMap.isNight();
        log("init-" + isNight);
    }

    public static void log(String msg) {
        HWLog.log("Unreasonable", "URID-" + msg);
    }

    @NonNull
    public final NavRouteAvoidInterInfo createRouteInfo(@NonNull ReasonForUnreasonableRouteIconParam param) {
        // The param is not read; every off-route report gets icon type 3 and explain type 4, which
        // reportToOmg turns into the strings "3" and "4".
        NavRouteAvoidInterInfo navPriteTiaInterInfo = new NavRouteAvoidInterInfo();
        navPriteTiaInterInfo.iconType = 3;
        navPriteTiaInterInfo.explainType = 4;
        return navPriteTiaInterInfo;
    }

    /**
     *  Set the visibility of unreasonable icons.
     *
     * @param visible Whether to show
     */
    public void setReasonIconsVisible(boolean visible) {
        // A call with the current value does nothing, so no collision pass runs.
        if (this.reasonIconsVisible != visible) {
            log("setReasonIconsVisible:" + visible);
            for (Map.Entry<String, Bubble> entry : bubbles.entrySet()) {
                Bubble bubble = entry.getValue();
                // Only non-type-10 (on-route) bubbles are toggled; off-route bubbles keep their
                // zoom-based visibility.
                if (bubble != null && !isReasonBubble(bubble)) {
                    bubble.setVisible(visible);
                }
            }
            // Showing or hiding bubbles changes which ones overlap, so collisions are resolved
            // again.
            bubbleManager.handleBubbleCollision();
            this.reasonIconsVisible = visible;
        }
    }

    public void setNight(boolean night) {
        if (night == this.isNight) {
            return;
        }
        // Assigned before the loop so that createOverlayRect, which reads isNight, builds overlays
        // for the new mode.
        this.isNight = night;
        reasonReporter.setNight(isNight);
        try {
            // Any exception is printed and swallowed; isNight is already switched even if the loop
            // stops partway.
            if (!CollectionsUtils.isEmpty(bubbles)) {
                Bubble bubble;
                for (Map.Entry<String, Bubble> next : bubbles.entrySet()) {
                    bubble = next.getValue();
                    // Only off-route type-10 bubbles are rebuilt here; on-route bubbles keep the
                    // resource they were created with.
                    if (bubble == null || !isReasonBubble(bubble) || bubbleManager == null) {
                        continue;
                    }
                    bubble.setShowInfo("reason_bubble|" + night);
                    // A fresh overlay replaces the old one, and updateBubble pushes both it and
                    // the new show-info string to the manager.
                    bubble.updateOverlayRect(createOverlayRect(bubble.getId()));
                    bubbleManager.updateBubble(bubble);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Bubble.OverlayRect createOverlayRect(long bubbleId) {
        // Centred icon of the loader's size with icon type 10, the marker that isReasonBubble
        // checks for.
        Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubbleId);
        overlayRect.anchorX = 0.5f;
        overlayRect.anchorY = 0.5f;
        overlayRect.width = bitmapLoader.ICON_WIDTH;
        overlayRect.height = bitmapLoader.ICON_HEIGHT;
        RalsaToResource iconResource =
                new RalsaToResource(bubbleId, "UnreasonRouteIconBitmapLoader");
        iconResource.setNight(isNight);
        iconResource.setIconType(10);
        overlayRect.resourcePaths = iconResource;
        return overlayRect;
    }

    public final void reportToOmg(boolean isShow, @NonNull NavRouteAvoidInterInfo info) {
        if (info == null) {
            return;
        }
        int iconType = info.iconType;
        int explainType = info.explainType;
        // Empty strings stand in whenever the map, the order info or its parameters are missing,
        // so tracking still fires.
        String cityId = "";
        String orderId = "";
        String orderStage = "";
        DidiMapExt map = didiMap;
        if (map != null) {
            OnNavigationOrderInfo onNavigationOrderInfo = map.getNavigationOrderInfo();
            if (onNavigationOrderInfo != null) {
                DriverRouteParamReqTransfer reqTransfer = onNavigationOrderInfo.doParamGet();
                if (reqTransfer != null) {
                    cityId = reqTransfer.cityId;
                    orderId = reqTransfer.orderId;
                    log("toOMG:" + reqTransfer);
                    int stage = reqTransfer.orderStage;
                    // Stage 1 maps to "pickwait" and stage 4 to "ontheway"; any other stage, e.g.
                    // 2, leaves the stage empty.
                    if (1 == stage) {
                        orderStage = "pickwait";
                    } else if (4 == stage) {
                        orderStage = "ontheway";
                    }
                } else {
                    log("toOmg-info-null");
                }
            } else {
                log("toOmg-listener-null");
            }
        }
        RalsaToTracker.trackRalsaTo(isShow, cityId, orderId, orderStage, String.valueOf(iconType), String.valueOf(explainType));
    }

    public final void addReasonBubble(Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry) {
        if (entry == null) {
            return;
        }
        ReasonForUnreasonableRouteIconParam reason = entry.getValue();
        if (reason == null) {
            return;
        }
        // The first entry seen for a reason ID wins; later entries with the same ID, even under
        // another key, add nothing.
        if (reasonIdToKey.containsKey(reason.reasonID)) {
            return;
        }
        log("add:" + reason);
        // The on-route branch builds its overlay inline; off-route reasons go to addNbBubble.
        if (reason.onRoute()) {
            // Road
            Bubble bubble = new Bubble(new BubbleOptions(reason.actualLocation));
            bubble.setTag("reason_bubble");
            bubble.position(reason.actualLocation);
            // Types 4 and 5 sit one layer below the other on-route types and also get the lowest
            // priority, 349; types outside 1 to 5 keep the default priority.
            if (reason.type == 4 || reason.type == 5) {
                bubble.setzIndex(12);
            } else {
                bubble.setzIndex(13);
            }
            bubble.setType(2);
            bubble.setCollisionType(49202);
            if (reason.type == 1) {
                bubble.setPriority(350);
            } else if (reason.type == 2) {
                bubble.setPriority(351);
            } else if (reason.type == 3) {
                bubble.setPriority(352);
            } else if (reason.type == 4 || reason.type == 5) {
                bubble.setPriority(349);
            }

            // Types 4 and 5 are drawn unrotated; the others turn with the icon angle as a
            // geographic heading.
            if (reason.type != 4 && reason.type != 5) {
                bubble.setAngle(reason.iconAngle);
                bubble.setGeoAngle(true);
            }

            Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
            overlayRect.anchorX = 0.5f;
            overlayRect.anchorY = 0.5f;
            overlayRect.width = bitmapLoader.ICON_WIDTH;
            overlayRect.height = bitmapLoader.ICON_HEIGHT;
            RalsaToResource iconResource =
                    new RalsaToResource(bubble.getId(), "UnreasonRouteIconBitmapLoader");
            iconResource.setNight(didiMap.isNight());
            // Type 1 takes its icon from the regulation subtype; types 2 to 5 map to fixed icon
            // types 5, 6, 8 and 9.
            if (reason.type == 1) {
                // Traffic regulations
                iconResource.setIconType(reason.trafficRegulationsType);
            } else if (reason.type == 2) {
                iconResource.setIconType(5);
            } else if (reason.type == 3) {
                iconResource.setIconType(6);
            } else if (reason.type == 4) {
                iconResource.setIconType(8);
            } else if (reason.type == 5) {
                iconResource.setIconType(9);
            }
            overlayRect.resourcePaths = iconResource;
            log("addBubble:" + bubble.getId());
            bubble.updateOverlayRect(overlayRect);

            // Without a manager nothing is recorded, so the reason ID stays free and a later call
            // can try the same reason again.
            if (bubbleManager != null) {
                bubbleManager.addBubble(bubble);
                bubbles.put(entry.getKey(), bubble);
                reasonIdToKey.put(reason.reasonID, entry.getKey());
                keyToReasonId.put(entry.getKey(), reason.reasonID);
            }
        } else {
            // Off-route, only type 2 produces a bubble, a reporter icon and a show event; other
            // types are ignored here.
            if (2 == reason.type) {
                addNbBubble(entry, reason);
                reasonReporter.addIcon(reason);
                this.reportToOmg(true, createRouteInfo(reason));
            }
        }
    }

    public final void clearBubbles() {
        // Removal goes through the iterator so entries can be dropped while walking the map.
        Iterator<Map.Entry<String, Bubble>> iterator = bubbles.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Bubble> next = iterator.next();
            Bubble bubble = next.getValue();
            // Null-valued entries are skipped and left in the map.
            if (bubble == null) {
                continue;
            }
            bubbleManager.removeBubble(bubble.getId());
            String key = next.getKey();
            if (keyToReasonId.containsKey(key)) {
                Long reasonId = keyToReasonId.get(key);
                reasonIdToKey.remove(reasonId);
                keyToReasonId.remove(key);
            }
            // Only keys that had a bubble lose their params here; setReasonIcons clears
            // reasonParams fully right after.
            reasonParams.remove(key);
            iterator.remove();
        }
    }

    /**
     * Adds the bubble for an off-route icon of type 2.
     */
    public final void addNbBubble(@NonNull Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry,
                             @NonNull ReasonForUnreasonableRouteIconParam reason) {
        Bubble bubble = new Bubble(new BubbleOptions(reason.actualLocation));
        bubble.setTag("reason_bubble");
        bubble.setShowInfo("reason_bubble|" + isNight);
        bubble.position(reason.actualLocation);
        bubble.setzIndex(5);
        bubble.setType(16);
        // The collision type is derived from the same bubble type 16 set above.
        bubble.setCollisionType(BubbleManager.getCollisionType(16));
        bubble.setPriority(0);
        bubble.setAngle(reason.iconAngle);
        bubble.setGeoAngle(true);
        // The -1 fallback only feeds the log line.
        int currentZoom = (didiMap != null) ? didiMap.getCurrentZoom() : -1;
        boolean isInRange = isZoomInRange(entry.getKey());
        log("drawNBIcon:" + isInRange + " " + entry.getKey() + " " + currentZoom);
        // Initial visibility follows zoom alone, not the reasonIconsVisible flag, matching how
        // refreshVisibility treats type-10 bubbles.
        bubble.setVisible(isInRange);
        bubble.updateOverlayRect(createOverlayRect(bubble.getId()));

        if (bubbleManager != null) {
            bubbleManager.addBubble(bubble);
            bubbles.put(entry.getKey(), bubble);
            reasonIdToKey.put(reason.reasonID, entry.getKey());
            keyToReasonId.put(entry.getKey(), reason.reasonID);
        }
    }

    /**
     * Remove the icons whose index is smaller than the given index among the unreasonable icons.
     */
    public void removeReasonIconsBeyond(int index, double offset) {
        if (reasonParams == null || reasonParams.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, ReasonForUnreasonableRouteIconParam>> it = reasonParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry = it.next();
            String key = entry.getKey();
            ReasonForUnreasonableRouteIconParam reasonParam = entry.getValue();
            if (reasonParam != null && reasonParam.coorIndex >= 0) {
                // Behind means an earlier shape point, or the same point with the offset more than
                // one unit past. E.g. index 10 and offset 5.0 remove a param at point 10 with
                // shapeOffset 3.5 (4.5 < 5.0) but keep one with 4.2 (5.2).
                if ((reasonParam.coorIndex < index) || ((reasonParam.coorIndex == index) && ((reasonParam.shapeOffset + 1) < offset))) {
                    Bubble bubble = bubbles.get(key);
                    // An entry without a bubble is skipped, and the scan goes on with later
                    // entries that are also behind the given position.
                    if (bubble == null) {
                        continue;
                    }
                    HWLog.log("hw", "removeRalsaTo by index && offset" + " ralsaToCoorIndex = "
                            + reasonParam.coorIndex + "ralsaToShapeOffset = " + reasonParam.shapeOffset + "indexNow = " + index + "offsetNow = " + offset);
                    // The bubble, both ID maps and the reporter icon are cleared together so the
                    // reason ID can be added again later.
                    bubbleManager.removeBubble(bubble.getId());
                    bubbles.remove(key);
                    if (keyToReasonId.containsKey(key)) {
                        Long reason = keyToReasonId.get(key);
                        reasonIdToKey.remove(reason);
                        reasonReporter.removeIcon(reason);
                        keyToReasonId.remove(key);
                    }
                    // Drops the reasonParams entry through the iterator, the only removal that is
                    // allowed during this walk.
                    it.remove();
                }
            } else {
                // Params with a negative coorIndex are only logged and never removed by this
                // method.
                if (reasonParam != null && reasonParam.coorIndex < 0) {
                    HWLog.log("hw", "removeRalsaTo" + " coorIndex = " + reasonParam.coorIndex);
                }
            }
        }
    }

    /**
     * Add unreasonable route icons.
     */
    public void addReasonIcons(HashMap<String, ReasonForUnreasonableRouteIconParam> reasonRouteIconMap) {
        if (reasonRouteIconMap == null || reasonRouteIconMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry : reasonRouteIconMap.entrySet()) {
            // The param is stored even when addReasonBubble skipped it as a duplicate or left it
            // without a bubble, overwriting any older param under that key.
            addReasonBubble(entry);
            reasonParams.put(entry.getKey(), entry.getValue());
        }

        // Collisions are resolved once after the whole batch rather than per bubble.
        bubbleManager.handleBubbleCollision();
    }

    public boolean isNight() {
        return isNight;
    }

    public final void refreshVisibility() {
        Bubble bubble = null;
        String key = null;
        for (Map.Entry<String, Bubble> entry : bubbles.entrySet()) {
            bubble = entry.getValue();
            key = entry.getKey();
            // Off-route bubbles depend on zoom only; on-route ones also need the
            // reasonIconsVisible flag, via isKeyVisible.
            if (isReasonBubble(bubble)) {
                bubble.setVisible(isZoomInRange(key));
            } else {
                bubble.setVisible(isKeyVisible(key));
            }
        }
        bubbleManager.handleBubbleCollision();
    }

    public final boolean isReasonBubble(Bubble bubble) {
        if (bubble == null) {
            return false;
        }
        // The first overlay decides; a bubble with no overlays or no resource counts as on-route.
        if (!CollectionsUtils.isEmpty(bubble.getOverLayRects())) {
            Bubble.OverlayRect rect = bubble.getOverlayRect(0);
            if (rect != null) {
                // Every overlay this class builds uses a RalsaToResource, so the cast holds for
                // bubbles stored in the bubbles map.
                RalsaToResource iconResource = (RalsaToResource) rect.resourcePaths;
                if (iconResource != null) {
                    return iconResource.getIconType() == 10;
                }
            }
        }
        return false;
    }

    /**
     * Dynamically remove an unreasonable icon, this is just one of them.
     *
     */
    public void removeRalsaTo(String key) {
        Bubble bubble = bubbles.get(key);
        if (bubble == null) {
            return;
        }
        bubbleManager.removeBubble(bubble.getId());
        bubbles.remove(key);
        // Unlike removeReasonIconsBeyond, this drops the params even when the key has no reason-ID
        // mapping.
        reasonParams.remove(key);
        if (keyToReasonId.containsKey(key)) {
            Long reason = keyToReasonId.get(key);
            reasonIdToKey.remove(reason);
            reasonReporter.removeIcon(reason);
            keyToReasonId.remove(key);
        }
    }

    // An empty key also switches the reason icons off.
    public final boolean isKeyVisible(String key) {
        if (key == null || key.isEmpty()) {
            this.reasonIconsVisible = false;
            return false;
        }
        // All three must hold: a map, a zoom in [15, 20] and the flag; e.g. zoom 14 gives false
        // whatever the flag.
        return didiMap != null && didiMap.getCurrentZoom() >= minZoom && didiMap.getCurrentZoom() <= maxZoom && this.reasonIconsVisible;
    }

    public final boolean isZoomInRange(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        // Same zoom window as isKeyVisible, but without the flag, so hiding on-route icons never
        // hides off-route ones.
        return didiMap != null && didiMap.getCurrentZoom() >= minZoom && didiMap.getCurrentZoom() <= maxZoom;
    }

    /**
     * Replace all unreasonable route icons.
     */
    public void setReasonIcons(HashMap<String, ReasonForUnreasonableRouteIconParam> reasonRouteIconMap) {
        // Clearing comes first, so a null or empty map empties everything.
        clearBubbles();
        reasonParams.clear();
        // clearBubbles does not notify the reporter, so its icons are cleared here.
        reasonReporter.clear();

        if (reasonRouteIconMap == null || reasonRouteIconMap.isEmpty()) {
            return;
        }

        // Params for the whole map are stored before any bubble is built.
        reasonParams.putAll(reasonRouteIconMap);
        for (Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry : reasonRouteIconMap.entrySet()) {
            addReasonBubble(entry);
        }
        bubbleManager.handleBubbleCollision();
    }

    public final void onZoomChanged(int newZoom) {
        // newZoom is not used; refreshVisibility reads the zoom from the map itself.
        refreshVisibility();
        bubbleManager.handleBubbleCollision();
    }
}
