/*
 * Builds accident bubbles for the map and then adds, moves, hides, re-themes and removes them
 * through the map's bubble manager. A build step makes a BubbleModel with either four overlay
 * rects or, when BubbleConfig.useNoting is set, a single one. Each rect is described by an
 * AccidentBubbleBitmapOpt and sized from one rendered bitmap. addBubble turns the model into a
 * Bubble tagged "accident_bubble" and registers the model's loader under "AccidentBitmap". The id
 * it returns is the handle for the later calls. removeBubble2 unregisters that loader again once
 * no bubble with the tag is left.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import j3.MapHost;

    /**
     * 事故气泡控制器
     */
    public class AccidentBubbleController {
        /**
         * Id that addBubble and addAccidentBubble return when nothing was added; every id-taking
         * method except updateBubbleNight returns early on it.
         */
        public static final long NO_BUBBLE_ID = -1L;


        /**
         * Read on each call through getMap rather than caching the map, so a host that has no map
         * yet just turns calls into no-ops.
         */
        public MapHost mapHost;
        /**
         * minLevel and maxLevel form an inclusive range for isLevelInRange: with 15 and 20, levels
         * 15 and 20 pass while 14 and 21 fail.
         */
        public int minLevel = 15;
        public int maxLevel = 20;
        public AccidentBubbleController(MapHost host){
            mapHost = host;
        }

        /**
         * Does nothing for NO_BUBBLE_ID, a missing map, a missing bubble manager or a bubble that
         * is not found.
         */
        public void setBubbleClickListener(long bubbleId, DidiMap.OnBubbleClickListener listener) {
            if(bubbleId == NO_BUBBLE_ID) {
                return;
            }
            DidiMap map = getMap(mapHost);
            if(map == null) {
                return;
            }
            // The cast assumes the host's DidiMap is a DidiMapExt; any other implementation would
            // throw ClassCastException here.
            DidiMapExt ext = (DidiMapExt) map;
            if(ext.getBubbleManager() != null) {
                Bubble bubble = ext.getBubbleManager().getBubble(bubbleId);
                if (bubble != null) {
                    bubble.setOnClickListener(listener);
                }
            }

        }

        /**
         * Returns null for null or empty contents or when the map or its view is missing.
         * Otherwise it builds four opts that share contents and bubble id and differ only in
         * background, and registers them as overlay rects 1 to 4.
         */
        public final BubbleModel buildAccidentBubble(String[] contents, LatLng point,boolean isNight,
                                                                 String bubbleId, AsyncNetUtils.Callback refreshListener) {
            if (com.didi.map.base.bubble.BubbleConfig.useNoting) {
                return buildNotingAccidentBubble(contents, point,isNight, bubbleId, refreshListener);
            } else {
                if (contents == null || contents.length == 0) {
                    return null;
                }
                DidiMap map = getMap(mapHost);
                if (map == null || map.getMapView() == null) {
                    return null;
                }
                // The loader uses the map view's context. It renders the size-probe bitmap below
                // and is kept in the model so that addBubble can register it.
                AccidentBitmapLoader bitmapLoader = new AccidentBitmapLoader(map.getMapView().getContext());
                //先生成背景图
                AccidentBubbleBitmapOpt leftBubbleBitmapOpt = new AccidentBubbleBitmapOpt("AccidentBitmap");
                leftBubbleBitmapOpt.setBubbleId(bubbleId);
                leftBubbleBitmapOpt.setContents(contents);
                // Night mode sets the night flag, a different accent colour and the
                // "new_..._night" backgrounds; day mode only sets the accent colour and day
                // background.
                if (isNight){
                    leftBubbleBitmapOpt.setNight(true);
                    leftBubbleBitmapOpt.setAccentColor(Color.parseColor("#EBF6FF"));
                    leftBubbleBitmapOpt.setBgName("map/new_accident_bubble_night_left_3x.9.png");
                }else{
                    leftBubbleBitmapOpt.setAccentColor(Color.parseColor("#FF5500"));
                    leftBubbleBitmapOpt.setBgName("map/accident_bubble_left_3x.9.png");
                }

                AccidentBubbleBitmapOpt rightBubbleBitmapOpt = new AccidentBubbleBitmapOpt("AccidentBitmap");
                rightBubbleBitmapOpt.setBubbleId(bubbleId);
                rightBubbleBitmapOpt.setContents(contents);
                if (isNight){
                    rightBubbleBitmapOpt.setAccentColor(Color.parseColor("#EBF6FF"));
                    rightBubbleBitmapOpt.setNight(true);
                    rightBubbleBitmapOpt.setBgName("map/new_accident_bubble_night_right_3x.9.png");
                }else{
                    rightBubbleBitmapOpt.setAccentColor(Color.parseColor("#FF5500"));
                    rightBubbleBitmapOpt.setBgName("map/accident_bubble_right_3x.9.png");
                }
                AccidentBubbleBitmapOpt leftBottomBubbleBitmapOpt = new AccidentBubbleBitmapOpt("AccidentBitmap");
                leftBottomBubbleBitmapOpt.setBubbleId(bubbleId);
                leftBottomBubbleBitmapOpt.setContents(contents);

                if (isNight){
                    leftBottomBubbleBitmapOpt.setNight(true);
                    leftBottomBubbleBitmapOpt.setAccentColor(Color.parseColor("#EBF6FF"));
                    leftBottomBubbleBitmapOpt.setBgName("map/new_accident_bubble_night_left_bottom_3x.9.png");
                }else{
                    leftBottomBubbleBitmapOpt.setAccentColor(Color.parseColor("#FF5500"));
                    leftBottomBubbleBitmapOpt.setBgName("map/accident_bubble_left_bottom_3x.9.png");
                }

                AccidentBubbleBitmapOpt rightBottomBubbleBitmapOpt = new AccidentBubbleBitmapOpt("AccidentBitmap");
                rightBottomBubbleBitmapOpt.setBubbleId(bubbleId);
                rightBottomBubbleBitmapOpt.setContents(contents);
                if (isNight){
                    rightBottomBubbleBitmapOpt.setAccentColor(Color.parseColor("#EBF6FF"));
                    rightBottomBubbleBitmapOpt.setNight(true);
                    rightBottomBubbleBitmapOpt.setBgName("map/new_accident_bubble_night_right_bottom_3x.9.png");
                }else{
                    rightBottomBubbleBitmapOpt.setAccentColor(Color.parseColor("#FF5500"));
                    rightBottomBubbleBitmapOpt.setBgName("map/accident_bubble_right_bottom_3x.9.png");
                }
                // sizes[0] holds the probe bitmap's width and sizes[1] its height; the same array
                // instance is passed to all four rects.
                int[] sizes = new int[2];
                //取其中的一个图片获取气泡尺寸即可
                Bitmap bitmap = bitmapLoader.buildBubbleBitmap(leftBubbleBitmapOpt, 2, refreshListener);
                sizes[0] = bitmap.getWidth();
                sizes[1] = bitmap.getHeight();
                BubbleModel bubbleModel = new BubbleModel(bitmapLoader);
                // The collision padding is copied from the same loader that rendered the probe
                // bitmap.
                bubbleModel
                        .setNight(isNight)
                        .setPriority(16)
                        .setPosition(point)
                        .setZIndex(17)
                        .addOverlayRect(1, leftBubbleBitmapOpt, sizes)
                        .addOverlayRect(2, rightBubbleBitmapOpt, sizes)
                        .addOverlayRect(3, leftBottomBubbleBitmapOpt, sizes)
                        .addOverlayRect(4, rightBottomBubbleBitmapOpt, sizes)
                        .setCollisionPadding(bitmapLoader.collisionPadding);
                return bubbleModel;
            }
        }

    /**
     * Both bounds are inclusive.
     */
    public boolean isLevelInRange(int level) {
        return minLevel <= level && level <= maxLevel;
    }


    /**
     * Returns NO_BUBBLE_ID when the map or its bubble manager is missing. The tag set here is what
     * removeBubble2 scans for to decide whether the shared loader is still needed.
     */
    public final long addBubble(BubbleModel bubbleModel) {
            DidiMap map = getMap(mapHost);
            if(map == null) {
                return NO_BUBBLE_ID;
            }
            DidiMapExt ext = (DidiMapExt) map;
            if(ext.getBubbleManager() != null) {
                // Passing null builds a fresh bubble, whereas updateBubble2 and updateBubbleNight
                // pass the existing bubble.
                Bubble bubble = BubbleBuilder.buildBubble(null, bubbleModel);
                bubble.setTag("accident_bubble");
                ext.getBubbleManager().addBubble(bubble);
                ext.getBubbleManager().registerBitmapLoader("AccidentBitmap",bubbleModel.getBitmapLoader());
                return bubble.getId();
            }
            return NO_BUBBLE_ID;
    }

    /**
     * Unregisters the shared "AccidentBitmap" loader as well once no accident bubble is left.
     */
    public  void removeBubble2(long bubbleId) {
        if(bubbleId == NO_BUBBLE_ID){
            return;
        }
        DidiMap map = getMap(mapHost);
        if(map == null) {
            return;
        }
        DidiMapExt ext = (DidiMapExt) map;
        if(ext.getBubbleManager() != null) {
            // The bubble is removed first so that the scan below sees only the bubbles that
            // remain.
            ext.getBubbleManager().removeBubble(bubbleId);
            for (Bubble bubble : ext.getBubbleManager().getBubbles().values()) {
                // Any remaining accident bubble still draws through the "AccidentBitmap" loader,
                // so the method returns without unregistering it.
                if ("accident_bubble".equals(bubble.getTag())) {
                    return;
                }
            }
            ext.getBubbleManager().unregisterBitmapLoader("AccidentBitmap");
        }
    }



        /**
         * This is the single-rect variant. It uses NotingAccidentBitmapLoader and the "dynamic/"
         * backgrounds, has the same null rules as buildAccidentBubble, and fills only overlay rect
         * 1.
         */
        public final BubbleModel buildNotingAccidentBubble(String[] contents,
                                                                       LatLng point,
                                                                       boolean isNight,
                                                                       String bubbleId, AsyncNetUtils.Callback refreshListener) {
            if (contents == null || contents.length == 0) {
                return null;
            }
            DidiMap map = getMap(mapHost);
            if (map == null || map.getMapView() == null) {
                return null;
            }
            NotingAccidentBitmapLoader bitmapLoader = new NotingAccidentBitmapLoader(map.getMapView().getContext());
            //先生成背景图
            AccidentBubbleBitmapOpt bubbleBitmapOpt = new AccidentBubbleBitmapOpt("AccidentBitmap");
            bubbleBitmapOpt.setBubbleId(bubbleId);
            bubbleBitmapOpt.setContents(contents);
            if (isNight) {
                bubbleBitmapOpt.setNight(true);
                bubbleBitmapOpt.setAccentColor(Color.parseColor("#EBF6FF"));
                bubbleBitmapOpt.setBgName("dynamic/multi_bubble_night_3x.9.png");
            } else {
                bubbleBitmapOpt.setAccentColor(Color.parseColor("#FF5500"));
                bubbleBitmapOpt.setBgName("dynamic/multi_bubble_day_3x.9.png");
            }
            int[] sizes = new int[2];
            //取其中的一个图片获取气泡尺寸即可
            Bitmap bitmap = bitmapLoader.buildBubbleBitmap(bubbleBitmapOpt, 2, refreshListener);
            sizes[0] = bitmap.getWidth();
            sizes[1] = bitmap.getHeight();
            BubbleModel bubbleModel = new BubbleModel(bitmapLoader);
            bubbleModel
                    .setNight(isNight)
                    .setPriority(16)
                    .setPosition(point)
                    .setZIndex(17)
                    .addOverlayRect(1, bubbleBitmapOpt, sizes)
                    .setCollisionPadding(bitmapLoader.collisionPadding);
            return bubbleModel;
        }

        /**
         * Changes visibility and then reruns collision handling, because showing or hiding a
         * bubble can change which bubbles overlap.
         */
        public  void setBubbleVisible(boolean visible,long bubbleId) {
            if(bubbleId == NO_BUBBLE_ID){
                return;
            }
            DidiMap map = getMap(mapHost);
            // The manager is looked up only for a non-null map, so the cast and call never run on
            // null.
            BubbleManager bubbleManager = map != null ? ((DidiMapExt) map).getBubbleManager() : null;
            if (map == null || bubbleManager == null) {
                return;
            }
            Bubble bubble = bubbleManager.getBubble(bubbleId);
            if (bubble != null) {
                bubble.setVisible(visible);
                bubbleManager.handleBubbleCollision();
            }
        }

        /**
         * Moves the existing bubble and then rebuilds its bitmaps from the new contents. Nothing
         * happens when the bubble is not found, point is null, or the map or bubble manager is
         * missing.
         */
        public void updateBubble2(long bubbleId, String[] contents, LatLng point,boolean isNight, String bitmapBubbleId, AsyncNetUtils.Callback refreshListener) {
            if (bubbleId == NO_BUBBLE_ID)
                return;
            DidiMap map = getMap(mapHost);
            if (map == null || ((DidiMapExt) map).getBubbleManager() == null)
                return;
            DidiMapExt ext = (DidiMapExt) map;
            final Bubble bubble = ext.getBubbleManager().getBubble(bubbleId);
            // The position is set on the live bubble before the rebuild. If the rebuild below
            // returns null, the bubble keeps the new position with its old bitmaps.
            if (bubble != null && point != null) {
                bubble.position(point);
                // Going through buildAccidentBubble means the useNoting choice between one and
                // four rects applies to updates as well.
                BubbleModel bubbleModel = buildAccidentBubble(contents, point,isNight,bitmapBubbleId, refreshListener);
                if (bubbleModel == null){
                    return;
                }
                final Bubble newBubble = BubbleBuilder.buildBubble(bubble, bubbleModel);
                if (newBubble == null){
                    return;
                }
                ext.getBubbleManager().updateBubble(newBubble);

            }

        }
        /**
         * Returns -1, the same value as NO_BUBBLE_ID, when no model could be built, for example
         * for empty contents.
         */
        public long addAccidentBubble(String[] contents, LatLng point,boolean isNight,
                                                       String bubbleId, AsyncNetUtils.Callback refreshListener) {
            BubbleModel bubbleModel = buildAccidentBubble(contents, point,isNight, bubbleId, refreshListener);
            if (bubbleModel == null){
                return -1;
            }
            return addBubble(bubbleModel);
        }

        /**
         * Redraws the bubble in the requested theme by reusing the contents and bitmap bubble id
         * stored in its first overlay rect. The position is read back from the bubble itself.
         */
        public void updateBubbleNight(long bubbleId, boolean isNight) {
            HWLog.log("updateAccidentBubble2Night", "bubbleId = " + bubbleId + ",night = " + isNight);
            DidiMap map = getMap(mapHost);
            if (map == null) {
                return;
            }
            DidiMapExt ext = (DidiMapExt) map;
            if (ext.getBubbleManager() == null) {
                return;
            }
            final Bubble bubble = ext.getBubbleManager().getBubble(bubbleId);
            if (bubble == null) {
                return;
            }
            // Only an AccidentBubbleBitmapOpt carries contents; a bubble whose first rect holds
            // another opt type is left unchanged.
            BaseBubbleBitmapOpt baseBubbleBitmapOpt = bubble.getOverlayRect(0).resourcePaths;
            if (baseBubbleBitmapOpt instanceof AccidentBubbleBitmapOpt) {
                AccidentBubbleBitmapOpt bubbleBitmapOpt = (AccidentBubbleBitmapOpt) baseBubbleBitmapOpt;
                String[] contents = bubbleBitmapOpt.getContents();
                if (contents == null || contents.length == 0) {
                    return;
                }
                // No refresh callback is passed here, unlike the add and update paths, which
                // forward the caller's.
                BubbleModel bubbleModel = buildAccidentBubble(contents, new LatLng(bubble.getLatitude(), bubble.getLongitude()), isNight, bubbleBitmapOpt.getBubbleId(), null);
                final Bubble newBubble = BubbleBuilder.buildBubble(bubble, bubbleModel);
                if (newBubble == null){
                    return;
                }
                ext.getBubbleManager().updateBubble(newBubble);
            }
        }



        /**
         * Reads from the parameter rather than the field, although every caller in this class
         * passes the mapHost field.
         */
        public final DidiMap getMap(MapHost mapHost) {
            return mapHost.getDidiMap();
        }

    }
