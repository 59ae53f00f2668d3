/*
 * Keeps one PassengerMarkerSet per passenger id in markerSets and draws those sets on a DidiMap
 * through a RouteMarkerManager. On each update, addPassengerMarkers walks the passenger list and,
 * for each passenger, either removes the set, grays it out when its location is stale, or creates
 * or moves its avatar and arrow markers through addPassengerMarker. Icon resources are chosen from
 * the display mode, the colour index and the night flag, then loaded and wrapped by
 * loadIconDescriptor. The optional Listener is told when an avatar is added, when a set is removed
 * and when all sets are cleared. Most list access locks on markerSets, and destroy sets it to
 * null, after which the methods that check for null return early.
 */
package h9;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.utils.BitmapUtils;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.LocationUtils;
import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.ArrayList;
import java.util.List;

import h0.LocationInfo2;
import com.didi.sdk.util.ToastHelper;
import n8.MapRouterLog;
import n8.RouteMarkerManager;

public class PassengerMarkerDrawer {
    public static String TAG = "PassengerMarkerDrawer";

    /**
     * Each list these callbacks receive is built fresh from the avatar markers in markerSets at
     * the moment of the call; onGroupMarkersChanged gets the id of the removed set and the avatars
     * that remain.
     */
    public interface Listener {
        void onMarkerAdded(@NonNull Marker addedMarker, @NonNull List<Marker> allMarkers);
        void onGroupMarkersChanged(String pId, @NonNull List<Marker> allMarkers);
        void onMarkersCleared();
    }

    /**
     * Whether a passenger direction arrow has been shown.
     */
    public boolean hasShownPsgDirection = false;

    /**
     * Whether we have showed delay tip, if true, hide/show later should not show `delay` tip again.
     */
    public boolean delayTipShown = false;

    /**
     * Read once when the drawer is built; -1 turns the distance filter in addPassengerMarkers off,
     * and any other value is compared with calcDistance's result.
     */
    public final int psgDistanceLimit = DriverConfig.getPsgDistanceLimit();

    public RouteMarkerManager routeMarkers;
    /**
     * Holds one entry per passenger id, also serves as the lock object, and becomes null after
     * destroy.
     */
    public List<PassengerMarkerSet> markerSets = new ArrayList<>();

    public Context context;
    public final int displayMode;
    public int iconStyle;
    public int variant;
    public Listener listener;

    /**
     * The RouteMarkerManager made here is shared by every marker set; iconStyle and variant are
     * handed to each PassengerMarkerSet that findMarkerSet creates.
     */
    public PassengerMarkerDrawer(Context context, DidiMap map, int displayMode, int iconStyle, int variant, @Nullable Listener listener) {
        this.context = context;
        routeMarkers = new RouteMarkerManager(map, context);
        this.displayMode = displayMode;
        this.iconStyle = iconStyle;
        this.variant = variant;
        this.listener = listener;
    }

    /**
     * Each set goes through checkGrayAndVisibility, which only swaps icons when the set's stored
     * night flag differs and the set has night-specific icons.
     */
    public void updateAllNightMode(boolean isNight){
        if (markerSets == null) {
            return;
        }
        synchronized (markerSets) {
            for (PassengerMarkerSet passengerMarkerSet : markerSets) {
                checkGrayAndVisibility(passengerMarkerSet, isNight);
            }
        }
    }

    /**
     * 获取地图上所有乘客相关的 MapOverlay 集合
     */
    public List<Marker> getMarkerOverlays() {
        // Each set contributes its avatar marker, plus its arrow marker when one exists.
        List<Marker> markers = new ArrayList<>();
        if (markerSets != null && markerSets.size() > 0) {
            for (PassengerMarkerSet set : markerSets) {
                if (set == null) {
                    continue;
                }
                markers.add(set.avatarMarker);
                if (set.arrowMarker != null) {
                    markers.add(set.arrowMarker);
                }
            }
        }
        return markers;
    }

    /**
     * The source is normalized, then cut to the requested size; OPTIONS_RECYCLE_INPUT lets
     * ThumbnailUtils recycle the normalized bitmap once a new one is produced. A null source or a
     * failed extraction returns null.
     */
    public final BitmapDescriptor2 createScaledDescriptor(Bitmap src, int dstWidth, int dstHeight) {
        if (src != null) {
            Bitmap avatarIcon = BitmapUtils.normalize(src);
            avatarIcon = ThumbnailUtils.extractThumbnail(avatarIcon, dstWidth, dstHeight,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            if (avatarIcon != null) {
                return BitmapDescriptorFactory.fromBitmap(avatarIcon);
            }
        }
        return null;
    }

    /**
     * Returns null when the drawer is destroyed or the list is empty; otherwise returns the
     * positions of passengers whose markers were added or moved in this call. The z-index is flags
     * - i, so with flags 100 and three passengers the entries get 100, 99 and 98, and earlier
     * entries get the higher value.
     */
    public List<LatLng> addPassengerMarkers(List<PassengerInfo> passengerInfoList, int flags,
                                            LatLng startPoint, boolean isNight, boolean isFullNav,
                                            String oId) {
        if (markerSets == null) {
            return null;
        }
        if (passengerInfoList == null || passengerInfoList.size() == 0) {
            return null;
        }

        MapRouterLog.logInfo(TAG,
                "addPassengerMarkers:start, size:" + passengerInfoList.size() + ", startPos:"
                        + startPoint + "," + " isNight:" + isNight + ", isFullNav:" + isFullNav);
        List<LatLng> addedPos = new ArrayList<>();
        synchronized (markerSets){
            for (int i = 0; i < passengerInfoList.size(); i++) {
                PassengerInfo pi = passengerInfoList.get(i);
                if (pi == null) {
                    MapRouterLog.logDebug(TAG, "addPassengerMarkers:fail:pi is null, i = " + i);
                    continue;
                }
                //同一乘客的所有标记用同一key
                PassengerMarkerSet markerSet = findMarkerSet(pi.getPassengerId(), false);
                long currentTime = System.currentTimeMillis();
                // calcDistance returns 0 when the start point or the location is null, so a
                // missing value never trips the distance limit.
                double psgDistanceToStart = calcDistance(startPoint, pi.getLocation());

                LatLng newLatLng = null;
                if (pi.getLocation() != null) {
                    LatLng tempPos = new LatLng(pi.getLocation().latitude, pi.getLocation().longitude);
                    newLatLng = tempPos;
                }

                MapRouterLog.logInfo(TAG, "addPassengerMarkers: i = " + i
                        + ", markerSet:" + (markerSet != null)
                        + ", pi:" + pi
                        + ", time:" + (pi.getLocation() == null ? "null" : pi.getLocation().time)
                        + ", currentTime:" + currentTime
                        + ", inheritedPos:" + pi.getInheritedPos()
                        + ", newLatLng:" + newLatLng
                        + ", psgDistanceToStart:" + psgDistanceToStart
                        + ", apolloPsgDistanceToStart:" + psgDistanceLimit);

                // The branches are checked in order. A passenger with location sharing off is
                // removed first, and one beyond the limit is removed next even if its location is
                // valid; for example, with a limit of 500 and a distance of 800 the set is
                // removed.
                if (!pi.isLocSwitchOn()) {
                    MapRouterLog.logInfo(TAG, "addPassengerMarkers: getLocSwitch is false, do remove");
                    removeMarker(pi.getPassengerId());
                } else if (psgDistanceLimit != -1 && psgDistanceToStart > psgDistanceLimit) {
                    MapRouterLog.logInfo(TAG, "addPassengerMarkers: distance limit, do remove");
                    removeMarker(pi.getPassengerId());
                } else if (pi.getLocation() == null) {
                    MapRouterLog.logInfo(TAG, "addPassengerMarkers: location is null, check set gray");
                    // checkSetGray does nothing when the location is null, so this branch leaves
                    // any existing markers as they are.
                    checkSetGray(currentTime, markerSet, pi);
                } else if (!LocationUtils.isValidLocation(pi.getLocation())) {
                    MapRouterLog.logInfo(TAG, "addPassengerMarkers: location is incorrect, check set gray");
                    // An invalid location only grays the set when its timestamp is more than 30000
                    // ms old.
                    checkSetGray(currentTime, markerSet, pi);
                } else {
                    MapRouterLog.logInfo(TAG, "addPassengerMarkers: try add marker");
                    addedPos.add(newLatLng);
                    // newLatLng is non-null here because a null location is caught by an earlier
                    // branch.
                    addPassengerMarker(pi, newLatLng, flags - i, isNight, psgDistanceToStart);
                    if (isFullNav) {
                        DriverConfig.trackEvent(
                                null,
                                "pickup",
                                oId
                        );
                    }
                }

                // look the set up again, it may have been created or removed above
                markerSet = findMarkerSet(pi.getPassengerId(), false);
                // A timestamp of 0 is skipped here. With currentTime 100000 and a location time of
                // 60000, the gap of 40000 exceeds 30000 and the set is grayed.
                if (markerSet != null) {
                    if (pi.getLocation() != null && pi.getLocation().time != 0 &&
                            (currentTime - pi.getLocation().time) > 30000) {
                        MapRouterLog.logInfo(TAG, "addPassengerMarkers: location time is invalid, check set gray");
                        checkSetGray(currentTime, markerSet, pi);
                    }
                }
            }
        }
        return addedPos;
    }

    /**
     * 添加乘客信息
     */
    public final PassengerMarkerSet addPassengerMarker(PassengerInfo pi, LatLng pos, int zIndex, boolean isNight,
                                                  double psgDistanceToStart) {
        // Returns null for a null info or an empty passenger id; otherwise findMarkerSet creates
        // the set when it is missing.
        if (pi == null) {
            return null;
        }
        PassengerMarkerSet markerSet = findMarkerSet(pi.getPassengerId(), true);
        if (markerSet == null) {
            return null;
        }
        MapRouterLog.logInfo(TAG, "addPassengerMarker" + "  create-or-update" + "  colorIndex:" +
                pi.getColorIndex() + ", isNight:" + isNight + ", avatarMarker:" +
                (markerSet.avatarMarker != null) + ", ts:" + markerSet.getLastUpdateTime());

        int avatarIconRes = getAvatarIconRes(pi.getColorIndex(), isNight);
        int arrowIconRes = getArrowIconRes(pi.getColorIndex(), isNight);
        // A zero last-update time is the state in which checkGrayAndVisibility picks the gray
        // icon, so the coloured icons are put back before the markers move.
        if (markerSet.avatarMarker != null) {
            // Update icon if markers has been delayed and not updated yet.
            if (markerSet.getLastUpdateTime() == 0) {
                updateMarkerIcons(markerSet, avatarIconRes, arrowIconRes);
            }
            markerSet.updateMarkers(zIndex, pos, psgDistanceToStart);
            this.checkGrayAndVisibility(markerSet, isNight);
        } else {
            // The colour index and night flag are stored before the markers are created, so later
            // night-mode checks compare against them.
            markerSet.colorIndex = pi.getColorIndex();
            markerSet.isNight = isNight;
            markerSet.createMarkers(routeMarkers, avatarIconRes, arrowIconRes, zIndex, pos, psgDistanceToStart);
            if (listener != null) {
                // findMarkerSet has already added the new set to markerSets, so this list includes
                // the avatar just created.
                List<Marker> markList = new ArrayList<>();
                if (markerSets != null) {
                    for (PassengerMarkerSet set : markerSets) {
                        markList.add(set.avatarMarker);
                    }
                }
                listener.onMarkerAdded(markerSet.avatarMarker, markList);
            }
        }

        // 更新乘客方向箭头
        float direction = 0f;
        if (pi.getLocation() != null) {
            direction = pi.getLocation().direction;
        }
        // A direction of 0 or below leaves the arrow in its current state rather than hiding it.
        // hasShownPsgDirection stays true once set, since nothing in this class resets it.
        if (direction > 0f) {
            markerSet.setArrowScale(direction);
            markerSet.setArrowVisible(true);
            hasShownPsgDirection = true;
        }
        // remove last "may be delayed" tip
        markerSet.removeDelayedPosTipMarker();
        return markerSet;
    }

    /**
     * 移除乘客图标
     * @param pId  乘客id, 乘客的id号
     */
    public final void removeMarker(String pId) {
        // An unknown or empty id is a no-op, and the listener is only told when a set was actually
        // removed.
        PassengerMarkerSet markerSet = findMarkerSet(pId, false);
        if (markerSet != null) {
            removeMarkerSet(markerSet);
        }
    }

    /**
     * This method only acts when icons would change. In the non-compact style only colour index 0
     * has night variants, so other indices return early. A zero last-update time selects the gray
     * icon and any other value the normal one; for example, a set stored as day with time 0
     * switched to night gets maprouter_passenger_gray_icon_night_1. The arrow resource 0 makes
     * loadIconDescriptor return null, so the arrow keeps its icon.
     */
    public final void checkGrayAndVisibility(PassengerMarkerSet markerSet, boolean isNight) {
        if (markerSet == null || markerSet.avatarMarker == null) {
            return;
        }
        if (markerSet.colorIndex != 0 && !isCompactStyle()) {
            return;
        }
        if (markerSet.isNight == isNight) {
            return;
        }
        markerSet.isNight = isNight;
        MapRouterLog.logInfo(TAG, "checkGrayAndVisi  normalMarkerUpdatedTS:" + markerSet.getLastUpdateTime());
        updateMarkerIcons(
                markerSet,
                markerSet.getLastUpdateTime() == 0 ? getGrayIconRes(0, isNight) :
                        getAvatarIconRes(0, markerSet.isNight),
                0
        );
    }

    /**
     * A resource that fails to load, or an id of 0, leaves that marker's current icon in place.
     */
    public final void updateMarkerIcons(@NonNull PassengerMarkerSet markerSet, int avatarIconRes, int arrowIconRes) {
        if (markerSet.avatarMarker != null) {
            final BitmapDescriptor2 icon = loadIconDescriptor(avatarIconRes);
            if (icon != null) {
                markerSet.avatarMarker.setIcon(icon);
            }
        }
        if (markerSet.arrowMarker != null) {
            final BitmapDescriptor2 icon = loadIconDescriptor(arrowIconRes);
            if (icon != null) {
                markerSet.arrowMarker.setIcon(icon);
            }
        }
    }

    /**
     * Non-positive ids return null. The resource is loaded as a bitmap through the descriptor's
     * resource id and re-wrapped by createScaledDescriptor at the bitmap's own width and height.
     */
    public final BitmapDescriptor2 loadIconDescriptor(int iconRes) {
        if (iconRes <= 0) {
            return null;
        }
        BitmapDescriptor2 descriptor = BitmapDescriptorFactory.fromResource(iconRes);
        if (descriptor != null) {
            final Bitmap bitmap = BitmapUtils.loadBitmap(this.context,
                    descriptor.getResId(this.context));
            if (bitmap != null) {
                return createScaledDescriptor(bitmap, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        return null;
    }

    /**
     * The compact style ignores the colour index. Otherwise indices 0 to 4 map to icon_1 to
     * icon_5, only index 0 has a night icon, and any other index (say 7) falls back to icon_1.
     */
    public final int getAvatarIconRes(int colorIndex, boolean isNight) {
        if (isCompactStyle()) {
            return isNight ? R.drawable.maprouter_passenger_icon_night :
                    R.drawable.maprouter_passenger_icon;
        }

        int res = R.drawable.maprouter_passenger_icon_1;
        switch (colorIndex) {
            case 0:
                if (isNight) {
                    res = R.drawable.maprouter_passenger_icon_night_1;
                }
                break;
            case 1:
                res = R.drawable.maprouter_passenger_icon_2;
                break;
            case 2:
                res = R.drawable.maprouter_passenger_icon_3;
                break;
            case 3:
                res = R.drawable.maprouter_passenger_icon_4;
                break;
            case 4:
                res = R.drawable.maprouter_passenger_icon_5;
                break;
        }
        return res;
    }

    /**
     * The compact style uses one arrow for day and night; the colour mapping otherwise mirrors
     * getAvatarIconRes.
     */
    public final int getArrowIconRes(int colorIndex, boolean isNight) {
        if (isCompactStyle()) {
            return R.drawable.maprouter_passenger_arrow_icon;
        }

        int res = R.drawable.maprouter_passenger_arrow_icon_1;
        switch (colorIndex) {
            case 0:
                if (isNight) {
                    res = R.drawable.maprouter_passenger_arrow_icon_night_1;
                }
                break;
            case 1:
                res = R.drawable.maprouter_passenger_arrow_icon_2;
                break;
            case 2:
                res = R.drawable.maprouter_passenger_arrow_icon_3;
                break;
            case 3:
                res = R.drawable.maprouter_passenger_arrow_icon_4;
                break;
            case 4:
                res = R.drawable.maprouter_passenger_arrow_icon_5;
                break;
        }
        return res;
    }

    /**
     * The non-compact style has a single gray icon, with a night variant only for colour index 0.
     */
    public final int getGrayIconRes(int colorIndex, boolean isNight) {
        if (isCompactStyle()) {
            return isNight ? R.drawable.maprouter_passenger_gray_icon_night :
                    R.drawable.maprouter_passenger_gray_icon;
        }

        int res = R.drawable.maprouter_passenger_gray_icon_1;
        if (colorIndex == 0 && isNight) {
            res = R.drawable.maprouter_passenger_gray_icon_night_1;
        }
        return res;
    }

    /**
     * Display modes 1 and 2 select the single-colour icon set used by all three icon getters.
     */
    public final boolean isCompactStyle() {
        return this.displayMode == 1 || this.displayMode == 2;
    }

    /**
     * Returns 0 when either point is null, which addPassengerMarkers relies on to skip the
     * distance limit.
     */
    public final double calcDistance(LatLng p1, LocationInfo2 p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }
        return DIDILocation.distanceBetween(p2.latitude, p2.longitude, p1.latitude, p1.longitude);
    }

    public List<PassengerMarkerSet> getPassengerMarkers() {
        // Returns the markerSets field itself, so callers see later changes, and null after
        // destroy.
        return markerSets;
    }

    @NonNull
    public List<LatLng> getPassengerPositions() {
        // Sets without a last position are skipped, and the result is empty after destroy.
        List<LatLng> points = new ArrayList<>();
        if (markerSets != null) {
            for (PassengerMarkerSet set : markerSets) {
                if (set != null && set.getLastLatLng() != null) {
                    points.add(set.getLastLatLng());
                }
            }
        }
        return points;
    }

    /**
     * The listener is told even when there were no sets to remove, but not after destroy, which
     * returns first.
     */
    public void removeAllMarkers() {
        if (markerSets == null) {
            return;
        }
        synchronized (markerSets){
            // Checked again inside the lock because the list may have changed before the lock was
            // taken.
            if (markerSets == null || markerSets.isEmpty()) {
                // ignore
            } else {
                for (PassengerMarkerSet markerSet : markerSets) {
                    MapRouterLog.logInfo(TAG, TAG + "==removePassengerMarkers:" + markerSet.id);
                    markerSet.removeAllMarkers();
                }
                markerSets.clear();
            }
        }
        if (listener != null) {
            listener.onMarkersCleared();
        }
    }

    /** Shows or hides every passenger's markers (the passenger mode of the navigation). */
    public void setVisible(boolean visible) {
        if (markerSets == null) {
            return;
        }
        synchronized (markerSets) {
            for (PassengerMarkerSet set : markerSets) {
                // The array covers all six marker fields of a set, and null entries are skipped
                // because a set need not have all of them.
                for (Marker marker : new Marker[]{set.avatarMarker, set.arrowMarker, set.moving_bg_circle,
                        set.shining_circle_fast, set.shining_circle_slow, set.delayedPosTipMarker}) {
                    if (marker != null) {
                        marker.setVisible(visible);
                    }
                }
            }
        }
    }

    /**
     * The second call returns early. After markerSets is null, the methods that check for null
     * return without acting.
     */
    public void destroy() {
        if (markerSets == null) {
            return;
        }
        removeAllMarkers();
        markerSets = null;
    }

    /**
     * A null or empty id returns null. Ids match by compareTo equality, and a created set is added
     * to the list but has no map markers until createMarkers runs.
     */
    public PassengerMarkerSet findMarkerSet(String id, boolean createIfNotExists) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        synchronized (markerSets) {
            for (PassengerMarkerSet ms : markerSets){
                if (ms != null && id.compareTo(ms.id) == 0) {
                    return ms;
                }
            }
            if (createIfNotExists) {
                PassengerMarkerSet created = new PassengerMarkerSet(id, this.iconStyle, this.variant);
                markerSets.add(created);
                return created;
            } else {
                return null;
            }
        }
    }

    /**
     * The set's map markers are removed even if the set is no longer in the list. The listener is
     * called after the lock is released, with the avatars that remain.
     */
    public final void removeMarkerSet(PassengerMarkerSet markerSet) {
        if (markerSets == null || markerSet == null) {
            return;
        }
        synchronized (markerSets) {
            markerSet.removeAllMarkers();
            if(markerSets != null && markerSets.contains(markerSet)){
                markerSets.remove(markerSet);
            }
        }
        // update group marker if marker group changed
        if (listener != null) {
            List<Marker> markList = new ArrayList<>();
            if (markerSets != null) {
                for (PassengerMarkerSet set : markerSets) {
                    markList.add(set.avatarMarker);
                }
            }
            listener.onGroupMarkersChanged(markerSet.id, markList);
        }
    }

    /**
     * Grays out the marker when the passenger location is older than 30 seconds.
     */
    public final void checkSetGray(long currentTime, @Nullable PassengerMarkerSet markerSet,
                              @NonNull PassengerInfo pi) {
        // Acts only when a location exists and is more than 30000 ms older than currentTime; for
        // example, 100000 against 65000 gives 35000 and grays the set. The set gets the
        // colour-index-0 gray icon, its animation is stopped and its markers hidden, a tip marker
        // is placed at the last known position, and the arrow is hidden. The toast and analytics
        // report run once per drawer, since delayTipShown is never reset here.
        if (markerSet == null) {
            return;
        }
        if (pi == null) {
            return;
        }
        if (pi.getLocation() != null) {
            // have history location
            if (currentTime - pi.getLocation().time > 30000) {
                updateMarkerIcons(
                        markerSet,
                        getGrayIconRes(0, markerSet.isNight),
                        0
                );
                markerSet.stopMovingAnim();
                markerSet.hideMarkers();
                if (routeMarkers != null && markerSet.getLastLatLng() != null) {
                    markerSet.createDelayedPosTipMarker(routeMarkers, 97, markerSet.getLastLatLng());
                    if (!delayTipShown) {
                        delayTipShown = true;
                        ToastHelper.show(context, "当前乘客位置更新延迟，请您在上车点等待乘客上车");
                        NavAnalytics.reportPassengerDelay(pi.getOrderId());
                    }
                }
                markerSet.setArrowVisible(false);
            }
        }
    }
}
