/*
 * Turns navigation traffic sections into block bubbles on the route map and into block records for
 * the map engine. updateSections sends the route's blocks to the engine and keeps each section
 * under a generated id. When the engine reports a block event through the listener that
 * registerBlockListener installs, the matching section goes to processSection, which adds or
 * updates the bubble. processSection, the download callbacks and clearBubbles share the fields
 * currentSection, lastDistance, lastTime, cleared and thumbDataHolder. Thumbnails load from a
 * cache or a download first, and the bubble is shown on the main thread once the image is known.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DataHolder;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.outer.navigation.MapRouteController;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v3;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.bubble.BlockBubbleSetting;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.OutBlockInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import navroute.RouteController;
import trafficicon.MapTrafficIcon;

/**
 * Owns the state of a single block bubble at a time: currentSection is what a type 1 update is
 * applied to, and clearBubbles resets all of it.
 */
public class BlockBubbleController extends BaseBubbleController {
    public static final String TAG = "NavBB";
    @NonNull
    public final NavigationWrapper_V2 navigationWrapper;
    @NonNull
    public final RouteController routeController;
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 上次处理的气泡的交通类型
     */
    public int lastTrafficType = 0;

    @NonNull
    public final Map<Long, NavTrafficSection> sectionsById = new HashMap<>();
    /**
     * 是否已经处于隐藏状态
     */
    public boolean cleared = false;
    /**
     * -1 means unknown. updateSections sets both from the segment totals, and onBlockEvent copies
     * them into a section only when they are above 0.
     */
    public int lastDistance = -1;
    public int lastTime = -1;
    @Nullable
    public NavTrafficSection currentSection = null;
    @Nullable
    public DidiMapExt.BlockEventListener blockEventListener;
    @Nullable
    public DataHolder<Object> thumbDataHolder = null;

    public BlockBubbleController(@NonNull final MapRouteController mapRouteController, @NonNull final RouteController routeController, @NonNull final NavigationWrapper_V2 navigationWrapper) {
        super(mapRouteController);
        this.routeController = routeController;
        this.navigationWrapper = navigationWrapper;
    }

    public static void logNav(final String msg) {
        HWLog.i(TAG, "NBM-" + msg);
    }

    public void setBubbleNight(final boolean isNight) {
        final DidiMap map = getMap();
        if (null != map) {
            ((LableMarkerManager_v3) map.getLableMarkerManager()).toggleBubbleNight(isNight);
        }
    }

    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets everything processSection and updateSections built up: it sends type 2 with no points
     * and no blocks to the engine, removes the bubble, clears the section state and cancels a
     * pending thumbnail download. It returns without changes when there is no map.
     */
    public final void clearBubbles() {
        final DidiMap map = getMap();
        if (map == null) {
            return;
        }
        final LableMarkerManager_v3 llm = (LableMarkerManager_v3) map.getLableMarkerManager();
        final long sessionId = routeController.getSessionId();
        ((DidiMapExt) getMap()).updateTrafficBlocks(2, sessionId, null, null);
        llm.removeBlockBubble();

        lastTrafficType = 0;

        sectionsById.clear();
        currentSection = null;
        lastDistance = lastTime = -1;

        if (thumbDataHolder != null) {
            final Object val = thumbDataHolder.getVal();
            if (null != val) {
                AsyncNetUtils.cancel(val);
            }
            thumbDataHolder = null;
        }

        cleared = true;
    }

    /**
     * The static BlockBubbleConfig.useNoting flag chooses the icon-based lookup, which covers more
     * section types, over the param-based one, which covers only type 5.
     */
    public final String getThumbUrl(@NonNull BlockBubbleSetting clickBlockBubbleParam) {
        final String thumbUrl;
        if (com.didi.map.base.bubble.BlockBubbleConfig.useNoting) {
            thumbUrl = getThumbUrlFromIcon(clickBlockBubbleParam);
        } else {
            thumbUrl = getThumbUrlFromParam(clickBlockBubbleParam);
        }
        return thumbUrl;
    }

    /**
     * 开始处理一个交通信息，或新增或更新或清除
     *
     * @param type    任务：0 新增，1 更新，2 清除
     * @param section 详细信息
     */
    public void processSection(final int type, NavTrafficSection section) {
        final DidiMap map = getMap();
        if (map == null || section == null) {
            return;
        }
        final LableMarkerManager_v3 llm = (LableMarkerManager_v3) map.getLableMarkerManager();
        logNav("process T=" + type + "," + section.isFromMapEngine());
        final long sessionId = routeController.getSessionId();

        /// 处理是清除还是更新
        cleared = false;
        if (type == 2) {
            clearBubbles();
            return;
        } else if (type == 1) {
            if (currentSection == null) {
                logNav("process return because currentNavTrafficSection == null");
                return;
            } else {
                if (section.isFromMapEngine()) {
                    currentSection = section;
                } else {
                    lastDistance = section.getDistance();
                    lastTime = section.getTime();
                    currentSection.setDistance(lastDistance);
                    currentSection.setTime(lastTime);
                }
                section = currentSection;
            }
        } else {
            // Type 0, and any type other than 1 or 2, becomes the current section. showBlockBubble
            // then shows nothing for types other than 0 and 1.
            currentSection = section;
        }

        // 当前路线点串
        final List<LatLng> geoPoints = routeController.getGeoPoints();
        // The end index must fall inside the route points: with 10 points, endNum 9 passes and
        // endNum 10 returns before any bubble is built.
        if (geoPoints == null || geoPoints.size() <= section.getEndNum()) {
            return;
        }

        // The label text is distance and time joined by an underscore, for example 350 and 120
        // give "350_120". Ecology and single-point events then add the accident info, and POI
        // events add the event name.
        String newBubble = section.getDistance() + "_" + section.getTime();
        if (ILableBubble.LableBubbleUtils.isEcologyEvent(section.getTrafficSectionType())) {//生态
            newBubble = newBubble + "_" + section.getAccidentInfo();
            mapHelper.onEcologyEvent();
        } else if (ILableBubble.LableBubbleUtils.isPOIEvent(section.getTrafficSectionType())) {//POI
            newBubble = newBubble + "_" + ILableBubble.LableBubbleUtils.getPoiEventName(section.getTrafficSectionType());
        } else if (ILableBubble.LableBubbleUtils.isTrafficSingleEvent(section.getTrafficSectionType())) {//单点事件
            newBubble = newBubble + "_" + section.getAccidentInfo();
        }

        logNav("process newB=" + section.getStartNum() + ","
            + sessionId + "," + newBubble + "," + section.getEventId());

        // 重新设置一个气泡
        final TextLableOnRoute textLableOnRoute = new TextLableOnRoute();
        // 气泡位置
        final LatLng pos;
        // A flexible start point, set by onBlockEvent from the clicked position, takes priority
        // over the route point at startNum.
        if (null != section.getFlexibleStartPoint()) {
            pos = section.getFlexibleStartPoint();
        } else {
            pos = geoPoints.get(section.getStartNum());
        }
        // The label position stores longitude in x and latitude in y.
        textLableOnRoute.position.x = pos.longitude;
        textLableOnRoute.position.y = pos.latitude;

        // 气泡内容
        textLableOnRoute.name = newBubble;
        textLableOnRoute.type = 5;
        textLableOnRoute.eventId = section.getEventId();

        // The check reads lastTrafficType before it is overwritten on the next line, so the
        // accident bubble is sent once for each change of section type.
        if (lastTrafficType != section.getTrafficSectionType()) {
            showAccidentBubble(section);
        }
        lastTrafficType = section.getTrafficSectionType();

        final BlockBubbleSetting clickBlockBubbleParam = new BlockBubbleSetting(textLableOnRoute, null, section.getTrafficSectionType(), section.getMapTrafficIcon(), section.getBlockBubbleParam());
        clickBlockBubbleParam.isNight = navigationWrapper.isNight();

        // 有缩略图时先取缓存，没有则下载后再显示气泡
        final String thumbUrl = getThumbUrl(clickBlockBubbleParam);
        if (!TextUtils.isEmpty(thumbUrl)) {
            logNav("Img-url:" + thumbUrl);
            // A cached bitmap is attached at once and the code falls through to show the bubble
            // right away.
            Bitmap bitmap = BitmapUtil.loadBitmapFromCache(thumbUrl);
            if (bitmap != null) {
                clickBlockBubbleParam.thumbnailBitmap = bitmap;
                clickBlockBubbleParam.thumbnailImageUrl = thumbUrl;
            }
            if (bitmap != null || BitmapUtil.isDownloadingBitmap(thumbUrl)) {
                // With no cached bitmap but a download for the same URL already running, nothing
                // is shown now and no second request is started.
                if (bitmap == null && BitmapUtil.isDownloadingBitmap(thumbUrl)) {
                    logNav("downloading and return");
                    return;
                }
            } else {
                logNav("new load block thumbImg = " + thumbUrl);
                // Each new download gets its own holder. The callbacks capture it together with
                // this call's type and setting, so the result is applied to the bubble that asked
                // for it.
                final DataHolder<Object> requestHolder = new DataHolder<>();
                final AsyncNetUtils.Callback blockBubbleCallback = new AsyncNetUtils.Callback() {
                    @Override
                    public void onFailed(final int error, final Exception e) {
                        logNav("new blockBubbleCallback onFailed : " + e.getMessage());
                        // On failure the bubble is shown without a thumbnail, under the same
                        // cleared and current-request checks that onSuccess uses.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Without a thumbnail the bubble is still shown, unless it was
                                // hidden or a newer request has replaced this one.
                                if (cleared || thumbDataHolder != requestHolder) {
                                    return;
                                }
                                showBlockBubble(type, clickBlockBubbleParam);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final byte[] binaryData) {
                        logNav("new load block bitmap success");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (cleared) {
                                    logNav("show after hide");
                                    return;
                                }
                                if (thumbDataHolder != requestHolder) {
                                    logNav("outdated thumbnail request");
                                    return;
                                }

                                // The downloaded bytes are not decoded here. The bitmap is read
                                // back from the cache by URL, and if it is not there no bubble is
                                // shown.
                                final Bitmap bitmap = BitmapUtil.loadBitmapFromCache(thumbUrl);
                                if (null == bitmap) {
                                    logNav("download successfully, but no cache bitmap.");
                                    return;
                                }
                                clickBlockBubbleParam.thumbnailBitmap = bitmap;
                                clickBlockBubbleParam.thumbnailImageUrl = thumbUrl;
                                showBlockBubble(type, clickBlockBubbleParam);
                            }
                        });
                    }
                };
                // Any earlier request is cancelled before its holder is replaced, and the identity
                // check in the callbacks ignores it if it still completes.
                if (thumbDataHolder != null && thumbDataHolder.getVal() != null) {
                    AsyncNetUtils.cancel(thumbDataHolder.getVal());
                }
                thumbDataHolder = requestHolder;
                // Starts the download with 2000 as the limit and the new holder, then returns. The
                // bubble appears only from a callback.
                BitmapUtil.loadBitmapFromUrl(thumbUrl, blockBubbleCallback, 2000, thumbDataHolder);
                return;
            }
        }

        showBlockBubble(type, clickBlockBubbleParam);
    }

    /** Type 0 adds the block bubble, type 1 updates it; other types show nothing here. */
    private void showBlockBubble(int type, BlockBubbleSetting clickBlockBubbleParam) {
        switch (type) {
            case 0: {
                llm.addBlockBubble(clickBlockBubbleParam);
                break;
            }
            case 1: {
                llm.updateBlockBubble(clickBlockBubbleParam);
                break;
            }
        }
    }

    public final String getThumbUrlFromParam(@NonNull BlockBubbleSetting clickBlockBubbleParam) {
        // Only section type 5 with a non-empty thumbUrl list gives a URL, the first one in the
        // list. Every other case returns null.
        if (clickBlockBubbleParam.trafficSectionType == 5) {
            if (clickBlockBubbleParam.blockBubbleParam != null && !CollectionsUtils.isEmpty(clickBlockBubbleParam.blockBubbleParam.thumbUrl)) {
                return clickBlockBubbleParam.blockBubbleParam.thumbUrl.get(0);
            }
        }
        return null;
    }

    public final void showAccidentBubble(final NavTrafficSection navTrafficSection) {
        if (navTrafficSection == null) {
            return;
        }
        // Types 0 and 5 send nothing. For other types the section's icon, created and attached to
        // the section when missing, gets level set to the section type and display type 1 before
        // it is passed to the navigation wrapper.
        if (navTrafficSection.getTrafficSectionType() != 0 && navTrafficSection.getTrafficSectionType() != 5) {
            MapTrafficIcon mapTrafficIcon = navTrafficSection.getMapTrafficIcon();
            if (mapTrafficIcon == null) {
                mapTrafficIcon = new MapTrafficIcon();
                navTrafficSection.setMapTrafficIcon(mapTrafficIcon);
            }
            mapTrafficIcon.setLevel(navTrafficSection.getTrafficSectionType());
            mapTrafficIcon.setDisplayType(1);
            navigationWrapper.onShowAccidentBubble(mapTrafficIcon);
        }
    }

    /**
     * Registers the listener only once. If the map is still null, it returns without registering,
     * so a later updateSections call tries again.
     */
    public final void registerBlockListener() {
        /* 绑 map */
        if (blockEventListener != null) {
            return;
        }

        final DidiMap map = getMap();
        if (map == null) {
            return;
        }
        ((DidiMapExt) map).setBlockEventListener(blockEventListener = new DidiMapExt.BlockEventListener() {
            @Override
            public void onBlockEvent(final long id, final double x, final double y) {
                logNav("onBlockEvent Id=" + id);
                // Ids that are not in sectionsById, for example blocks from before the last
                // updateSections call, are logged and ignored.
                final NavTrafficSection navTrafficSection = sectionsById.get(id);
                if (navTrafficSection == null) {
                    logNav("onBlockEvent navTrafficSection == null");
                    return;
                }

                // Marking the section as coming from the engine makes a type 1 processSection call
                // replace currentSection with it instead of copying only distance and time.
                navTrafficSection.setFromMapEngine(true);
                if (lastDistance > 0) {
                    navTrafficSection.setDistance(lastDistance);
                }
                if (lastTime > 0) {
                    navTrafficSection.setTime(lastTime);
                }

                // 接下来的动作: 操作气泡，0 新增，1 更新
                int action = 1;
                final LableMarkerManager_v3 llm = (LableMarkerManager_v3) map.getLableMarkerManager();
                // With no bubble on the map, the clicked position becomes the bubble anchor, with
                // x used as latitude and y as longitude to match the log, and the action becomes
                // add (0).
                if (!llm.isBlockBubbleExist()) {
                    logNav("onBlockEvent lat = " + x + ", lng = " + y);
                    navTrafficSection.setFlexibleStartPoint(new LatLng(x, y));
                    action = 0;
                }
                processSection(action, navTrafficSection);
            }
        });
    }

    /**
     * 开始处理一组交通信息
     *
     * @param segments 交通信息列表
     */
    public void updateSections(@Nullable final NavTrafficSectionSegments segments) {
        // updateSections sends the whole section list to the engine as blocks. It returns early
        // when the map, the segments or their list is missing.
        if (getMap() == null || segments == null || segments.navTrafficSectionList == null) {
            logNav("SectionSegments something is null");
            return;
        }

        registerBlockListener();

        // The map is cleared before the geoPoints null check, so a missing route leaves no
        // sections to look up and sends nothing to the engine.
        sectionsById.clear();

        // 气泡集合
        final List<OutBlockInfo> newBlocks;
        final int type = segments.from;

        // 交通气泡信息列表
        final List<NavTrafficSection> navTrafficSectionList = segments.navTrafficSectionList;

        // 当前路取详细点串
        final long sessionId = routeController.getSessionId();
        final List<LatLng> geoPoints = routeController.getGeoPoints();
        if (geoPoints == null) {
            logNav("SectionSegments geoPoints == null");
            return;
        }
        // Segment totals become the fallback distance and time that onBlockEvent applies to
        // clicked sections.
        lastDistance = segments.leftDistance;
        lastTime = segments.leftTime;

        final long timestamp = HWSystem.currentTime();
        newBlocks = new ArrayList<>();
        for (int index = 0; index < navTrafficSectionList.size(); index++) {
            final NavTrafficSection navTrafficSection = navTrafficSectionList.get(index);
            // 终点索引超出路线点串范围，跳过
            if (geoPoints.size() <= navTrafficSection.getEndNum()) {
                logNav("SectionSegments geoPoints.size() <= navTrafficSection.getEndNum(), geoPoints.size() = "
                    + geoPoints.size() + ", navTrafficSection.getEndNum() = " + navTrafficSection.getEndNum());
                continue;
            }

            final OutBlockInfo blockInfo = new OutBlockInfo();
            // Ids are the timestamp plus the list index: with timestamp 1000, indexes 0, 1 and 2
            // give 1000, 1001 and 1002. Skipped sections leave gaps in this sequence.
            blockInfo.blockId = index + timestamp;
            blockInfo.blockType = navTrafficSection.getTrafficSectionType();
            blockInfo.startPoint = new OutBlockInfo.Point();
            blockInfo.endPoint = new OutBlockInfo.Point();

            //生态活动 coorIndex 越界时修正
            if (ILableBubble.LableBubbleUtils.isEcologyEvent(navTrafficSection.getTrafficSectionType())) {
                if (navTrafficSection.getMapTrafficIcon() != null) {
                    final MapTrafficIcon mapTrafficIcon = navTrafficSection.getMapTrafficIcon();
                    // An ecology icon index past the route end is clamped to the last point: with
                    // 50 points, index 57 becomes 49.
                    if (mapTrafficIcon.getCoorIdx() >= geoPoints.size()) {
                        logNav("SectionSegments mapTrafficIcon.getCoorIndex() >= geoPoints.size()");
                        mapTrafficIcon.setCoorIdx(geoPoints.size() - 1);
                    }
                }
            }

            blockInfo.startPoint.point = navTrafficSection.getStartPoint();
            blockInfo.startPoint.coorIndex = navTrafficSection.getStartNum();
            blockInfo.startPoint.offsetRate = navTrafficSection.getStartOffsetRate();
            blockInfo.startPoint.shapeOffset = navTrafficSection.getStartShapeOffset();
            blockInfo.endPoint.point = navTrafficSection.getEndPoint();
            blockInfo.endPoint.coorIndex = navTrafficSection.getEndNum();
            blockInfo.endPoint.offsetRate = navTrafficSection.getEndOffsetRate();
            blockInfo.endPoint.shapeOffset = navTrafficSection.getEndShapeOffset();
            newBlocks.add(blockInfo);
            sectionsById.put(blockInfo.blockId, navTrafficSection);
        }

        logNav("SectionSegments Info=" + newBlocks);

        // from 为 1 时不带路线点串
        final List<LatLng> geoPointsRequest;
        // For from 1 the route points are left out of the request, and any other value sends them
        // with the blocks.
        if (type == 1) {
            geoPointsRequest = null;
        } else {
            geoPointsRequest = geoPoints;
        }
        ((DidiMapExt) getMap()).updateTrafficBlocks(type, sessionId, geoPointsRequest, newBlocks);
    }

    @Nullable
    public final String getThumbUrlFromIcon(@NonNull BlockBubbleSetting clickBlockBubbleParam) {
        String thumbUrl = null;
        // Type 5 and single-point events use the first thumbnail URL. Ecology events use the icon
        // URL, or the icon content when the URL is empty. All other types return null.
        if (clickBlockBubbleParam.trafficSectionType == 5
            || ILableBubble.LableBubbleUtils.isTrafficSingleEvent(clickBlockBubbleParam.trafficSectionType)) {
            if (clickBlockBubbleParam.blockBubbleParam != null && clickBlockBubbleParam.blockBubbleParam.thumbUrl.size() > 0) {
                thumbUrl = clickBlockBubbleParam.blockBubbleParam.thumbUrl.get(0);
            }
        }
        else if (ILableBubble.LableBubbleUtils.isEcologyEvent(clickBlockBubbleParam.trafficSectionType)) {
            if (clickBlockBubbleParam.mapTrafficIcon != null) {
                if (!TextUtils.isEmpty(clickBlockBubbleParam.mapTrafficIcon.getIconUrl())) {
                    thumbUrl = clickBlockBubbleParam.mapTrafficIcon.getIconUrl();
                } else {
                    thumbUrl = clickBlockBubbleParam.mapTrafficIcon.getContent();
                }
            }
        }
        return thumbUrl;
    }
}
