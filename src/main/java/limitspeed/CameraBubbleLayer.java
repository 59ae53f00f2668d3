/*
 * Shows speed-camera bubbles on the map for a list of camera descriptors and keeps them in step
 * with visibility, photo mode and styling changes. Each shown camera gets one real bubble and an
 * invisible companion bubble at the same point, recorded together in bubbleEntries; cameras that
 * arrive while bubbles are hidden wait in pendingCameras until they are shown again. The static
 * create methods pick a standard, photo or dual layout for a descriptor, build two overlay rects
 * (one for each side of the point) and hand them to the map's BubbleManager. Layout paddings and
 * bitmap sizes are static, measured on the first build of each layout kind, and shared by every
 * instance. showRoutes registers the bitmap loader before adding bubbles, and onDestroy removes
 * all bubbles and unregisters it.
 */
package limitspeed;

import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleItem;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.BubbleRectFactory;
import com.didi.map.base.bubble.NullBubbleBitmapOpt;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapStatus;
import com.didi.hawiinav.outer.navigation.bubble.LimitSpeedBitmapLoader;
import com.didi.hawiinav.outer.navigation.bubble.CameraBubbleOpt;
import com.didi.map.outer.model.BubbleOptions;

import ca.CameraDescriptor;
import j3.MapHost;

import h3.ScreenScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every map access goes through getMap and getBubbleManager, so each operation quietly does
 * nothing on the map when the host has no map yet.
 */
public class CameraBubbleLayer implements NavigationView {
    public static final int BUBBLE_ROWS = 4;
    public static final int TEXT_TOP_OFFSET = 15;
    public static final int COLUMN_COUNT = 4;
    public static final String DISPLAY_TAG = "CameraLimitSpeedDisplay_v2";
    /**
     * Cameras that currently have bubbles. Entries stay here while bubbles are hidden, so
     * setBubblesVisible(true) can re-add the same bubble objects.
     */
    public final List<CameraEntry> bubbleEntries = new ArrayList<>();
    /**
     * Cameras received by showRoutes while bubbles were hidden. They get bubbles and are moved
     * into bubbleEntries the next time bubbles are made visible.
     */
    public final List<CameraDescriptor> pendingCameras = new ArrayList<>();
    public final MapHost naviView;
    /**
     * Bitmap loader that is registered with the BubbleManager under "LimitSpeedBitmapLoader" and
     * used to measure backgrounds, icons and text.
     */
    public LimitSpeedBitmapLoader renderer;
    public boolean nightMode;
    /**
     * Starts true, so showRoutes builds bubbles straight away until setNightMode(false) hides
     * them.
     */
    public boolean bubblesVisible = true;
    public boolean photoMode = false;
    public boolean styled = false;
    public final BubbleRectFactory bubbleFactory;
    /**
     * Anchor fractions indexed by direction 0 to 3 (LT, LB, RT, RB). The length of 4 is also the
     * upper bound checked in the create methods.
     */
    public static final float[][] ANCHOR_OFFSETS = {new float[]{1.0f, 1.0f}, new float[]{1.0f, 0.0f}, new float[]{0.0f, 1.0f}, new float[]{0.0f, 0.0f}};
    /**
     * Background image names indexed as [0 for day, 1 for night][direction][three slots]. Some
     * slots hold an empty name.
     */
    public static final String[][][] SPEED_BG_PATHS = {new String[][]{new String[]{"", "navi/camera_speed_bg_left.9.png", "navi/camera_speed_bg_lt_3.png"}, new String[]{"", "navi/camera_speed_bg_left.9.png", "navi/camera_speed_bg_lb_3.png"}, new String[]{"navi/camera_speed_bg_rt_1.png", "navi/camera_speed_bg_rb_3.9.png", ""}, new String[]{"navi/camera_speed_bg_rb_1.png", "navi/camera_speed_bg_rb_3.9.png", ""}}, new String[][]{new String[]{"", "navi/camera_speed_bg_left_night.9.png", "navi/camera_speed_bg_lt_3_night.png"}, new String[]{"", "navi/camera_speed_bg_left_night.9.png", "navi/camera_speed_bg_lb_3_night.png"}, new String[]{"navi/camera_speed_bg_rt_1_night.png", "navi/camera_speed_bg_rb_3_night.9.png", ""}, new String[]{"navi/camera_speed_bg_rb_1_night.png", "navi/camera_speed_bg_rb_3_night.9.png", ""}}};
    /**
     * Photo-mode backgrounds indexed as [direction][three slots], with no night variant.
     */
    public static final String[][] PHOTO_BG_PATHS = {new String[]{"", "navi/camera_speed_photo_bg_left.9.png", "navi/camera_speed_photo_bg_lt_3.png"}, new String[]{"", "navi/camera_speed_photo_bg_left.9.png", "navi/camera_speed_photo_bg_lb_3.png"}, new String[]{"navi/camera_speed_photo_bg_rt_1.png", "navi/camera_speed_photo_bg_rb.9.png", ""}, new String[]{"navi/camera_speed_photo_bg_rb_1.png", "navi/camera_speed_photo_bg_rb.9.png", ""}};
    public static final int BLACK_COLOR = Color.parseColor("#000000");
    public static final int WHITE_COLOR = Color.parseColor("#ffffff");
    public static final int WHITE_TEXT_COLOR = Color.parseColor("#ffffff");
    /**
     * Rows: 0 holds left-side pixel sizes, 1 holds left-side padding, 2 holds right-side pixel
     * sizes and 3 holds right-side padding. The whole table is replaced by dp-based values on the
     * first standard-bubble build when the icon bitmap has a positive width.
     */
    public static int[][] speedLayout = {new int[]{20, 15, 4, 0}, new int[]{0, 0, 34, 0}, new int[]{4, 15, 20, 0}, new int[]{34, 0, 0, 0}};
    /**
     * Six rows: 0 to 2 serve the left side (pixel sizes, padding, title-line padding) and 3 to 5
     * the right side. It is replaced the first time a photo bubble is built, when the icon bitmap
     * is measurable.
     */
    public static int[][] CAMERA_LAYOUT = {new int[]{13, 0, 2, 0}, new int[]{0, 0, 34, 0}, new int[]{13, 21, 2, 0}, new int[]{2, 0, 13, 0}, new int[]{34, 0, 0, 0}, new int[]{2, 21, 13, 0}};
    /**
     * Width and height of the standard background in scaled units. It stays {0, 0} until the first
     * standard bubble is built.
     */
    public static int[] cachedBitmapSize = {0, 0};
    public static int[] photoBitmapSize = {0, 0};
    /**
     * Collision margin added beside each rect. Both layout initializers can overwrite it with 12dp
     * in pixels, and the last one to run wins.
     */
    public static int collisionPadding = 34;
    /**
     * Process-wide once-flags. They are set even when the icon measured zero width, so the default
     * tables then remain for good.
     */
    public static boolean layoutInitialized = false;
    public static boolean photoLayoutInitialized = false;
    public static final byte DIRECTION_LT = 0;
    public static final byte DIRECTION_LB = 1;
    public static final byte DIRECTION_RT = 2;
    public static final byte DIRECTION_RB = 3;
    /**
     * Set only after the loader was actually registered on a live map, so registerLoader retries
     * on a later call if the map was missing before.
     */
    public boolean loaderRegistered = false;
    /**
     * Side length of the invisible companion bubble. It starts at 40 and both layout initializers
     * overwrite it with 25dp in pixels.
     */
    public static int virtualBubbleWidth = 40;
    public static final int BLACK_TEXT_COLOR = 0;

    @Override
    public void setStyled(boolean styled) {
        // The early exit on an unchanged value avoids rebuilding every bubble and rerunning
        // collision for nothing.
        if (this.styled != styled) {
            this.styled = styled;
            refreshBubblesStyled(styled);
        }
    }

    /**
     * Rebuilds each entry's bubble in place with the new styled flag. Passing the existing bubble
     * makes the create methods reuse it and replace only its rect list, so ids and the companion
     * bubbles stay valid.
     */
    private void refreshBubblesStyled(boolean styled) {
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager == null) {
            return;
        }
        // The stored direction is reused here; updateDirection is not called again, so a rebuilt
        // bubble keeps the side chosen when it was first added.
        for (CameraEntry cameraEntry : this.bubbleEntries) {
            bubbleManager.updateBubble(createBubbleByType(this.renderer, cameraEntry.navigationCameraDescriptor, 0, cameraEntry.bubble, this.photoMode, styled));
        }
        // Collision is rerun once after every bubble has been updated, because rebuilt rects can
        // change sizes and overlaps.
        bubbleManager.handleBubbleCollision();
    }

    /**
     * Same in-place rebuild as refreshBubblesStyled, but with the photoMode value taken from the
     * caller. setPhotoMode calls this before it stores the new value.
     */
    private void refreshBubbles(boolean photoMode) {
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager == null) {
            return;
        }
        for (CameraEntry cameraEntry : this.bubbleEntries) {
            bubbleManager.updateBubble(createBubbleByType(this.renderer, cameraEntry.navigationCameraDescriptor, 0, cameraEntry.bubble, photoMode, this.styled));
        }
        bubbleManager.handleBubbleCollision();
    }

    public CameraBubbleLayer(MapHost naviMapView) {
        this.naviView = naviMapView;
        // The loader and the rect factory both come from the global context, not from the host
        // view.
        this.renderer = new LimitSpeedBitmapLoader(HWContextProvider.getContext());
        this.bubbleFactory = BubbleRectFactory.getInstance(HWContextProvider.getContext());
    }

    @Override
    public void setNightMode(boolean visible) {
        if (this.bubblesVisible != visible) {
            setBubblesVisible(visible);
            this.bubblesVisible = visible;
        }
    }

    @Override
    public void updateNightMode(boolean night) {
        // Only stores the flag. None of the shown bubble builders read it.
        if (this.nightMode != night) {
            this.nightMode = night;
        }
    }

    @Override
    public void setDestMarker(MapStatus status) {
    }

    @Override
    public void clearRoute() {
    }

    @Override
    public void removeCamera(CameraDescriptor navigationCameraDescriptor) {
        removeCameraBubbles(navigationCameraDescriptor);
    }

    /**
     * Removes every match, not just the first, from both lists. Matching uses the descriptor's
     * equals. Shown entries lose their real bubble and their companion on the map, while pending
     * cameras are simply dropped.
     */
    private void removeCameraBubbles(@NonNull CameraDescriptor navigationCameraDescriptor) {
        Iterator<CameraEntry> it = this.bubbleEntries.iterator();
        while (it.hasNext()) {
            CameraEntry entry = it.next();
            if (entry.navigationCameraDescriptor.equals(navigationCameraDescriptor)) {
                HWLog.info("removeNavgationCamera", "text:" + entry.navigationCameraDescriptor.describe);
                removeBubble(entry.bubble.getId());
                Bubble bubble = entry.virtualBubble;
                if (bubble != null) {
                    removeBubble(bubble.getId());
                }
                // Removal goes through the iterator so the loop can continue over the same list
                // without a ConcurrentModificationException.
                it.remove();
            }
        }
        Iterator<CameraDescriptor> pendingIt = this.pendingCameras.iterator();
        while (pendingIt.hasNext()) {
            CameraDescriptor pendingCamera = pendingIt.next();
            if (pendingCamera.equals(navigationCameraDescriptor)) {
                HWLog.info("removeNavgationCamera", "cameraDescriptorList | text:" + pendingCamera.describe);
                pendingIt.remove();
            }
        }
    }

    @Override
    public void showRoutes(List<CameraDescriptor> cameras) {
        // A null or empty list returns before the loader is registered.
        if (cameras == null || cameras.size() <= 0) {
            return;
        }
        // The loader must be registered before any bubble is added, because bubbles built with
        // loaderType 0 name "LimitSpeedBitmapLoader" as their bitmap source.
        registerLoader();
        int size = cameras.size();
        for (int i = 0; i < size; i++) {
            CameraDescriptor cameraDescriptor = cameras.get(i);
            if (cameraDescriptor != null) {
                if (this.bubblesVisible) {
                    DidiMap map = getMap();
                    if (map != null) {
                        // The side is picked from the camera's current screen position before the
                        // bubble is built, since the rect order depends on direction.
                        updateDirection(map, cameraDescriptor);
                    }
                    // The entry is stored even when the bubble could not be created;
                    // addBubbleEntry then skips the companion.
                    addBubbleEntry(cameraDescriptor, addCameraBubble(cameraDescriptor));
                } else {
                    this.pendingCameras.add(cameraDescriptor);
                }
            }
        }
    }

    @Override
    public void onMapStatusChanged(MapStatus status) {
    }

    /**
     * Showing re-adds the existing bubbles first and then turns pending cameras into bubbles, so
     * nothing is built twice. Hiding removes bubbles from the manager but keeps bubbleEntries
     * intact.
     */
    private void setBubblesVisible(boolean visible) {
        if (visible) {
            for (CameraEntry cameraEntry : this.bubbleEntries) {
                addTaggedBubble(cameraEntry.bubble);
                BubbleManager bubbleManager = getBubbleManager();
                if (cameraEntry.virtualBubble != null && bubbleManager != null) {
                    bubbleManager.addBubble(cameraEntry.virtualBubble);
                }
            }
            for (int i = 0; i < this.pendingCameras.size(); i++) {
                CameraDescriptor cameraDescriptor = this.pendingCameras.get(i);
                if (cameraDescriptor != null) {
                    DidiMap map = getMap();
                    if (map != null) {
                        updateDirection(map, cameraDescriptor);
                    }
                    addBubbleEntry(cameraDescriptor, addCameraBubble(cameraDescriptor));
                }
            }
            // Pending cameras are cleared only after all of them were turned into entries.
            this.pendingCameras.clear();
            return;
        }
        for (CameraEntry cameraEntry : this.bubbleEntries) {
            removeBubble(cameraEntry.bubble.getId());
            Bubble bubble = cameraEntry.virtualBubble;
            if (bubble != null) {
                removeBubble(bubble.getId());
            }
        }
    }

    private DidiMap getMap() {
        MapHost naviMapView = this.naviView;
        if (naviMapView != null) {
            return naviMapView.getDidiMap();
        }
        return null;
    }

    private BubbleManager getBubbleManager() {
        DidiMap map = getMap();
        if (map != null) {
            // The cast assumes the host map is a DidiMapExt. Any other map type would fail here
            // with a ClassCastException.
            return ((DidiMapExt) map).getBubbleManager();
        }
        return null;
    }

    private void removeBubble(long bubbleId) {
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.removeBubble(bubbleId);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void setPhotoMode(boolean photoMode) {
        // refreshBubbles receives the new value as a parameter, so it can run before the field is
        // updated.
        if (this.photoMode != photoMode) {
            refreshBubbles(photoMode);
            this.photoMode = photoMode;
        }
    }

    @Override
    public void onDestroy() {
        // Bubbles are removed from the map before the lists are cleared, because the ids are read
        // from the entries.
        for (CameraEntry cameraEntry : this.bubbleEntries) {
            removeBubble(cameraEntry.bubble.getId());
            Bubble bubble = cameraEntry.virtualBubble;
            if (bubble != null) {
                removeBubble(bubble.getId());
            }
        }
        // After this, loaderRegistered is false, so a later showRoutes would register the loader
        // again.
        unregisterLoader();
        this.bubbleEntries.clear();
        this.pendingCameras.clear();
    }

    private Bubble addCameraBubble(CameraDescriptor cameraDescriptor) {
        // The icon file name is written onto the descriptor itself. The create methods later read
        // it back as "navi/" plus fileName.
        cameraDescriptor.fileName = buildIconName(cameraDescriptor);
        // The layer's photoMode is passed in the parameter named night, so photo mode selects the
        // night-variant backgrounds and colours in the standard builders.
        Bubble createdBubble = createBubble(this.renderer, cameraDescriptor, 0, this.photoMode, this.styled);
        if (createdBubble == null) {
            return null;
        }
        addTaggedBubble(createdBubble);
        return createdBubble;
    }

    /**
     * The loader is registered once per layer, under the name that CameraBubbleOpt instances with
     * loaderType == 0 refer to.
     */
    private void registerLoader() {
        if (this.loaderRegistered) {
            return;
        }
        DidiMap map = getMap();
        if (map != null) {
            // This goes through getBubbleManager rather than the map, relying on the non-null map
            // checked just above.
            getBubbleManager().registerBitmapLoader("LimitSpeedBitmapLoader", this.renderer);
            this.loaderRegistered = true;
        }
    }

    private void unregisterLoader() {
        if (this.loaderRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                getBubbleManager().unregisterBitmapLoader("LimitSpeedBitmapLoader");
            }
            // The flag is cleared even when no map was available to unregister from.
            this.loaderRegistered = false;
        }
    }

    public final void addTaggedBubble(Bubble bubble) {
        BubbleManager bubbleManager = getBubbleManager();
        // The tag is set before the null check, so the bubble carries it even if no manager exists
        // yet.
        bubble.setTag("limit_speed_camera_bubble");
        if (bubbleManager != null) {
            bubbleManager.addBubble(bubble);
        }
    }

    /**
     * The companion bubble is added to the manager and recorded only when a manager exists.
     * Otherwise virtualBubble stays null, which every caller checks for.
     */
    private void addBubbleEntry(@NonNull CameraDescriptor cameraDescriptor, @NonNull Bubble bubble) {
        CameraEntry cameraEntry = new CameraEntry();
        cameraEntry.navigationCameraDescriptor = cameraDescriptor;
        cameraEntry.bubble = bubble;
        if (bubble != null) {
            // Invisible companion bubble placed at the camera point.
            Bubble virtualBubble = new Bubble(new BubbleOptions(cameraDescriptor.mapPoint));
            virtualBubble.setTag("limit_speed_camera_bubble_virtual");
            virtualBubble.position(cameraDescriptor.mapPoint);
            // A low z-index, type 1, collision type 2 and priority 1000 set the companion apart
            // from the visible bubble (z-index 20, type 4, priority 602 or 603).
            virtualBubble.setzIndex(1);
            virtualBubble.setType(1);
            virtualBubble.setCollisionType(2);
            virtualBubble.setPriority(1000);
            virtualBubble.setShowInfo("虚拟层");
            // The rect is keyed by the real bubble's id, and its NullBubbleBitmapOpt names that id
            // too, so the companion is tied to the visible bubble.
            Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
            overlayRect.anchorX = 0.5f;
            overlayRect.anchorY = 0.5f;
            // The value is read at build time. Companions built before layout initialization use
            // 40, and later ones use 25dp in pixels.
            int size = virtualBubbleWidth;
            overlayRect.height = size;
            overlayRect.width = size;
            overlayRect.resourcePaths = new NullBubbleBitmapOpt("null", bubble.getId());
            virtualBubble.updateOverlayRect(overlayRect);
            BubbleManager bubbleManager = getBubbleManager();
            if (bubbleManager != null) {
                bubbleManager.addBubble(virtualBubble);
                cameraEntry.virtualBubble = virtualBubble;
            }
        }
        this.bubbleEntries.add(cameraEntry);
    }

    private static String buildIconName(CameraDescriptor cameraDescriptor) {
        // Only speeds that are positive multiples of 5 get their own icon. For example, 60 gives
        // "camera_speed_60.png" (or "camera_speed_60_v2.png" when useNoting is set), while 62 or 0
        // give "camera_speed_none.png".
        String suffix = BubbleConfig.useNoting ? "_v2.png" : ".png";
        int speed = cameraDescriptor.speed;
        if (speed <= 0 || speed % 5 != 0) {
            return "camera_speed_none" + suffix;
        }
        return "camera_speed_" + cameraDescriptor.speed + suffix;
    }

    /**
     * Compares the camera's projected x with half the map width. With a width of 1080, an x of 300
     * is left of 540 and gives direction 2, while an x of 700 gives direction 1. direction and
     * curDirection are always set together.
     */
    public static void updateDirection(DidiMap didiMap, CameraDescriptor cameraDescriptor) {
        GeoPoint geoPointFromLatLng = MapUtil.getGeoPointFromLatLng(cameraDescriptor.mapPoint);
        // A point that cannot be converted leaves the descriptor's direction unchanged.
        if (geoPointFromLatLng == null) {
            return;
        }
        if (didiMap.toScreentLocation(geoPointFromLatLng).x < didiMap.getWidth() / 2) {
            cameraDescriptor.direction = 2;
            cameraDescriptor.curDirection = 2;
        } else {
            cameraDescriptor.direction = 1;
            cameraDescriptor.curDirection = 1;
        }
    }

    public static Bubble createBubble(LimitSpeedBitmapLoader bubbleRenderer, CameraDescriptor cameraDescriptor, int loaderType, boolean night, boolean styled) {
        return createBubbleByType(bubbleRenderer, cameraDescriptor, loaderType, null, night, styled);
    }

    /**
     * Builds a bubble whose width is the background width plus the text run and its side paddings,
     * and whose height is the larger of the text height and the background height. It then
     * delegates to createDualBubble, or attaches two side rects whose order depends on direction.
     */
    public static Bubble createStandardBubble(LimitSpeedBitmapLoader bubbleRenderer, CameraDescriptor cameraDescriptor, int loaderType, Bubble bubble, boolean night, boolean styled) {
        LatLng latLng = new LatLng(cameraDescriptor.mapPoint.latitude, cameraDescriptor.mapPoint.longitude);
        // A null bubble means a new bubble is created. A non-null bubble is updated in place, as
        // the refresh methods do.
        if (bubble == null) {
            bubble = new Bubble(new BubbleOptions(latLng));
            bubble.setTag("limit_speed_camera_bubble");
        }
        int direction = cameraDescriptor.direction;
        String iconPath = "navi/" + cameraDescriptor.fileName;
        String describe = cameraDescriptor.describe;
        // Directions greater than the four anchor rows make the method return null before any
        // layout work.
        if (direction > ANCHOR_OFFSETS.length) {
            return null;
        }
        // Directions 0 and 1 use the left row speedLayout[0], directions 2 and 3 use the right row
        // speedLayout[2], and any other value gives null.
        int[] padding = direction != 0 ? direction != 1 ? direction != 2 ? direction != 3 ? null : speedLayout[2] : speedLayout[2] : speedLayout[0] : speedLayout[0];
        if (!layoutInitialized) {
            // Measure the background bitmap once and convert the layout paddings to pixels.
            cachedBitmapSize = bubbleRenderer.getBitmapWH(SPEED_BG_PATHS[0][0][2]);
            // The array returned by getBitmapWH is divided in place by the screen scale and kept
            // as the shared cached size.
            cachedBitmapSize[0] = (int) (cachedBitmapSize[0] / ScreenScale.getScale());
            cachedBitmapSize[1] = (int) (cachedBitmapSize[1] / ScreenScale.getScale());
            virtualBubbleWidth = (int) bubbleRenderer.getDip2Px(25.0f);
            // The icon width is measured only to decide whether the dp-based table can be built.
            // If it is zero or less, the default pixel table stays in use.
            int iconWidth = (int) (bubbleRenderer.getBitmapWH(iconPath)[0] / ScreenScale.getScale());
            layoutInitialized = true;
            if (iconWidth > 0) {
                collisionPadding = (int) bubbleRenderer.getDip2Px(12.0f);
                int widePadding = (int) bubbleRenderer.getDip2Px(10.0f);
                int narrowPadding = (int) bubbleRenderer.getDip2Px(4.0f);
                speedLayout = new int[][]{new int[]{widePadding, 15, narrowPadding, 0}, new int[]{0, 0, collisionPadding, 0}, new int[]{narrowPadding, 15, widePadding, 0}, new int[]{collisionPadding, 0, 0, 0}};
            }
        }
        // For example, with a 4-character describe, a per-character width of 30 and the default
        // row {20, 15, 4, 0}, length is 4*30 + 20 + 4 = 144. A cached background width of 10 then
        // gives a width of 154.
        float length = (describe.length() * bubbleRenderer.ONETEXTWH[0]) + padding[0] + padding[2];
        float textHeight = bubbleRenderer.ONETEXTWH[1] + padding[1] + padding[3];
        int[] bitmapSize = cachedBitmapSize;
        int width = (int) (bitmapSize[0] + length);
        int height = (int) Math.max(textHeight, bitmapSize[1]);
        bubble.position(latLng);
        bubble.setzIndex(20);
        // The boolean is appended as text, so "X" + false becomes "Xfalse".
        bubble.setShowInfo(cameraDescriptor.describe + night);
        bubble.setType(4);
        bubble.setCollisionType(BubbleManager.getCollisionType(4));
        // The first bubble type (loaderType == 0) ranks just above the others: 603 versus 602.
        bubble.setPriority(loaderType == 0 ? 603 : 602);
        // The dual layout takes over whenever the global useNoting flag or either descriptor check
        // is true, and the sizes computed above are then not used.
        if (BubbleConfig.useNoting || cameraDescriptor.isSpecialRisk() || cameraDescriptor.isSpecialEyeType()) {
            return createDualBubble(bubbleRenderer, cameraDescriptor, loaderType, bubble, iconPath, describe, night, styled);
        }
        // Two rects are built, for direction 0 (left background) and direction 2 (right
        // background). Each gets collision padding on the side facing the point and half of it
        // below; with 34 that is 34 beside and 17 below.
        Bubble.OverlayRect standardRect = buildStandardRect(bubble, width, height, describe, 0, iconPath, loaderType, night);
        standardRect.paddingCollision = new Rect(0, 0, collisionPadding, collisionPadding / 2);
        Bubble.OverlayRect standardRect2 = buildStandardRect(bubble, width, height, describe, 2, iconPath, loaderType, night);
        standardRect2.paddingCollision = new Rect(collisionPadding, 0, 0, collisionPadding / 2);
        if (cameraDescriptor.isSpecialRisk()) {
            BubbleRectFactory.RectInfo rectInfo = new BubbleRectFactory.RectInfo();
            rectInfo.width = standardRect.width;
            rectInfo.height = standardRect.height;
            rectInfo.bitmapOpt = standardRect.resourcePaths;
            BubbleRectFactory factory = BubbleRectFactory.getInstance(HWContextProvider.getContext());
            BubbleRectFactory.RectInfo rectInfo2 = new BubbleRectFactory.RectInfo();
            rectInfo2.width = standardRect2.width;
            rectInfo2.height = standardRect2.height;
            rectInfo2.bitmapOpt = standardRect2.resourcePaths;
            BubbleItem photoItem = factory.createPhotoItem(rectInfo, night);
            BubbleItem photoItem2 = factory.createPhotoItem(rectInfo2, night);
            bubble.updateOverlayRectList(factory.buildRects(bubble.getId(), photoItem, photoItem2));
        } else {
            List<Bubble.OverlayRect> rects = new ArrayList<>();
            // Direction 1, a camera on the right half, lists the direction-0 rect first. Every
            // other direction lists the direction-2 rect first.
            if (cameraDescriptor.direction == 1) {
                rects.add(standardRect);
                rects.add(standardRect2);
            } else {
                rects.add(standardRect2);
                rects.add(standardRect);
            }
            bubble.updateOverlayRectList(rects);
        }
        // Every builder ends with the same animation setting, (1, 300L, 0).
        bubble.setAnimatiomSetting(1, 300L, 0);
        return bubble;
    }

    /**
     * The photo variant of createStandardBubble. It sizes the bubble for two text lines, a
     * four-character title and the describe word line, over the photo background, always uses
     * photo-style rects, and marks its show info with "photo".
     */
    public static Bubble createPhotoBubble(LimitSpeedBitmapLoader bubbleRenderer, CameraDescriptor cameraDescriptor, int loaderType, Bubble bubble, boolean night, boolean styled) {
        LatLng latLng = new LatLng(cameraDescriptor.mapPoint.latitude, cameraDescriptor.mapPoint.longitude);
        if (bubble == null) {
            bubble = new Bubble(new BubbleOptions(latLng));
            bubble.setTag("limit_speed_camera_bubble");
        }
        int direction = cameraDescriptor.direction;
        String iconPath = "navi/" + cameraDescriptor.fileName;
        String describe = cameraDescriptor.describe;
        // Same guard as the standard builder: directions above 4 return null.
        if (direction > ANCHOR_OFFSETS.length) {
            return null;
        }
        // There are two padding rows per side: wordPadding for the word line and titlePadding for
        // the title line. Directions 0 and 1 use the left rows, and 2 and 3 use the right rows.
        int[] wordPadding = direction != 0 ? direction != 1 ? direction != 2 ? direction != 3 ? null : CAMERA_LAYOUT[3] : CAMERA_LAYOUT[3] : CAMERA_LAYOUT[0] : CAMERA_LAYOUT[0];
        int[] titlePadding = direction != 0 ? direction != 1 ? direction != 2 ? direction != 3 ? null : CAMERA_LAYOUT[5] : CAMERA_LAYOUT[5] : CAMERA_LAYOUT[2] : CAMERA_LAYOUT[2];
        if (!photoLayoutInitialized) {
            // Measure the photo background bitmap once and convert the layout paddings to pixels.
            photoBitmapSize = bubbleRenderer.getBitmapWH(PHOTO_BG_PATHS[0][2]);
            photoBitmapSize[0] = (int) (photoBitmapSize[0] / ScreenScale.getScale());
            photoBitmapSize[1] = (int) (photoBitmapSize[1] / ScreenScale.getScale());
            virtualBubbleWidth = (int) bubbleRenderer.getDip2Px(25.0f);
            int iconWidth = (int) (bubbleRenderer.getBitmapWH(iconPath)[0] / ScreenScale.getScale());
            photoLayoutInitialized = true;
            if (iconWidth > 0) {
                collisionPadding = (int) bubbleRenderer.getDip2Px(12.0f);
                int widePadding = (int) bubbleRenderer.getDip2Px(13.0f);
                int narrowPadding = (int) bubbleRenderer.getDip2Px(2.0f);
                // The new rows keep the original shape: the word rows have a top of 0, and the
                // title rows keep the fixed 21.
                CAMERA_LAYOUT = new int[][]{new int[]{widePadding, 0, narrowPadding, 0}, new int[]{0, 0, collisionPadding, 0}, new int[]{widePadding, 21, narrowPadding, 0}, new int[]{narrowPadding, 0, widePadding, 0}, new int[]{collisionPadding, 0, 0, 0}, new int[]{narrowPadding, 21, widePadding, 0}};
            }
        }
        // The title is measured as exactly four characters of title width, whatever its text.
        float titleWidth = 4 * bubbleRenderer.TITLEONETEXTWH[0];
        float wordWidth = describe.length() * bubbleRenderer.WORDONETEXTWH[0];
        // The wider line decides the width. For example, a title character width of 20 gives 80,
        // and a 3-character describe at 18 gives 54, so with the default title row {13, 21, 2, 0}
        // the length is 80 + 13 + 2 = 95.
        float length = titleWidth > wordWidth ? titleWidth + titlePadding[0] + titlePadding[2] : wordWidth + wordPadding[0] + wordPadding[2];
        // The height stacks both text lines, plus titlePadding's horizontal paddings and
        // wordPadding's vertical ones, exactly as coded.
        float textHeight = bubbleRenderer.TITLEONETEXTWH[1] + bubbleRenderer.WORDONETEXTWH[1] + titlePadding[0] + titlePadding[2] + wordPadding[1] + wordPadding[3];
        int width = (int) (photoBitmapSize[0] + length);
        int height = (int) Math.max(textHeight, photoBitmapSize[1]);
        bubble.position(latLng);
        bubble.setzIndex(20);
        bubble.setShowInfo(cameraDescriptor.describe + "photo");
        bubble.setType(4);
        bubble.setCollisionType(BubbleManager.getCollisionType(4));
        bubble.setPriority(loaderType == 0 ? 603 : 602);
        // Unlike the standard builder, the dual layout here is triggered by
        // isSafetyNoLightCrossing instead of isSpecialRisk.
        if (BubbleConfig.useNoting || cameraDescriptor.isSafetyNoLightCrossing() || cameraDescriptor.isSpecialEyeType()) {
            return createDualBubble(bubbleRenderer, cameraDescriptor, loaderType, bubble, iconPath, describe, night, styled);
        }
        List<Bubble.OverlayRect> rects = new ArrayList<>();
        Bubble.OverlayRect photoRect = buildPhotoRect(bubble, width, height, describe, 0, iconPath, loaderType);
        photoRect.paddingCollision = new Rect(0, 0, collisionPadding, collisionPadding / 2);
        Bubble.OverlayRect photoRect2 = buildPhotoRect(bubble, width, height, describe, 2, iconPath, loaderType);
        photoRect2.paddingCollision = new Rect(collisionPadding, 0, 0, collisionPadding / 2);
        // The same side-ordering rule as the standard builder: direction 1 puts the direction-0
        // rect first.
        if (cameraDescriptor.direction == 1) {
            rects.add(photoRect);
            rects.add(photoRect2);
        } else {
            rects.add(photoRect2);
            rects.add(photoRect);
        }
        bubble.updateOverlayRectList(rects);
        bubble.setAnimatiomSetting(1, 300L, 0);
        return bubble;
    }

    /**
     * Builds two CameraBubbleOpt descriptions that differ only in noting direction (101 and 100).
     * Each is measured by the renderer to size its rect, and the pair is turned into a rect list
     * by the shared factory.
     */
    public static Bubble createDualBubble(LimitSpeedBitmapLoader bubbleRenderer, CameraDescriptor cameraDescriptor, int loaderType, Bubble bubble, String iconPath, String describe, boolean night, boolean styled) {
        // Only loaderType 0 points at the loader that registerLoader installs. Other types name
        // "CameraDistanceBubbleBitmapLoader".
        CameraBubbleOpt cameraBubbleOpt = new CameraBubbleOpt(bubble.getId(), loaderType == 0 ? "LimitSpeedBitmapLoader" : "CameraDistanceBubbleBitmapLoader");
        cameraBubbleOpt.setNight(night);
        cameraBubbleOpt.setV2(true);
        cameraBubbleOpt.setHighRisk(cameraDescriptor.isHighRisk);
        cameraBubbleOpt.setRiskDistance(cameraDescriptor.distance);
        cameraBubbleOpt.setClickable(cameraDescriptor.isSpeedSection);
        cameraBubbleOpt.setText(iconPath);
        cameraBubbleOpt.setDynamic(cameraDescriptor.isGroup);
        cameraBubbleOpt.setPhotoOnly(cameraDescriptor.isSpecialRisk());
        cameraBubbleOpt.setIconName(cameraDescriptor.subFileName);
        cameraBubbleOpt.setCameraName(describe);
        cameraBubbleOpt.setNotingDirection(101);
        cameraBubbleOpt.setElevation(cameraDescriptor.riskLevel);
        cameraBubbleOpt.setRiskType(cameraDescriptor.riskType);
        cameraBubbleOpt.setRiskTypeName(cameraDescriptor.riskTypeName);
        cameraBubbleOpt.setVisible(cameraDescriptor.isSafetyNoLightCrossing());
        // The rect sizes come from measuring the options, not from the width and height computed
        // by the caller.
        int[] measuredSize = bubbleRenderer.measureBubble(cameraBubbleOpt);
        BubbleRectFactory.RectInfo rectInfo = new BubbleRectFactory.RectInfo();
        rectInfo.width = measuredSize[0];
        rectInfo.height = measuredSize[1];
        rectInfo.bitmapOpt = cameraBubbleOpt;
        CameraBubbleOpt cameraBubbleOpt2 = new CameraBubbleOpt(bubble.getId(), loaderType == 0 ? "LimitSpeedBitmapLoader" : "CameraDistanceBubbleBitmapLoader");
        cameraBubbleOpt2.setNight(night);
        cameraBubbleOpt2.setV2(true);
        cameraBubbleOpt2.setHighRisk(cameraDescriptor.isHighRisk);
        cameraBubbleOpt2.setRiskDistance(cameraDescriptor.distance);
        cameraBubbleOpt2.setClickable(cameraDescriptor.isSpeedSection);
        cameraBubbleOpt2.setText(iconPath);
        cameraBubbleOpt2.setDynamic(cameraDescriptor.isGroup);
        cameraBubbleOpt2.setPhotoOnly(cameraDescriptor.isSpecialRisk());
        cameraBubbleOpt2.setIconName(cameraDescriptor.subFileName);
        cameraBubbleOpt2.setCameraName(describe);
        cameraBubbleOpt2.setNotingDirection(100);
        cameraBubbleOpt2.setElevation(cameraDescriptor.riskLevel);
        cameraBubbleOpt2.setRiskType(cameraDescriptor.riskType);
        cameraBubbleOpt2.setRiskTypeName(cameraDescriptor.riskTypeName);
        cameraBubbleOpt2.setVisible(cameraDescriptor.isSafetyNoLightCrossing());
        int[] measuredSize2 = bubbleRenderer.measureBubble(cameraBubbleOpt2);
        BubbleRectFactory.RectInfo rectInfo2 = new BubbleRectFactory.RectInfo();
        rectInfo2.width = measuredSize2[0];
        rectInfo2.height = measuredSize2[1];
        rectInfo2.bitmapOpt = cameraBubbleOpt2;
        BubbleRectFactory factory = BubbleRectFactory.getInstance(bubbleRenderer.context);
        // There are four cases. Styled with direction 1 uses ENLARGE_STANDARD_ANGLE_LEFT, styled
        // otherwise uses ENLARGE_STANDARD_ANGLE, unstyled with direction 1 uses
        // STANDARD_ANGLE_LEFT, and unstyled otherwise uses plain buildRects.
        List<Bubble.OverlayRect> list = styled ? cameraDescriptor.direction == 1 ? factory.buildAngledRects(bubble.getId(), BubbleRectFactory.ENLARGE_STANDARD_ANGLE_LEFT, factory.createItem(rectInfo, night), factory.createItem(rectInfo2, night), null, null) : factory.buildAngledRects(bubble.getId(), BubbleRectFactory.ENLARGE_STANDARD_ANGLE, factory.createItem(rectInfo, night), factory.createItem(rectInfo2, night), null, null) : cameraDescriptor.direction == 1 ? factory.buildAngledRects(bubble.getId(), BubbleRectFactory.STANDARD_ANGLE_LEFT, factory.createItem(rectInfo, night), factory.createItem(rectInfo2, night), null, null) : factory.buildRects(bubble.getId(), factory.createItem(rectInfo, night), factory.createItem(rectInfo2, night));
        // A special-risk camera replaces whichever list was chosen with photo items, ignoring
        // styled and direction.
        if (cameraDescriptor.isSpecialRisk()) {
            list = factory.buildRects(bubble.getId(), factory.createPhotoItem(rectInfo, night), factory.createPhotoItem(rectInfo2, night));
        }
        bubble.updateOverlayRectList(list);
        bubble.setAnimatiomSetting(1, 300L, 0);
        return bubble;
    }

    /**
     * Describes one side rect: the background names come from the night or day table for this
     * direction, and the paddings and gravity come from the matching speedLayout rows. The rect
     * takes the anchor for this direction and the size given by the caller.
     */
    public static Bubble.OverlayRect buildStandardRect(Bubble bubble, int width, int height, String describe, int direction, String iconPath, int loaderType, boolean night) {
        Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
        CameraBubbleOpt cameraBubbleOpt = new CameraBubbleOpt(bubble.getId(), loaderType == 0 ? "LimitSpeedBitmapLoader" : "CameraDistanceBubbleBitmapLoader");
        cameraBubbleOpt.setNight(night);
        String[] imageNames = SPEED_BG_PATHS[night ? 1 : 0][direction];
        int[] pixelSizes;
        int[] padding;
        int i5;
        int gravity;
        // Directions 0 and 1 share the left rows with gravity 21. Directions 2 and 3 share the
        // right rows with gravity 19. Any other value leaves both rows null and uses distance 19.
        // The callers shown pass only 0 and 2.
        if (direction == 0 || direction == 1) {
            pixelSizes = speedLayout[0];
            padding = speedLayout[1];
            i5 = 21;
            gravity = 21;
        } else if (direction == 2 || direction == 3) {
            pixelSizes = speedLayout[2];
            padding = speedLayout[3];
            i5 = 21;
            gravity = 19;
        } else {
            pixelSizes = null;
            padding = null;
            i5 = 19;
            gravity = 21;
        }
        cameraBubbleOpt.setCameraName(describe);
        // The text colour follows the flag: white for true, black for false.
        cameraBubbleOpt.setType(night ? WHITE_COLOR : BLACK_COLOR);
        cameraBubbleOpt.setImageNames(imageNames);
        cameraBubbleOpt.setPixelSizes(pixelSizes);
        cameraBubbleOpt.setDistance(i5);
        cameraBubbleOpt.setText(iconPath);
        cameraBubbleOpt.setPadding(padding);
        cameraBubbleOpt.setGravity(gravity);
        // Indexes the anchor table directly, so a direction outside 0 to 3 would throw
        // ArrayIndexOutOfBoundsException.
        float[] anchor = ANCHOR_OFFSETS[direction];
        overlayRect.anchorX = anchor[0];
        overlayRect.anchorY = anchor[1];
        overlayRect.width = width;
        overlayRect.height = height;
        overlayRect.resourcePaths = cameraBubbleOpt;
        return overlayRect;
    }

    /**
     * The photo counterpart of buildStandardRect. It has no night variant: white text on the photo
     * backgrounds, a fixed special-text label, the high-risk flag always on, and a third
     * title-line padding row passed as the shadow padding.
     */
    public static Bubble.OverlayRect buildPhotoRect(Bubble bubble, int width, int height, String describe, int direction, String iconPath, int loaderType) {
        Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
        CameraBubbleOpt cameraBubbleOpt = new CameraBubbleOpt(bubble.getId(), loaderType == 0 ? "LimitSpeedBitmapLoader" : "CameraDistanceBubbleBitmapLoader");
        String[] imageNames = PHOTO_BG_PATHS[direction];
        int[] pixelSizes;
        int[] padding;
        int[] shadowPadding;
        int i5;
        int gravity;
        int i7;
        // Left directions take CAMERA_LAYOUT rows 0 to 2 and right directions take rows 3 to 5.
        // The level value mirrors the distance value in each branch.
        if (direction == 0 || direction == 1) {
            pixelSizes = CAMERA_LAYOUT[0];
            padding = CAMERA_LAYOUT[1];
            shadowPadding = CAMERA_LAYOUT[2];
            i5 = 21;
            gravity = 21;
            i7 = 21;
        } else if (direction == 2 || direction == 3) {
            pixelSizes = CAMERA_LAYOUT[3];
            padding = CAMERA_LAYOUT[4];
            shadowPadding = CAMERA_LAYOUT[5];
            i5 = 21;
            gravity = 19;
            i7 = 21;
        } else {
            pixelSizes = null;
            padding = null;
            shadowPadding = null;
            i5 = 19;
            gravity = 21;
            i7 = 19;
        }
        cameraBubbleOpt.setCameraName(describe);
        cameraBubbleOpt.setType(WHITE_COLOR);
        cameraBubbleOpt.setImageNames(imageNames);
        cameraBubbleOpt.setPixelSizes(pixelSizes);
        cameraBubbleOpt.setDistance(i5);
        cameraBubbleOpt.setText(iconPath);
        cameraBubbleOpt.setPadding(padding);
        cameraBubbleOpt.setGravity(gravity);
        cameraBubbleOpt.setSpecialText("多人被拍");
        cameraBubbleOpt.setLevel(i7);
        cameraBubbleOpt.setTextColor(WHITE_TEXT_COLOR);
        cameraBubbleOpt.setShadowPadding(shadowPadding);
        cameraBubbleOpt.setHighRisk(true);
        float[] anchor = ANCHOR_OFFSETS[direction];
        overlayRect.anchorX = anchor[0];
        overlayRect.anchorY = anchor[1];
        overlayRect.width = width;
        overlayRect.height = height;
        overlayRect.resourcePaths = cameraBubbleOpt;
        return overlayRect;
    }

    /**
     * The first check wins, so a descriptor for which updateHighRisk returns true gets the photo
     * layout without isSafetyNoLightCrossing being consulted. Everything else falls through to the
     * standard layout.
     */
    public static Bubble createBubbleByType(LimitSpeedBitmapLoader bubbleRenderer, CameraDescriptor cameraDescriptor, int loaderType, Bubble bubble, boolean night, boolean styled) {
        if (cameraDescriptor.updateHighRisk()) {
            return createPhotoBubble(bubbleRenderer, cameraDescriptor, loaderType, bubble, night, styled);
        }
        if (cameraDescriptor.isSafetyNoLightCrossing()) {
            return createPhotoBubble(bubbleRenderer, cameraDescriptor, loaderType, bubble, night, styled);
        }
        return createStandardBubble(bubbleRenderer, cameraDescriptor, loaderType, bubble, night, styled);
    }

    /**
     * Pairs a descriptor with its visible bubble and its companion. virtualBubble is null when no
     * manager existed at creation time, and every caller checks for that.
     */
    public static class CameraEntry {
        @NonNull
        public CameraDescriptor navigationCameraDescriptor;
        @NonNull
        public Bubble bubble;
        @NonNull
        public Bubble virtualBubble;

        public CameraEntry() {
        }
    }
}
