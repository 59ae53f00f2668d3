/*
 * Places camera markers on a navigation map and keeps markers that collide on screen from showing
 * together. showRoutes turns each camera descriptor into a marker, choosing an icon name, a cached
 * bitmap and an anchor from the descriptor's bubble type, eye type and assigned direction. It then
 * records the descriptor and marker together in markerEntries. updateMarkerVisibility is reached
 * from the gesture listener's stable callback, the scale listener and, through refreshCamera, the
 * camera listener. It first hides colliding markers, then re-shows hidden ones no longer blocked
 * by a higher-priority visible marker. Both passes run only while markersShown is true, and
 * onDestroy removes every marker, detaches the three listeners and empties the bitmap cache.
 */
package calbetra;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.MapGestureListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraDisplay implements ICameraDisplay {

    /**
     * 枚举点信息
     */
    public class CameraMarkerEntry {
        /**
         * Descriptor whose bubbleType and groupId decide overlap priority; set to null only by
         * onDestroy just before the list is cleared.
         */
        @NonNull
        public ca.CameraDescriptor navigationCameraDescriptor;
        /**
         * Map marker created for that descriptor; it is removed from the map when the entry is
         * dropped by removeDescriptorEntries or onDestroy.
         */
        @NonNull
        public com.didi.map.outer.model.belrotec_2 marker;
    }

    public static final String LOG_TAG = "CameraDisplay";

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs
     * this object; used to delay marker removal until the fade-out ends.
     */
    public final Handler handler = new Handler();
    
    /**
     * Source of the map and of the overview flag; while null, getMap returns null, so no marker or
     * asset bitmap can be created and registration attaches nothing.
     */
    public NaviView naviView = null;
    
    public boolean enabled; // 是否开启，默认关闭
    
    /**
     * Kept in insertion order, which decides priority in hideOverlappingMarkers: an earlier entry
     * hides a later overlapping one.
     */
    public final List<CameraMarkerEntry> markerEntries = new ArrayList<>();

    /**
     * Markers owned elsewhere, such as the destination marker; only pure road-condition cameras
     * (bubbleType 1) are hidden when they overlap one of these.
     */
    public List<com.didi.map.outer.model.belrotec_2> markers = new CopyOnWriteArrayList<>();
    
    /**
     * Gate for updateMarkerVisibility and the scale listener; changed only through setNightMode.
     */
    public boolean markersShown; // 是否显示邮戳
    
    public Bitmap leftBubbleBitmap; // 左向气泡位图
    
    public Bitmap rightBubbleBitmap; // 右向气泡位图

    /**
     * Last non-zero camera values seen; a change in one of them triggers a visibility refresh.
     */
    public float zoom;
    public float tilt;
    public float bearing;

    /**
     * These flags become true even when no map was available, so a later register call attaches
     * nothing; the unregister side likewise clears them without a map.
     */
    public boolean gestureRegistered;

    public boolean scaleRegistered = false;
    /**
     * Holds at most ten bitmaps, since the default LruCache size of each entry is one; keys come
     * from loadCachedBitmap.
     */
    public LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);
    /**
     * Re-evaluates marker overlap whenever the map reports it has settled after a gesture.
     */
    public final com.didi.map.outer.model.hundredthirteenbsjun_2 gestureListener = new MapGestureListenerAdapter() {
        @Override
        public void onMapStable() {
            updateMarkerVisibility();
        }
    };

    public CameraDisplay() {}

    public CameraDisplay(NaviView naviView){
        this.naviView = naviView;
    }
    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // The flag decides whether camera markers are shown: every entry's marker is switched to
        // it, and markersShown records it so the overlap passes run only while it is true.
        if (this.markersShown != nightMode) { // 如果电子眼图标的显示状态发生变化
            for (CameraMarkerEntry entry : markerEntries) { // 设置电子眼图标的可见性
                if (entry != null && entry.marker != null && entry.marker.isVisible() != nightMode) {
                    entry.marker.setVisible(nightMode);
                }
            }
            this.markersShown = nightMode;
        }
    }

    @Override
    public void onOverviewChanged(boolean isShow) {
    }

    @Override
    public void onTrafficChanged(boolean trafficOn) {

    }

    @Override
    public void showRoutes(List<ca.CameraDescriptor> cameras) {
        // Null or empty input returns before the gesture listener is registered.
        if (cameras == null || cameras.size() <= 0) {
            return;
        }
        // Registered once per instance; later calls do nothing because gestureRegistered is
        // already set.
        registerGestureListener(); // 注册地图地图手势监听

        com.didi.map.outer.model.belrotec_2 marker;
        ca.CameraDescriptor item;
        CameraMarkerEntry currentCameraEntry;
        int count, j;
        // Base z-index for bubble markers; the newest bubble always sits at this level.
        final int storeAheadTurnPointIndex = 3;
        for (int i = 0 ; i < cameras.size(); i ++) {
            item = cameras.get(i);
            // Skipped descriptors still advance i, so the index passed to assignDirection counts
            // them.
            if (item == null || item.isUpdate) { // 不支持坐标更新方式
                continue;
            }

            // Direction must be set before createMarker, which reads it to pick the anchor,
            // z-index and bubble side.
            assignDirection(i, item);
            marker = createMarker(item);
            // A missing map, icon name or bitmap yields null, and the descriptor is then not
            // recorded.
            if (marker == null) {
                continue;
            }
            // Only bubble markers are checked against earlier bubbles here; road-condition icons
            // are left to the visibility passes.
            if (item.bubbleType == 0) { // 气泡+路况
                count = markerEntries.size();
                for (j = 0; j < markerEntries.size(); j++) {
                    currentCameraEntry = markerEntries.get(j);
                    if (currentCameraEntry.navigationCameraDescriptor.bubbleType == 0) {
                        // A new bubble that overlaps any visible earlier bubble starts hidden; the
                        // id check stops a marker being compared with itself.
                        if (currentCameraEntry.marker != null && currentCameraEntry.marker.isVisible() && (currentCameraEntry.marker.getId() != marker.getId()) && isOverlapping(currentCameraEntry.marker, marker)) { // 与可见的邮戳重叠，则不显示
                            marker.setVisible(false);
                        }

                        // Z-index is count - j + 3, where count is the entry count before this
                        // camera is added and j is the entry's position. Earlier bubble entries
                        // are raised above the new one, which always gets 3. With 4 existing
                        // entries, the bubble at j = 1 gets 6.
                        currentCameraEntry.marker.setZIndex(count - j + storeAheadTurnPointIndex);
                    }
                }
                marker.setZIndex(storeAheadTurnPointIndex);
            }
            addMarkerEntry(item, marker);
        }
    }

    /**
     * Pure road-condition cameras get direction 0, which createMarker centres. Bubbles depend on
     * groupId parity and on whether they come first: an even groupId gives 1 at index 0 and 2
     * otherwise, an odd one the reverse. For groupId 4 at index 0 the direction is 1, so the
     * bubble is anchored at its bottom-right corner. A negative odd groupId leaves remainder -1
     * and so takes the odd branch.
     */
    public final void assignDirection(int index, ca.CameraDescriptor current){
        if (current.bubbleType == 1) { // 纯路况
            current.direction = 0;
        } else if (current.groupId % 2 == 0){ // 气泡
            if (index == 0) {
                current.direction = 1;
            } else {
                current.direction = 2;
            }
        } else {
            if (index == 0) {
                current.direction = 2;
            } else {
                current.direction = 1;
            }
        }
    }

    @Override
    public void refreshCamera() {
        updateMarkerVisibility();
    }

    @Override
    public void clearRoute() {
        // do nothing
    }

    @Override
    public void removeDescriptor(ca.CameraDescriptor descriptor) {
        removeDescriptorEntries(descriptor);
    }

    @Override
    public void setDestMarker(com.didi.map.outer.model.belrotec_2 destMarker) {
        // Adding the same marker twice keeps two copies; removeTrackedMarker removes one
        // occurrence per call.
        if (destMarker != null) {
            markers.add(destMarker);
        }
    }

    @Override
    public void removeTrackedMarker(com.didi.map.outer.model.belrotec_2 trackedMarker) {
        if (trackedMarker != null) {
            markers.remove(trackedMarker);
        }
    }

    @Override
    public void onDestroy() {
        // Markers are removed at once here, without the fade used elsewhere, and references are
        // cleared before the list is emptied.
        for (CameraMarkerEntry temp : markerEntries) {
            temp.navigationCameraDescriptor = null;
            if (temp.marker != null) {
                temp.marker.remove();
            }
            temp.marker = null;
        }
        markerEntries.clear();
        markers.clear();
        // Each listener flag is reset, so a later register call attempts attachment again.
        unregisterScaleListener();
        unregisterCameraListener();
        unregisterGestureListener();
        // Only the LRU cache is emptied; the lazily loaded bubble backgrounds stay in their
        // fields.
        bitmapCache.evictAll();
    }

    public final void unregisterGestureListener() {
        if (gestureRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                map.removeMapGestureListener(gestureListener); // 手势监听
            }
            gestureRegistered = false;
        }
    }

    public final void registerGestureListener() {
        if (!gestureRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                map.addMapGestureListener(gestureListener); // 手势监听
            }
            gestureRegistered = true;
        }
    }

    public final DidiMap getMap() {
        if (naviView != null) {
            return naviView.getDidiMap();
        }

        return null;
    }

    /**
     * 根据电子眼数据创建图标
     *
     * @param data 电子眼数据
     * @return 图标
     */
    public final com.didi.map.outer.model.belrotec_2 createMarker(ca.CameraDescriptor data) {
        // Null data yields no marker and leaves the descriptor untouched.
        if (data == null) {
            return null;
        }

        // Bubble cameras use the eye-type icon name and all others the speed-icon name; the chosen
        // name is written back to the descriptor even if creation later fails for lack of a map.
        String fileName = null;
        int direction = data.direction;
        if (data.bubbleType == 0) {
            fileName = this.getCameraIconName(data);
        } else {
            fileName = this.getSpeedCameraIconName(data);
        }
        data.fileName = fileName;

        final DidiMap map = getMap();
        if (fileName == null || map == null) {
            return null;
        }

        // Centred anchor and z-index 1 are the defaults used by direction 0 and any unlisted
        // direction.
        float anchorX = 0.5f;
        float anchorY = 0.5f;
        int zIndex = 1;
        Bitmap bitmap;
        switch (direction) {
            // Anchor (0, 1) puts the map point at the image's bottom-left, so the icon extends up
            // and right; direction type 0 selects the left bubble background.
            case 2: // 右上角
                anchorX = 0.0F;
                anchorY = 1.f;
                zIndex = 13;
                bitmap = loadCachedBitmap(data.bubbleType, fileName, 0);
                break;
            // Anchor (1, 1) puts the map point at the bottom-right, so the icon extends up and
            // left, with the right bubble background.
            case 1: // 左上角
                anchorX = 1.f;
                anchorY = 1.f;
                zIndex = 13;
                bitmap = loadCachedBitmap(data.bubbleType, fileName, 1);
                break;
            default:
                // For bubbleType 1 the direction type only changes the cache key, since
                // loadCachedBitmap then loads the plain icon.
                bitmap = loadCachedBitmap(data.bubbleType, fileName, 0);
                break;
        }
        if (bitmap == null) {
            return null;
        }
        // Visibility at creation follows the navigation view's overview state, not markersShown.
        final com.didi.map.outer.model.belrotec_2 marker = map.addMarker(new com.didi.map.outer.model.MarkerOptions()
                .anchor(anchorX, anchorY)
                .visible(isOverviewShowing())
                .icon(com.didi.map.outer.model.BitmapDescriptorFactory.hundredthirteengwpxe(bitmap, false))
                .zIndex(zIndex)
                .position(data.mapPoint)
                .setNoDistanceScale(true)
                .hundredthirteenqjqgew(true));

        // The same overview-based visibility is applied again after the marker exists.
        if (marker != null) {
            marker.setInfoWindowEnable(false); // 不显示InfoWindow
            marker.o(fileName);
            marker.setVisible(isOverviewShowing());
        }
        return marker;
    }

    public final Bitmap loadCachedBitmap(int bubbleType, String fileName, int directionType) {
        // The int type and direction are concatenated as text around the file name: bubbleType 0,
        // camera_bus.png and direction 1 give 0camera_bus.png1, so left and right bubbles of one
        // icon are cached apart.
        String key = bubbleType + fileName + directionType;
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap == null) {
            // Type 0 builds a composite bubble; every other type loads the plain icon.
            switch (bubbleType) {
                case 0:
                    bitmap = buildBubbleBitmap(fileName, directionType);
                    break;
                case 1:
                default:
                    bitmap = loadIconBitmap(fileName);
                    break;
            }
        } else {
            return bitmap;
        }
        // Failed loads are not cached, so the next request for the same key tries again.
        if (bitmap != null) {
            bitmapCache.put(key, bitmap);
        } else {
            return null;
        }
        return bitmap;
    }

    /**
     * 增加地图事件的上下文
     *
     * @param navigationCameraDescriptor 电子眼数据
     * @param marker  电子眼图标
     */
    public final void addMarkerEntry(@NonNull ca.CameraDescriptor navigationCameraDescriptor,
                                @NonNull com.didi.map.outer.model.belrotec_2 marker) {
        CameraMarkerEntry entry = new CameraMarkerEntry();
        entry.navigationCameraDescriptor = navigationCameraDescriptor;
        entry.marker = marker;
        markerEntries.add(entry);
    }

    /**
     * 删除需要操作的事件上下文
     *
     * @param navigationCameraDescriptor
     */
    public final void removeDescriptorEntries(@NonNull ca.CameraDescriptor navigationCameraDescriptor) {
        // Every entry whose descriptor equals the given one is removed, not just the first; the
        // explicit iterator allows removal during the walk.
        Iterator<CameraMarkerEntry> iterator = markerEntries.iterator();
        while (iterator.hasNext()) {
            CameraMarkerEntry next = iterator.next();
            if (next.navigationCameraDescriptor != null && next.navigationCameraDescriptor.equals(navigationCameraDescriptor)) {
                // The marker fades and leaves the map later, while its entry leaves the list at
                // once.
                removeMarkerWithAnimation(next.marker);
                iterator.remove();
            }
        }
    }

    /**
     * 获取电子眼图标名称
     *
     * @param data 电子眼数据
     * @return 图标名称
     */
    public final String getCameraIconName(ca.CameraDescriptor data) {
        // Eye types without a case, including 2, fall back to camera_default.png.
        String result = "camera_default.png";
        switch (data.eyeType) {
            case 1: // 闯红灯
                result = "camera_red_light.png";
                break;
            case 3:
            case 4:
                // Only positive multiples of five get a speed-specific icon: speed 60 gives
                // camera_speed_60.png, while 62 or 0 gives camera_speed_none.png.
                if (data.speed > 0 && data.speed % 5 == 0) { // 根据限速值显示图标
                    result = "camera_speed_" + data.speed + ".png";
                } else { // 其它
                    result = "camera_speed_none.png";
                }
                break;
            case 5: // 公交专用道
                result = "camera_bus.png";
                break;
            case 6: // 单行线
                result = "camera_single.png";
                break;
            case 7: // 应急车道
                result = "camera_emergency.png";
                break;
            case 8: // 非机动车道
                result = "camera_none_motor_way.png";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 加载图标内容
     *
     * @param fileName 图标名称
     * @return 图标
     */
    public final Bitmap loadIconBitmap(String fileName) {
        // Returns null when there is no map or loading throws.
        return loadAssetBitmap(fileName);
    }

    /**
     * 获取电子眼图标名称
     *
     * @param data 电子眼数据
     * @return 图标名称
     */
    public final String getSpeedCameraIconName(ca.CameraDescriptor data) {
        // Same speed rule as the bubble name but with the icon prefix: eye type 4 with speed 80
        // gives camera_speed_icon_80.png, and any eye type other than 3 or 4 gives
        // camera_icon_default.png.
        return (data.eyeType == 3 || data.eyeType == 4) ? (data.speed > 0 && data.speed % 5 == 0 ? ("camera_speed_icon_" + data.speed + ".png")
                : "camera_speed_icon_none.png")
                : "camera_icon_default.png";
    }

    /**
     * 移除图标
     *
     * @param marker
     */
    public final void removeMarker(com.didi.map.outer.model.belrotec_2 marker) {
        if (marker != null) {
            marker.remove();
        }
    }
    
    /**
     * 注册地图变更监听
     */
    public final void registerCameraListener() {
        if (!cameraRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                map.setOnCameraChangeListener(cameraChangeListener); // 地图状态监听
            }
            cameraRegistered = true;
        }
    }
    
    /**
     * 取消注册地图变更监听
     */
    public final void unregisterCameraListener() {
        if (cameraRegistered) {
            DidiMap map = getMap();
            if (map != null) {
                map.setOnCameraChangeListener(null); // 地图状态监听
            }
            cameraRegistered = false;
        }
    }

    /**
     * The map is cast to DidiMapExt for the call that takes scaleListener; a map of another type
     * would throw ClassCastException.
     */
    public final void registerScaleListener(){
        if(!scaleRegistered){
            DidiMap map = getMap();
            if (map != null) {
                ((DidiMapExt)map).a1(scaleListener);
            }
            scaleRegistered = true;
        }
    }

    public final void unregisterScaleListener(){
        if(scaleRegistered){
            DidiMap map = getMap();
            if (map != null) {
                ((DidiMapExt)map).j1(scaleListener);
            }
            scaleRegistered = false;
        }
    }

    /**
     * 地图状态监听
     */
    public boolean cameraRegistered = false;
    /**
     * Only one of zoom, bearing and tilt is handled per callback, in that order, and zero is never
     * stored. With zoom unchanged and both bearing 0→30 and tilt 0→40, only bearing is saved
     * before a refresh; the still-differing tilt triggers another refresh on the next callback. A
     * return to bearing 0 is not recorded, so the old bearing stays stored.
     */
    public final DidiMap.OnCameraChangeListener cameraChangeListener = new DidiMap.OnCameraChangeListener() {

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            float zoomTmp = cameraPosition.zoom;
            float bearingTmp = cameraPosition.bearing;
            float tiltTmp = cameraPosition.tilt;

            if (zoom != zoomTmp && zoomTmp != 0) {
                zoom = zoomTmp;
                refreshCamera();
            } else if(bearing != bearingTmp && bearingTmp != 0){
                bearing = bearingTmp;
                refreshCamera();
            }else if (tilt != tiltTmp && tiltTmp != 0){
                tilt = tiltTmp;
                refreshCamera();
            }
        }
    };

    /**
     * Shares zoom with the camera listener, so a zoom change seen here first is not seen as a
     * change there, and the overlap passes run once for it.
     */
    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            // Skips reading the camera position while markers are switched off;
            // updateMarkerVisibility would return anyway.
            if(!markersShown){
                return;
            }

            DidiMap map = getMap();
            if (map != null) {
                CameraPosition cameraPosition = map.getCameraPosition();
                float zoomTmp = cameraPosition.zoom;
                if (zoomTmp != 0 && zoom != zoomTmp) {
                    zoom = zoomTmp;
                    updateMarkerVisibility();
                }
            }
        }
    };

    /**
     * Hiding runs before showing so the show pass tests hidden markers against the visibility left
     * by the hide pass.
     */
    public final void updateMarkerVisibility(){
        if (!markersShown){
            return;
        }

        hideOverlappingMarkers();
        showNonOverlappingMarkers();
    }

    /**
     * Walks entries in list order and lets each visible one hide later visible entries of the same
     * bubble type and a different groupId that overlap it; markers of one group never hide each
     * other. With A (group 1), B (group 2) and C (group 1) all overlapping, A hides B, C stays
     * beside A, and B, now hidden, hides nothing.
     */
    public final void hideOverlappingMarkers() {
        int entrySize = markerEntries.size();
        for (int i = 0; i < entrySize; i++) {
            CameraMarkerEntry currentCameraEntry = markerEntries.get(i);
            if (currentCameraEntry == null) {
                continue;
            }
            ca.CameraDescriptor currentDescriptor = currentCameraEntry.navigationCameraDescriptor;
            int currentBubbleType = currentDescriptor.bubbleType;
            int currentGroupId = currentDescriptor.groupId;

            com.didi.map.outer.model.belrotec_2 currentMarker = currentCameraEntry.marker;
            if (currentMarker == null) {
                continue;
            }
            if (!currentMarker.isVisible()) {
                continue;
            }
            // A visible road-condition marker over a visible tracked marker is hidden and skips
            // the inner loop, so it hides no later entry; bubble markers are never tested against
            // tracked markers here.
            if (currentBubbleType == 1 && hasOverlappingVisibleMarker(currentMarker)) { // 纯路况
                currentMarker.setVisible(false);
            } else {
                com.didi.map.outer.model.belrotec_2 comparedMarker;
                CameraMarkerEntry comparedCameraEntry;
                ca.CameraDescriptor comparedDescriptor;
                // Starting at i + 1 means this entry can hide only later ones.
                for (int j = i + 1; j < entrySize; j++) {
                    comparedCameraEntry = markerEntries.get(j);
                    if (comparedCameraEntry == null) {
                        continue;
                    }

                    comparedDescriptor = comparedCameraEntry.navigationCameraDescriptor;
                    if (comparedDescriptor.bubbleType != currentBubbleType) {
                        continue;
                    }

                    if (currentGroupId == comparedDescriptor.groupId) {
                        continue;
                    }

                    comparedMarker = comparedCameraEntry.marker;
                    if (comparedMarker == null) {
                        continue;
                    }
                    if (!comparedMarker.isVisible()) {
                        continue;
                    }

                    if (!isOverlapping(currentMarker, comparedMarker)) {
                        continue;
                    }

                    comparedMarker.setVisible(false);
                }
            }
        }
    }

    /**
     * Re-shows each hidden entry unless a road-condition marker overlaps a visible tracked marker,
     * or the entry overlaps a visible marker of its bubble type with a smaller groupId. Priority
     * here follows groupId, not list order: a hidden group-1 marker over a visible group-2 marker
     * is shown, and both stay visible until the next hide pass. Markers shown earlier in this loop
     * count as visible for later ones.
     */
    public final void showNonOverlappingMarkers() {
        int entrySize = markerEntries.size();
        CameraMarkerEntry currentCameraEntry;
        int currentBubbleType;
        com.didi.map.outer.model.belrotec_2 currentMarker;
        for (int i = 0; i < entrySize; i ++) {
            currentCameraEntry = markerEntries.get(i);
            if (currentCameraEntry == null) {
                continue;
            }
            currentBubbleType = currentCameraEntry.navigationCameraDescriptor.bubbleType;

            currentMarker = currentCameraEntry.marker;
            if (currentMarker == null) {
                continue;
            }
            if (currentMarker.isVisible()) {
                continue;
            }

            if (currentBubbleType == 1 && hasOverlappingVisibleMarker(currentMarker)) {
                continue;
            }

            CameraMarkerEntry comparedCameraEntry;
            com.didi.map.outer.model.belrotec_2 comparedMarker;
            int comparedBubbleType, j;
            // Scans every entry, earlier ones included; the current marker is hidden, so it never
            // stops the scan.
            for (j = 0; j < entrySize; j ++){
                comparedCameraEntry = markerEntries.get(j);
                comparedBubbleType = comparedCameraEntry.navigationCameraDescriptor.bubbleType;
                if (comparedBubbleType != currentBubbleType) {
                    continue;
                }

                comparedMarker = comparedCameraEntry.marker;
                if (comparedMarker == null) {
                    continue;
                }
                if (!comparedMarker.isVisible()) {
                    continue;
                }

                // An equal or larger groupId does not block, so markers of one group may be shown
                // over each other.
                if (isOverlapping(currentMarker, comparedMarker) && (comparedCameraEntry.navigationCameraDescriptor.groupId < currentCameraEntry.navigationCameraDescriptor.groupId)) {
                    break;
                }
            }
            // j reaches entrySize only when no blocking marker was found.
            if (j != entrySize) {
                continue;
            }
            currentMarker.setVisible(true);
        }
    }

    /**
     * Checks only the tracked markers list; iterating the copy-on-write list works on a snapshot,
     * so additions or removals during the loop do not affect it.
     */
    public final boolean hasOverlappingVisibleMarker(com.didi.map.outer.model.belrotec_2 markerTmp) {
        if (markers == null) {
            return false;
        }
        for (com.didi.map.outer.model.belrotec_2 temp : markers) {
            if (temp != null && temp.isVisible()) {
                if (isOverlapping(markerTmp, temp)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Markers whose ids match ignoring case never count as overlapping, and a missing screen
     * rectangle counts as no overlap. Rect.intersects needs real overlap: a rectangle whose right
     * edge is 100 does not overlap one whose left edge is 100.
     */
    public final boolean isOverlapping(com.didi.map.outer.model.belrotec_2 current, com.didi.map.outer.model.belrotec_2 other) {
        if (current == null) {
            return false;
        }
        if (other == null || current.getId().equalsIgnoreCase(other.getId())) {
            return false;
        }

        Rect currentRect = current.getScreenRect();
        Rect otherRect = other.getScreenRect();
        if (currentRect == null || otherRect == null) {
            return false;
        }
        return Rect.intersects(currentRect, otherRect);
    }

    /**
     * Without a navigation view the overview counts as hidden, so new markers start invisible.
     */
    public final boolean isOverviewShowing() {
        boolean isShowing = false;
        if (naviView != null) {
            isShowing = naviView.isOverview();
        }
        return isShowing;
    }

    /**
     * 加载图片内容
     * @param assetsPath
     * @return
     */
    public final Bitmap loadAssetBitmap(String assetsPath) {
        // The map is needed only for its view's context; any Throwable during loading is caught
        // and yields null.
        DidiMap map = getMap();
        if (map == null) {
            return null;
        }
        try {
            return bitmaputil.BitmapDecoder.decode(assetutil.AssetBitmapLoader.loadBitmapOptions(map.getMapView().getContext(), assetsPath, true));
        } catch (Throwable e) {
            return null;
        }
    }

    public final Bitmap buildBubbleBitmap(String fileName, int directionType) {
        // Direction type 0 selects the left background and any other value the right; the pair
        // goes to BitmapUtil.combineBitmap, and loadCachedBitmap caches the result.
        Bitmap bubbleBitmap = directionType == 0 ? getLeftBubbleBitmap() : getRightBubbleBitmap();
        return BitmapUtil.combineBitmap(bubbleBitmap, loadIconBitmap(fileName));
    }

    /**
     * Removal is posted after 500 ms to match the fade duration, so the marker stays on the map
     * until the animation ends; its entry is already out of the list by then.
     */
    public final void removeMarkerWithAnimation(final com.didi.map.outer.model.belrotec_2 marker) {
        if (marker == null) {
            return;
        }

        fadeOutMarker(marker);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMarker(marker);
            }
        }, 500);
    }

    public final void fadeOutMarker(com.didi.map.outer.model.belrotec_2 marker) {
        if (marker == null) {
            return;
        }

        // Alpha runs from opaque to transparent over the same 500 ms that removal waits.
        com.didi.map.outer.model.animation.Animation animation = new com.didi.map.outer.model.animation.AlphaAnimation(1f, 0f);
        animation.setDuration(500);

        marker.hundredthirteengjigpuez(animation);
        marker.s();
    }

    /**
     * Loaded on first use; a failed load leaves null, so the next call tries again.
     */
    public final Bitmap getLeftBubbleBitmap() {
        if (leftBubbleBitmap == null) {
            leftBubbleBitmap = loadIconBitmap("camera_bubble_bg.png");
        }
        return leftBubbleBitmap;
    }

    public final Bitmap getRightBubbleBitmap() {
        if (rightBubbleBitmap == null) {
            rightBubbleBitmap = loadIconBitmap("camera_bubble_bg_right.png");
        }
        return rightBubbleBitmap;
    }
}
