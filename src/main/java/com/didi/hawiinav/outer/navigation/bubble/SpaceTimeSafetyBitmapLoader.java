/*
 * Builds map bubbles for camera descriptors and draws their pictures from asset files.
 * createBubble measures the background once into static sizes. It then gives the bubble either one
 * rect handed to BubbleAssetManager, when BubbleConfig.useNoting is set, or two corner rects. Each
 * rect comes from createOverlayRect and carries a CameraBitmapOpt listing a background file and
 * then the camera icon. loadBitmap later reads that option back from a rect, loads and caches each
 * file, and combines the icon with the background. The static size and padding fields are shared
 * by every bubble and are set on the first createBubble call.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleAssetManager;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleIcon;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.common.MapAssets;
import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.outer.model.LatLng;

import display.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ca.CameraDescriptor;

public class SpaceTimeSafetyBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "SpaceTimeSafetyBitmapLoader";

    public static final String NAVI_PREFIX = "navi/";
    /**
     * Anchor (x, y) pairs indexed by corner index; index 0 gives (1, 1) and index 2 gives (0, 1),
     * the only indices createBubble uses.
     */
    public static final float[][] anchorFractions = new float[][]{
            {1, 1}, {1, 0}, {0, 1}, {0, 0}
    };
    /**
     * Background files indexed as [day 0 or night 1][corner index][file]; each entry holds one
     * file, and createOverlayRect appends the icon after it.
     */
    public static final String[][][] nightBgPaths = new String[][][]{
            //day
            {
                    {NAVI_PREFIX + "safety_space_time_bg_day.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_day.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_day.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_day.png"},
            },
            //night
            {
                    {NAVI_PREFIX + "safety_space_time_bg_night.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_night.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_night.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_night.png"},
            }
    };
    /**
     * Starts at 36 and becomes dip2px(12) on the first createBubble call when the icon measures at
     * least one unit wide; it sets the paddingCollision margins of the two corner rects.
     */
    public static int collisionPadding = 36;
    /**
     * Icon offsets per corner index, stored through CameraBitmapOpt.setSize and read by loadBitmap
     * for non-V2 rects. The array copies collisionPadding at class load, so it keeps 36 even after
     * collisionPadding changes.
     */
    public static int[][] cornerOffsets = new int[][]{
            {0, 0}, {0, 0}, {collisionPadding, 0}, {collisionPadding, 0}
    };

    /**
     * Background width and height divided by screen density, measured once and shared by every
     * bubble.
     */
    public static int[] bubbleSize = new int[]{0, 0};
    /**
     * Guards the one-time measurement in createBubble; nothing in this class clears it, so sizes
     * come from the first loader and mode used.
     */
    public static boolean sizeInitialized;

    public static int virtualBubbleWidth = 40;

    /**
     * Corner backgrounds indexed like nightBgPaths; the day and night rows name the same files.
     */
    public static final String[][][] cornerBgPaths = new String[][][]{
            {{NAVI_PREFIX + "safety_space_time_bg_lt_3.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_lb_3.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_rt_3.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_rb_3.png"},},
            {{NAVI_PREFIX + "safety_space_time_bg_lt_3.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_lb_3.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_rt_3.png"},
                    {NAVI_PREFIX + "safety_space_time_bg_rb_3.png"}}
    };

    public SpaceTimeSafetyBitmapLoader(Context context) {
        super(context);
    }

    /**
     * Fills oldBubble in place when one is given, otherwise a new bubble at the camera's point. A
     * desIndex of 0 gets priority 603 and any other value gets 602.
     */
    public static Bubble createBubble(BaseBubbleBitmapLoader bitmapLoader,
                                      CameraDescriptor cameraDescriptor, int desIndex,
                                      Bubble oldBubble, boolean useNight, boolean enlarge) {
        Bubble bubble;
        final String fileName = NAVI_PREFIX + cameraDescriptor.fileName;
        LatLng position = new LatLng(cameraDescriptor.mapPoint.latitude,
                cameraDescriptor.mapPoint.longitude);

        if (oldBubble == null) {
            bubble = new Bubble(new BubbleOptions(position));
        } else {
            bubble = oldBubble;
        }
        // A direction above the table length of 4 gives null before any field is set, so a passed
        // oldBubble is left untouched.
        if (cameraDescriptor.direction > anchorFractions.length) {
            return null;
        }
        if (!sizeInitialized) {
            // Measures the day background for corner 0; that one size serves every corner and both
            // themes.
            String defaultBg = BubbleConfig.useNoting ? nightBgPaths[0][0][0] : cornerBgPaths[0][0][0];
            bubbleSize = bitmapLoader.getBitmapWH(defaultBg);
            log(" fileName" + " getWidth: " + defaultBg + " w:" +
                    bubbleSize[0] + " h:" +
                    bubbleSize[1]);
            // Example: a 96x60 px image at density 3 becomes 32x20, and the int cast truncates any
            // fraction.
            bubbleSize[0] = (int) (bubbleSize[0] / DensityUtil.getDensity());
            bubbleSize[1] = (int) (bubbleSize[1] / DensityUtil.getDensity());
            // 通配气泡宽度
            virtualBubbleWidth = (int) bitmapLoader.getDip2Px(25);
            int iconSize = (int) (bitmapLoader.getBitmapWH(fileName)[0] / DensityUtil.getDensity());
            // The icon width is divided by density first, so an icon narrower than one density
            // unit keeps the padding at 36.
            if (iconSize > 0) {
                collisionPadding = (int) bitmapLoader.getDip2Px(12);
            }
            sizeInitialized = true;
        }

        int bubbleW = bubbleSize[0];
        int bubbleH = bubbleSize[1];
        log("bubbleW:" + bubbleW + " bubbleH:" + bubbleH);
        bubble.position(position);
        bubble.setzIndex(20);

        // Appending the night flag makes the shown info differ between day and night for the same
        // camera.
        bubble.setShowInfo(cameraDescriptor.describe + useNight);

        bubble.setType(4);
        bubble.setCollisionType(BubbleManager.getCollisionType(4));
        bubble.setPriority(desIndex == 0 ? 603 : 602);

        // In this mode only one rect, at corner index 0, carries the option, and the asset manager
        // turns its icon into the rect list. The same icon fills both icon arguments.
        if (BubbleConfig.useNoting) {
            Bubble.OverlayRect rect1 = createOverlayRect(bubble, bubbleW, bubbleH, 0, fileName,
                    desIndex, useNight);
            BubbleAssetManager.IconParam optParam = new BubbleAssetManager.IconParam();
            optParam.width = rect1.width;
            optParam.height = rect1.height;
            optParam.bitmapOpt = rect1.resourcePaths;
            BubbleAssetManager bubbleAssetManager = BubbleAssetManager.getInstance(HWContextProvider.getContext());
            BubbleIcon icon = bubbleAssetManager.getIcon(optParam, useNight);
            if (enlarge) {
                bubble.updateOverlayRectList(
                        bubbleAssetManager.createEnlargedOverlayRects(bubble.getId(), BubbleAssetManager.ENLARGE_STANDARD_ANGLE, icon, icon, null, null));
            } else {
                bubble.updateOverlayRectList(
                        bubbleAssetManager.createOverlayRects(bubble.getId(), icon, icon));
            }
        } else {
            Bubble.OverlayRect rect1 = createOverlayRect(bubble, bubbleW, bubbleH, 0, fileName,
                    desIndex, useNight);
            // Rect takes (left, top, right, bottom), so this adds collision room on the right and
            // half as much below; with padding 36 this is (0, 0, 36, 18). The second rect mirrors
            // it on the left.
            rect1.paddingCollision = new Rect(0, 0, collisionPadding, collisionPadding / 2);

            Bubble.OverlayRect rect2 = createOverlayRect(bubble, bubbleW, bubbleH, 2, fileName,
                    desIndex, useNight);
            rect2.paddingCollision = new Rect(collisionPadding, 0, 0, collisionPadding / 2);

            List<Bubble.OverlayRect> rectList = new ArrayList<>();
            // Direction 1 lists corner 0 first; any other accepted direction lists corner 2 first.
            if (cameraDescriptor.direction == 1) {
                rectList.add(rect1);
                rectList.add(rect2);
            } else {
                rectList.add(rect2);
                rectList.add(rect1);
            }
            bubble.updateOverlayRectList(rectList);
        }
        bubble.setAnimatiomSetting(1, 300L, 0);
        return bubble;
    }

    public static Bubble.OverlayRect createOverlayRect(Bubble bubble, int bubbleW, int bubbleH, int index,
                                                       String cameraIcon, int desIndex,
                                                       boolean useNight) {
        // Selects the theme row and then the corner; index must be 0 to 3 for these tables.
        String[] bgPaths = BubbleConfig.useNoting ? nightBgPaths[useNight ? 1 : 0][index] :
                cornerBgPaths[useNight ? 1 : 0][index];

        // Type 2 marks a background with an icon, matching the two-entry file list built below.
        CameraBitmapOpt bubbleResourcePaths = new CameraBitmapOpt(bubble.getId(),
                TAG, 2);
        bubbleResourcePaths.setOrderIndex(index);
        bubbleResourcePaths.setNight(useNight);
        List<String> resList = new ArrayList<>(Arrays.asList(bgPaths));
        resList.add(cameraIcon);
        bubbleResourcePaths.setFileNams(resList);
        // Icon offset for this corner: (0, 0) at index 0 and (36, 0) at index 2.
        bubbleResourcePaths.setSize(cornerOffsets[index][0], cornerOffsets[index][1]);
        float anchorX = anchorFractions[index][0];
        float anchorY = anchorFractions[index][1];

        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
        rect.anchorX = anchorX;
        rect.anchorY = anchorY;
        // Width and height are the density-divided background size, not raw pixels.
        rect.width = bubbleW;
        rect.height = bubbleH;
        rect.resourcePaths = bubbleResourcePaths;
        return rect;
    }

    public static void log(String msg) {
        HWLog.info("safetyBitmap", msg);
    }

    public static Bubble createBubbleFor(BaseBubbleBitmapLoader bitmapLoader,
                                         CameraDescriptor cameraDescriptor, int paraIndex,
                                         boolean useNight, boolean enlarge) {
        return createBubble(bitmapLoader, cameraDescriptor, paraIndex, null, useNight, enlarge);
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int id) {
        Bitmap bitmap = null;

        // An id with no rect yields null and nothing is cached.
        Bubble.OverlayRect overlayRect = bubble.getOverlayRectCompatibleV2(id);
        if (overlayRect == null) {
            return null;
        }
        // Expects the option that createOverlayRect stores. A single-file option is loaded,
        // density-scaled and passed to putCacheBitmap even when loading returned null.
        CameraBitmapOpt bubbleResourcePaths = (CameraBitmapOpt) overlayRect.resourcePaths;
        if (bubbleResourcePaths.getFileCount() == 1) {
            String path = bubbleResourcePaths.getFileName(0);
            bitmap = getCacheBitmap(path);
            if (bitmap == null) {
                bitmap = MapAssets.bitmap(context, path);
                if (bitmap != null) {
                    bitmap = DensityUtil.scale(bitmap);
                }
                putCacheBitmap(path, bitmap);
            }
        } else {
            String bgPath = bubbleResourcePaths.getFileName(0);
            String iconPath = bubbleResourcePaths.getFileName(1);
            // The background and icon are cached unscaled under their own paths; only the
            // composite is density-scaled.
            Bitmap bgBitmap = getCacheBitmap(bgPath);
            if (bgBitmap == null) {
                bgBitmap = MapAssets.bitmap(context, bgPath);
                putCacheBitmap(bgPath, bgBitmap);
            }
            Bitmap iconBitmap = getCacheBitmap(iconPath);
            if (iconBitmap == null) {
                iconBitmap = MapAssets.bitmap(context, iconPath);
                putCacheBitmap(iconPath, iconBitmap);
            }
            // The composite key joins both paths and ignores isV2 and the offset, so the first
            // composite built for a pair of files is reused for later rects with the same files.
            String cacheKey = bgPath + iconPath;
            bitmap = getCacheBitmap(cacheKey);
            if (bitmap == null) {
                // V2 rects pass a fixed 15, 15 to combineBitmap; other rects pass the option's
                // size values, for example 36, 0 for corner 2.
                if (overlayRect.isV2) {
                    bitmap = BitmapUtil.combineBitmap(bgBitmap, iconBitmap, 15, 15);
                } else if (bubbleResourcePaths.getSize() != null && bubbleResourcePaths.getSize().length >= 2) {
                    bitmap = BitmapUtil.combineBitmap(bgBitmap, iconBitmap, bubbleResourcePaths.getSize()[0],
                            bubbleResourcePaths.getSize()[1]);
                } else {
                    bitmap = BitmapUtil.combineBitmap(bgBitmap, iconBitmap);
                }
                if (bitmap != null) {
                    bitmap = DensityUtil.scale(bitmap);
                }
                putCacheBitmap(cacheKey, bitmap);
            }
        }
        return bitmap;
    }
}
