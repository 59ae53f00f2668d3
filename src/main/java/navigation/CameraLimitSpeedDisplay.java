/*
 * Draws a speed-limit label beside each speed camera on a navigation map. Each label is a bitmap
 * built from three background pieces, the speed text and a speed icon. Descriptors passed to
 * showRoutes get a starting direction from which half of the screen they sit in, then a marker,
 * and a MarkerEntry recorded in markerEntries. After registration, every map-stable event (and
 * refresh) runs refreshMarkers while markersVisible is true. That pass moves labels to other
 * corners when they overlap the controller's collision rectangles or leave the screen, and redraws
 * the icon whenever the direction changed. removeCamera fades a marker out and deletes it half a
 * second later; onDestroy removes every marker and the listener.
 */
package navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.MapGestureListenerAdapter;

import ca.CameraDescriptor;
import image.BitmapDecoder;
import o3.NaviUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraLimitSpeedDisplay implements NavigationView {

    public static final String TAG = "CameraLimitSpeedDisplay";
    /**
     * Created with the object, so it binds to the Looper of the constructing thread, which runs
     * the delayed marker removals.
     */
    public final Handler handler = new Handler();
    /**
     * Pairs a map marker with the descriptor it was built from; the descriptor's direction and
     * curDirection fields hold the label placement that refreshMarkers works on.
     */
    public static class MarkerEntry {
        @NonNull
        public com.didi.map.outer.model.belrotec_2 marker;
        @NonNull
        public CameraDescriptor navigationCameraDescriptor;
        /**
         * avoidCollision stops after its counter passes this value, so one call tries at most
         * three alternative directions.
         */
        public final int MAX_CHANGE_COUNT = 3;
        public int changeCount;
        public boolean isMaxChangeCount;
    }
    // LT左上向左转 LB左下向左转 RT右上向右转 RB右下向右转
    public final byte DIRECTION_LT = 0, DIRECTION_LB = 1, DIRECTION_RT = 2, DIRECTION_RB = 3;
    /**
     * Indexed [current direction][1] when a label starts at DIRECTION_LT; the chain is LT to RT to
     * RB to LB to LT, so each step moves the label to the next corner.
     */
    public final byte[][] horizontalNext = new byte[][]{
            {DIRECTION_LT, DIRECTION_RT}, {DIRECTION_LB, DIRECTION_LT},
            {DIRECTION_RT, DIRECTION_RB}, {DIRECTION_RB, DIRECTION_LB}
    };
    /**
     * Indexed [current direction][1] when a label starts at DIRECTION_RT; the chain is RT to LT to
     * LB to RB to RT.
     */
    public final byte[][] verticalNext = new byte[][]{
            {DIRECTION_LT, DIRECTION_LB}, {DIRECTION_LB, DIRECTION_RB},
            {DIRECTION_RT, DIRECTION_LT}, {DIRECTION_RB, DIRECTION_RT}
    };

    public NaviMapController naviView = null;
    /**
     * Filled from the first icon bitmap that addMarker builds, then used for every collision
     * rectangle; all directions are assumed to share this size.
     */
    public int iconWidth, iconHeight;

    public boolean enabled;
    /**
     * Set only by setNightMode and read by refreshIfVisible, so collision passes run only after
     * markers have been made visible through that call.
     */
    public boolean markersVisible;
    /**
     * Guards against adding mapStableListener twice; it is set even when no map was available at
     * registration time.
     */
    public boolean listenerRegistered;

    public final List<MarkerEntry> markerEntries = new ArrayList<>();
    /**
     * Markers handed in through setDestMarker and removeMarker; the copy-on-write list lets it be
     * changed while another caller iterates over it.
     */
    public List<com.didi.map.outer.model.belrotec_2> addedMarkers = new CopyOnWriteArrayList<>();

    // 用于保存从resource读过来的图片，避免重复读取
    public LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);

    /**
     * Each time the map settles after a gesture, labels are checked again against collisions and
     * screen edges.
     */
    public final com.didi.map.outer.model.hundredthirteenbsjun_2 mapStableListener = new MapGestureListenerAdapter() {
        @Override public void onMapStable() {
            refreshIfVisible();
        }
    };

    public final int offsetXSmall = -6;
    public final int offsetXLarge = 15;

    public final int offsetYSmall = -4;
    public final int offsetYLarge = 9;

    /**
     * Rows 0 and 2 are the text padding (left, top, right, bottom) for labels that open left and
     * right respectively; rows 1 and 3 are the speed icon margins. The 15 or 9 px sits on the side
     * where the speed icon overlays the text.
     */
    public final int[][] iconMargins = new int[][]{
            { 0, offsetXSmall, offsetXLarge, 0 }, { 0, offsetYSmall, offsetYLarge, 0 },
            { 15, offsetXSmall, 0, 0 }, { 9, offsetYSmall, 0, 0 }
    };

    /**
     * Anchor per direction: LT (1,1) pins the icon's bottom-right corner to the camera point, so
     * the label extends up and to the left; RB (0,0) pins the top-left corner, so it extends down
     * and to the right.
     */
    public final float[][] iconAnchors = new float[][]{
            { 1F, 1F }, { 1F, 0F }, { 0F, 1F }, { 0F, 0F }
    };

    public final int textColor = Color.parseColor("#FFFFFF");

    // 根据不同的方向取不同的背景图片，0-left, 1-middle, 2-right
    public final String[][] backgroundNames = new String[][]{
            { "camera_speed_bg_lt_1.png", "camera_speed_bg_lt_2.png", "camera_speed_bg_lt_3.png" },
            { "camera_speed_bg_lb_1.png", "camera_speed_bg_lb_2.png", "camera_speed_bg_lb_3.png" },
            { "camera_speed_bg_rt_1.png", "camera_speed_bg_rt_2.png", "camera_speed_bg_rt_3.png" },
            { "camera_speed_bg_rb_1.png", "camera_speed_bg_rb_2.png", "camera_speed_bg_rb_3.png" }
    };

    public CameraLimitSpeedDisplay() {
    }

    public CameraLimitSpeedDisplay(NaviMapController naviView) {
        this.naviView = naviView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
        }
    }

    @Override
    public void setDimmed(boolean dimmed) {
    }

    @Override
    public void clearRoute() {
    }

    @Override
    public void refresh() {
        refreshIfVisible();
    }

    @Override
    public void showRoutes(List<CameraDescriptor> cameraDescriptorList) {
        // Each call adds a marker for every usable descriptor; only the isUpdate flag and null
        // entries are skipped.
        if (cameraDescriptorList != null && cameraDescriptorList.size() > 0) {
            registerMapListener();
            for (int i = 0; i < cameraDescriptorList.size(); i++) {
                CameraDescriptor cameraDescriptor = cameraDescriptorList.get(i);
                // Nothing in this method sets isUpdate, so a descriptor passed again without that
                // flag gets a second marker and entry.
                if (cameraDescriptor == null || cameraDescriptor.isUpdate) {
                    continue;
                }
                updateDirection(cameraDescriptor);
                com.didi.map.outer.model.belrotec_2 marker = addMarker(cameraDescriptor);
                if (marker != null) {
                    addMarkerEntry(cameraDescriptor, marker);
                }
            }
        }
    }

    @Override
    public void removeCamera(CameraDescriptor cameraDescriptor) {
        removeDescriptor(cameraDescriptor);
    }

    private void addMarkerEntry(@NonNull CameraDescriptor cameraDescriptor,
                                @NonNull com.didi.map.outer.model.belrotec_2 m) {
        MarkerEntry entry = new MarkerEntry();
        entry.navigationCameraDescriptor = cameraDescriptor;
        entry.marker = m;
        markerEntries.add(entry);
    }

    /**
     * The argument is applied directly as each marker's visibility and stored in markersVisible,
     * which also turns the collision refresh on or off.
     */
    @Override
    public void setNightMode(boolean dark) {
        if (markersVisible != dark) {
            for (MarkerEntry entry : markerEntries) {
                if (entry != null && entry.marker != null) {
                    if (entry.marker.isVisible() != dark) {
                        entry.marker.setVisible(dark);
                    }
                }
            }
            markersVisible = dark;
        }
    }

    @Override
    public void onDestroy() {
        // Markers are removed from the map at once; any fade-out removal still posted on the
        // handler runs later on its own marker reference.
        for (MarkerEntry markerEntry : markerEntries) {
            markerEntry.navigationCameraDescriptor = null;
            if (markerEntry.marker != null) {
                markerEntry.marker.remove();
            }
            markerEntry.marker = null;
        }

        markerEntries.clear();
        addedMarkers.clear();
        unregisterMapListener();
        bitmapCache.evictAll();
    }

    @Override
    public void setDestMarker(com.didi.map.outer.model.belrotec_2 marker) {
        if (marker != null) {
            addedMarkers.add(marker);
        }
    }

    @Override
    public void removeMarker(com.didi.map.outer.model.belrotec_2 marker) {
        if (marker != null) {
            addedMarkers.remove(marker);
        }
    }

    @Override
    public void setLabelVisible(boolean visible) {

    }

    /**
     * Picks the first placement: a camera in the left half of the map view gets DIRECTION_RT,
     * otherwise DIRECTION_LT, so the label extends toward the centre. curDirection is reset to the
     * same value.
     */
    public final void updateDirection(CameraDescriptor descriptor) {
        DidiMap didiMap = getMap();

        if (descriptor == null || didiMap == null) {
            return;
        }

        // 0 -- right 2 -- left
        GeoPoint marker = MapUtil.getGeoPointFromLatLng(descriptor.mapPoint);
        if (marker == null) {
            return;
        }

        DoublePoint point = didiMap.toScreentLocation(marker);
        int dir = 0;
        // For example, with a 1080 px wide view, x = 300 gives RT and x = 700 keeps LT.
        if (point.x < didiMap.getWidth() / 2) {
            dir = DIRECTION_RT;
        }

        descriptor.direction = dir;
        descriptor.curDirection = dir;
    }

    private void refreshIfVisible() {
        if (!markersVisible) {
            return;
        }

        refreshMarkers();
    }

    /**
     * Moves the label through the direction chain while current overlaps rect or leaves the
     * screen. The local counter starts at 1 and breaks at 4, so after three moves the label stays
     * where it is even if it still collides.
     */
    public final void avoidCollision(MarkerEntry entry, Rect current, Rect rect) {
        boolean change = false;
        int changeCount = 1;
        // With a null rect only the screen bounds matter, because intersects returns false for
        // null.
        while (intersects(current, rect) || isOutOfBounds(current)) {
            change = true;
            int curDir = entry.navigationCameraDescriptor.curDirection;
            int initDir = entry.navigationCameraDescriptor.direction;
            // Only LT and RT start chains; updateDirection sets nothing else. Any other start
            // direction leaves current unchanged, and the loop simply runs until the counter cap.
            if (initDir == DIRECTION_LT) {
                curDir = horizontalNext[curDir][1];
                entry.navigationCameraDescriptor.curDirection = curDir;
                current = computeRectForDirection(entry, curDir);
            } else if (initDir == DIRECTION_RT) {
                curDir = verticalNext[curDir][1];
                entry.navigationCameraDescriptor.curDirection = curDir;
                current = computeRectForDirection(entry, curDir);
            }

            // Stored on the entry, but each call counts again from 1.
            entry.changeCount = ++changeCount;
            if (entry.changeCount > entry.MAX_CHANGE_COUNT) {
                break;
            }
        }

        if (change) {
            updateMarkerIcon(entry, entry.navigationCameraDescriptor.curDirection);
        }
    }

    /**
     * Rebuilds the bitmap for dir and applies that direction's anchor to the existing marker, so
     * the label jumps to another corner of the camera point without a new marker.
     */
    public final void updateMarkerIcon(MarkerEntry entry, int dir) {
        if (entry == null || entry.marker == null || entry.navigationCameraDescriptor == null) {
            return;
        }

        float[] anchors = iconAnchors[dir];
        float anchorU = anchors[0], anchorV = anchors[1];
        Bitmap bitmap = createIconBitmap(entry.navigationCameraDescriptor.fileName,
                dir, entry.navigationCameraDescriptor.describe);
        if (bitmap == null)
            return;
        com.didi.map.outer.model.belrotec_2 marker = entry.marker;
        marker.hundredthirteenvmeeowib(anchorU, anchorV);
        marker.hundredthirteenpzlhkc(com.didi.map.outer.model.BitmapDescriptorFactory.hundredthirteengwpxe(bitmap, false));
    }

    /**
     * With no map, a point counts as off-screen; points exactly on an edge count as off-screen
     * too.
     */
    public final boolean isOffScreen(GeoPoint point) {
        DidiMap didiMap = getMap();
        if (didiMap == null || didiMap.getMapView() == null) {
            return true;
        }

        DoublePoint screen = didiMap.toScreentLocation(point);
        return screen.x <= 0 || screen.x >= didiMap.getWidth() || screen.y <= 0 || screen.y >= didiMap.getHeight();
    }

    public final boolean intersects(Rect current, Rect exist) {
        if (current == null || exist == null) {
            return false;
        }
        return Rect.intersects(current, exist);
    }

    /**
     * Returns true when no map is present, which keeps avoidCollision stepping until its cap.
     */
    public final boolean isOutOfBounds(Rect rect) {
        DidiMap didiMap = getMap();
        if (didiMap == null || didiMap.getMapView() == null) {
            return true;
        }

        if (rect != null) {
            int left = rect.left;
            int top = rect.top;
            int right = rect.bottom;
            int margin = rect.right;
            // The rectangle's bottom is checked against the map height and its right edge against
            // the map width.
            if (left < 0 || top < 0 || right > didiMap.getHeight() || margin > didiMap.getWidth()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Predicts where the label would sit in the given direction, using the shared
     * iconWidth/iconHeight and that direction's anchor.
     */
    public final Rect computeRectForDirection(MarkerEntry entry, int direction) {
        int w = iconWidth;
        int h = iconHeight;
        GeoPoint point = MapUtil.getGeoPointFromLatLng(entry.navigationCameraDescriptor.mapPoint);
        int index = direction;
        float anchorU = iconAnchors[index][0];
        float anchorV = iconAnchors[index][1];
        return computeRect(w, h, point, anchorU, anchorV);
    }

    /**
     * For each visible, on-screen entry, checks its marker's current screen rectangle against each
     * collision rectangle in turn. After a rectangle causes a move, current is recomputed, so the
     * next rectangle is tested against the new position.
     */
    private void refreshMarkers() {
        for (int i = 0; i < markerEntries.size(); i++) {
            MarkerEntry entry = markerEntries.get(i);
            if (entry == null || entry.isMaxChangeCount) {
                continue;
            }

            com.didi.map.outer.model.belrotec_2 marker = entry.marker;
            if (marker == null || !marker.isVisible() || naviView == null) {
                continue;
            }
            // Read again for every entry; a marker moved for one entry is not added to this list
            // here.
            List<Rect> rectList = naviView.getCollideRects();
            Rect current = marker.getScreenRect();
            if (!isOffScreen(MapUtil.getGeoPointFromLatLng(entry.navigationCameraDescriptor.mapPoint))) {
                // With no collision rectangles, only the screen edges can trigger a move.
                if (rectList.size() == 0) {
                    avoidCollision(entry, current, null);
                } else {
                    for (Rect rect : rectList) {
                        int before = entry.navigationCameraDescriptor.curDirection;
                        avoidCollision(entry, current, rect);
                        if (entry.navigationCameraDescriptor.curDirection != before) {
                            current = computeRectForDirection(entry, entry.navigationCameraDescriptor.curDirection);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the marker in the descriptor's starting direction and stores the chosen image name on
     * the descriptor, so updateMarkerIcon can reuse it later. Returns null if the image, the map
     * or the bitmap is missing.
     */
    private com.didi.map.outer.model.belrotec_2 addMarker(CameraDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }

        int direction = descriptor.direction;
        String fileName = buildFileName(descriptor);
        descriptor.fileName = fileName;

        DidiMap didiMap = getMap();
        if (fileName == null || didiMap == null ||
                direction >= iconAnchors.length) {
            return null;
        }

        float[] anchors = iconAnchors[direction];
        final float anchorU = anchors[0], anchorV = anchors[1];
        Bitmap bitmap = createIconBitmap(fileName, direction, descriptor.describe);
        if (bitmap == null)
            return null;
        // Only the first successful bitmap sets the size, so icons of a different size are not
        // re-measured.
        if (iconWidth == 0 || iconHeight == 0) {
            iconWidth = bitmap.getWidth();
            iconHeight = bitmap.getHeight();
        }
        // The marker is visible only in overview mode; zIndex 13 decides how it stacks against
        // other overlays.
        com.didi.map.outer.model.belrotec_2 m =
                didiMap.addMarker(new com.didi.map.outer.model.MarkerOptions()
                        .anchor(anchorU, anchorV)
                        .visible(isOverviewVisible()) //via浏览全程才显示
                        .icon(com.didi.map.outer.model.BitmapDescriptorFactory.hundredthirteengwpxe(bitmap, false))
                        .zIndex(13)
                        .position(descriptor.mapPoint)
                        .setNoDistanceScale(true)
                        .hundredthirteenqjqgew(true));
        if (m != null) {
            m.setInfoWindowEnable(false);
            m.o(fileName);
            m.setVisible(isOverviewVisible());//via浏览全程才显示
        }
        return m;
    }

    private boolean isOverviewVisible() {
        NaviMapController view = naviView;
        if (view != null) {
            return view.isOverviewMode();
        }
        return false;
    }

    /**
     * Matching uses equals, so every entry equal to the descriptor is faded and dropped; removing
     * through the iterator keeps the loop valid.
     */
    private void removeDescriptor(@NonNull CameraDescriptor descriptor) {
        Iterator<MarkerEntry> iterator = markerEntries.iterator();
        while (iterator.hasNext()) {
            MarkerEntry entry = iterator.next();
            if (entry.navigationCameraDescriptor != null && entry.navigationCameraDescriptor.equals(descriptor)) {
                fadeOutThenRemove(entry.marker);
                iterator.remove();
            }
        }
    }

    /**
     * The alpha animation and the delayed removal both last 500 ms, so the marker leaves the map
     * only after it has faded.
     */
    private void fadeOutThenRemove(final com.didi.map.outer.model.belrotec_2 marker) {
        if (marker == null) {
            return;
        }

        final long duration = 500;
        fadeOut(marker);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMarkerSafely(marker);
            }
        }, duration);
    }

    private void fadeOut(com.didi.map.outer.model.belrotec_2 marker) {
        if (marker == null) {
            return;
        }

        com.didi.map.outer.model.animation.Animation alphaAnimation = new com.didi.map.outer.model.animation.AlphaAnimation(1f,
                0f);
        alphaAnimation.setDuration(500);
        marker.hundredthirteengjigpuez(alphaAnimation);
        marker.s();//开始动画
    }

    /**
     * For example, speed 60 gives camera_speed_60.png, while 62, 0 or a negative speed fall back
     * to camera_speed_none.png.
     */
    private String buildFileName(CameraDescriptor descriptor) {
        String name = "camera_speed_none.png";
        if (descriptor.speed > 0 && descriptor.speed % 5 == 0) {
            name = "camera_speed_" + descriptor.speed + ".png";
        }
        return name;
    }

    /**
     * Turns a geographic point into the screen rectangle an icon of w by h would cover with the
     * given anchor. For example, screen point (100, 200), w = 80, h = 40 and anchor (1, 1) give
     * Rect(20, 160, 100, 200); margin is 0, so the margin steps change nothing.
     */
    public final Rect computeRect(int w, int h, GeoPoint point, float anchorU, float anchorV) {
        DidiMap map = getMap();
        if (map == null || point == null) {
            return null;
        }
        int margin = 0;
        DoublePoint screen = map.toScreentLocation(point);
        DoublePoint topLeft = new DoublePoint();
        DoublePoint botRight = new DoublePoint();
        topLeft.x = screen.x;
        botRight.x = topLeft.x + w;

        topLeft.y = screen.y;
        botRight.y = topLeft.y + h;

        topLeft.x = topLeft.x - ((int) (anchorU * w));
        botRight.x = botRight.x - ((int) (anchorU * w));

        topLeft.y = topLeft.y - ((int) (anchorV * h));
        botRight.y = botRight.y - ((int) (anchorV * h));

        topLeft.x = topLeft.x + margin;
        botRight.x = botRight.x + margin;

        topLeft.y = topLeft.y + margin;
        botRight.y = botRight.y + margin;

        return new Rect((int) topLeft.x, (int) topLeft.y, (int) botRight.x, (int) botRight.y);
    }

    /**
     * Chooses text padding and speed icon margins by direction: LT and LB put the speed icon at
     * the right, RT and RB at the left. The background set comes from backgroundNames[direction].
     */
    public final Bitmap createIconBitmap(String fileName, int direction, String describe) {
        int[] marginOne = null;// padding of the speed text
        int[] marginTwo = null;// margins of the speed icon
        int gravityOne = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        int gravityTwo = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        if (direction > iconAnchors.length) {
            return null;
        }
        switch (direction) {
            case DIRECTION_LT:
                marginOne = iconMargins[0];
                gravityOne = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                marginTwo = iconMargins[1];
                break;
            case DIRECTION_LB:
                marginOne = iconMargins[0];
                gravityOne = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                marginTwo = iconMargins[1];
                break;
            case DIRECTION_RT:
                marginOne = iconMargins[2];
                gravityOne = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                marginTwo = iconMargins[3];
                gravityTwo = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case DIRECTION_RB:
                marginOne = iconMargins[2];
                gravityOne = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                marginTwo = iconMargins[3];
                gravityTwo = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }

        String[] backgrounds = backgroundNames[direction];
        return buildIconBitmap(describe, textColor, backgrounds,
                marginOne, gravityOne,
                fileName, marginTwo, gravityTwo);
    }

    /**
     * Lays out the left cap, the text over a stretched middle piece, and the right cap in a
     * horizontal row. The speed icon is placed over that row by gravity2 and right, and the whole
     * frame is drawn into one bitmap. If any image fails to load, the result is null and the
     * caller skips the marker or the update.
     */
    public final Bitmap buildIconBitmap(String desc, int textColor,
                                        String[] bgImages, int[] left, int gravity1,
                                        String file, int[] right, int gravity2) {
        DidiMap didiMap = getMap();
        if (didiMap == null || didiMap.getMapView() == null) {
            return null;
        }

        Context context = didiMap.getMapView().getContext();
        FrameLayout overlay = new FrameLayout(context);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        overlay.setLayoutParams(frameParams);

        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        //加载第一个图()
        Bitmap bitmapOne = loadBitmap(bgImages[0]);
        if (bitmapOne == null) {
            return null;
        }
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        imageView.setImageBitmap(bitmapOne);
        layout.addView(imageView);
        //第二个图
        Bitmap bitmapTwo = loadBitmap(bgImages[1]);
        if (bitmapTwo == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(bitmapTwo);
        TextView tv = new TextView(context);
        tv.setText(desc);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(textColor);
        // The middle piece is the TextView's background, so it stretches with the text width while
        // its height is fixed to the piece's height.
        tv.setBackgroundDrawable(drawable);
        tv.setHeight(bitmapTwo.getHeight());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.getPaint().setFakeBoldText(true);
        tv.setPadding(left[0], left[1], left[2], left[3]);
        layout.addView(tv);
        //第三个图
        Bitmap bitmapThree = loadBitmap(bgImages[2]);
        if (bitmapThree == null) {
            return null;
        }
        ImageView imageView1 = new ImageView(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView1.setLayoutParams(lp1);
        imageView1.setImageBitmap(bitmapThree);
        layout.addView(imageView1);
        //第四个图
        Bitmap bitmapFour = loadBitmap(file);
        if (bitmapFour == null) {
            return null;
        }
        ImageView imageView2 = new ImageView(context);
        FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams1.gravity = gravity2;
        frameParams1.setMargins(right[0], right[1], right[2], right[3]);
        imageView2.setLayoutParams(frameParams1);
        imageView2.setImageBitmap(bitmapFour);

        overlay.addView(layout);
        overlay.addView(imageView2);
        // The conversion is left to BitmapUtil; a null from it reaches the callers, which then
        // skip the marker or the update.
        return BitmapUtil.convertViewToBitmap(overlay);
    }

    /**
     * Loads from the cache, keyed by file name, before decoding through the map view's context.
     * The cache holds up to 10 bitmaps, fewer than the twelve background names plus speed images,
     * so evicted ones are decoded again. Any failure is swallowed and gives null.
     */
    private Bitmap loadBitmap(String file) {
        DidiMap map = getMap();
        if (map == null) {
            return null;
        }
        // 先从cache里面取,提供效率
        Bitmap bitmap = bitmapCache.get(file);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            bitmap = BitmapDecoder.decode(NaviUtils.loadBitmapOptions(
                    map.getMapView().getContext(), file, true));
            bitmapCache.put(file, bitmap);
            return bitmap;
        } catch (Throwable e) {
            // nothing need do
        }
        return null;
    }

    private DidiMap getMap() {
        if (naviView != null) {
            return naviView.getDidiMap();
        }
        return null;
    }

    /**
     * Called from showRoutes before markers are added, so later map-stable events reach
     * refreshMarkers.
     */
    private void registerMapListener() {
        if (!listenerRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                map.addMapGestureListener(mapStableListener);
            }
            listenerRegistered = true;
        }
    }

    private void unregisterMapListener() {
        if (listenerRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                map.removeMapGestureListener(mapStableListener);
            }
            listenerRegistered = false;
        }
    }

    /**
     * Run from the handler after the fade; a null marker is ignored.
     */
    private void removeMarkerSafely(com.didi.map.outer.model.belrotec_2 marker) {
        if (marker != null) {
            marker.remove();
        }
    }
}
