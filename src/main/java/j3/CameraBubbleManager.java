/*
 * Keeps camera bubbles on a navigation map in step with lists of camera descriptors. showRoutes
 * turns each descriptor into a new bubble, or refreshes the matching one, and records it as a
 * CameraEntry. While bubbles are hidden, new descriptors wait in pendingDescriptors until
 * setBubblesVisible(true) creates them. Main bubbles (bubbleType 0) are drawn through the distance
 * or space-time loaders, and each gets an invisible companion bubble; other bubbles are built here
 * from an asset file name, an anchor and a size. All drawing goes through the map's BubbleManager,
 * which is looked up through the host on every call and needs the three bitmap loaders registered
 * first.
 */
package j3;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawiinav.outer.navigation.bubble.CameraBitmapLoader;
import com.didi.hawiinav.outer.navigation.bubble.CameraBitmapOpt;
import com.didi.hawiinav.outer.navigation.bubble.CameraDistanceBubbleBitmapLoader;
import com.didi.hawiinav.outer.navigation.bubble.SpaceTimeSafetyBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.NullBubbleBitmapOpt;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ca.CameraDescriptor;
import h3.ScreenScale;
import limitspeed.CameraBubbleLayer;

public class CameraBubbleManager implements CameraBubbleView {

    public static final String TAG = "CameraDisplayv2";
    public static final int MAX_BUBBLE_COUNT = 4;
    /**
     * Background layers drawn under the main image in buildResourceLoader: rightBgPath for
     * direction 1 and cornerBgPath for direction 2.
     */
    public static final String rightBgPath = "navi/camera_bubble_bg_right.png";
    public static final String cornerBgPath = "navi/camera_bubble_bg.png";

    /**
     * Source of the map. When this is null, getMap returns null and every BubbleManager call below
     * becomes a no-op.
     */
    public final MapHost mapView;
    /**
     * One CameraEntry per drawn bubble, in insertion order. Removal and updates find entries by
     * CameraDescriptor.equals, not by identity.
     */
    public final List<CameraEntry> entries = new ArrayList<>();
    /**
     * Descriptors that arrived while hidden, kept unique by equals. They are turned into bubbles,
     * and the list is emptied, when bubbles are shown again.
     */
    public final List<CameraDescriptor> pendingDescriptors = new ArrayList<>();
    /**
     * Subset of entries whose descriptor has bubbleType 0. assignDirection reads its last element
     * to alternate the side of the next main bubble.
     */
    public final List<CameraEntry> mainEntries = new ArrayList<>();

    /**
     * Checked for null before any bubble is built; it also supplies the bitmap sizes of assets for
     * non-main bubbles.
     */
    public CameraBitmapLoader cameraLoader;
    public final CameraDistanceBubbleBitmapLoader distanceLoader;
    public final SpaceTimeSafetyBitmapLoader spaceTimeLoader;


    public boolean enabledFlag;
    /**
     * Starts true. While false, showRoutes parks new, non-update descriptors instead of drawing
     * them.
     */
    public boolean visible = true;
    public boolean styledMode = false;
    public boolean trafficMode = false;
    /**
     * True only between a registerLoaders call that found a map and the next unregisterLoaders.
     */
    public boolean loadersRegistered = false;

    /**
     * Pairs a descriptor with its drawn bubble and, for main bubbles, the invisible companion. The
     * descriptor is swapped for the newer one when an update arrives.
     */
    public class CameraEntry {
        @NonNull
        public CameraDescriptor navigationCameraDescriptor;
        @NonNull
        public Bubble bubble;
        /**
         * Stays null for non-main bubbles and when no BubbleManager was available in addEntry, so
         * every reader checks it before use.
         */
        @NonNull
        public Bubble virtualBubble;
    }

    /**
     * Builds the three loaders from the shared application context. They are only handed to the
     * BubbleManager later, by registerLoaders.
     */
    public CameraBubbleManager(MapHost naviMapView) {
        mapView = naviMapView;
        cameraLoader = new CameraBitmapLoader(HWContextProvider.getContext());
        distanceLoader = new CameraDistanceBubbleBitmapLoader(HWContextProvider.getContext());
        spaceTimeLoader = new SpaceTimeSafetyBitmapLoader(HWContextProvider.getContext());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void setEnabledFlag(boolean flag) {
        if (this.enabledFlag != flag) {
            this.enabledFlag = flag;
        }
    }

    @Override
    public void setTrafficMode(boolean trafficMode) {
        if (this.trafficMode != trafficMode) {
            // The field is stored first; refreshBubbles gets the new value as an argument, and
            // later creations and updates read the field.
            this.trafficMode = trafficMode;
            refreshBubbles(trafficMode);
        }
    }

    @Override
    public void onMarkerChanged(Marker marker) {

    }

    @Override
    public void setDestMarker(Marker marker) {

    }

    @Override
    public void clearRoute() {

    }

    @Override
    public void showRoutes(List<CameraDescriptor> cameraDescriptorList) {
        // A null or empty list, or no camera loader, leaves the map untouched and does not attempt
        // loader registration.
        if (cameraDescriptorList == null || cameraDescriptorList.size() <= 0 || cameraLoader == null) {
            return;
        }
        // Attempted on every call but done only once; with no map yet it is simply retried on the
        // next call.
        registerLoaders();
        CameraDescriptor mainDescriptor = cameraDescriptorList.get(0);
        // With useNoting and exactly two descriptors, the second is folded into the first as a
        // group and removed from the caller's list. That list must therefore be mutable, and only
        // one bubble is drawn for the pair.
        if (BubbleConfig.useNoting && cameraDescriptorList.size() == 2) {
            mainDescriptor.isGroup = true;
            mainDescriptor.subNcd = cameraDescriptorList.get(1);
            cameraDescriptorList.remove(1);
        }
        for (int i = 0; i < cameraDescriptorList.size(); ++i) {
            CameraDescriptor descriptor = cameraDescriptorList.get(i);
            if (descriptor == null) {
                continue;
            }
            // Hidden state: new descriptors are parked without duplicates, while updates still go
            // through to bubbles that already exist.
            if (!visible && !descriptor.isUpdate) {
                if (!pendingDescriptors.contains(descriptor)) {
                    pendingDescriptors.add(descriptor);
                }
                continue;
            }
            // Updates look up an existing entry by equals; a descriptor with no matching entry is
            // dropped rather than created.
            if (descriptor.isUpdate) {
                updateExistingBubble(descriptor);
            } else {
                // Direction must be set before createBubbleFor, which picks the anchor and
                // background layer from it.
                assignDirection(i, descriptor);
                Bubble bubble = createBubbleFor(descriptor);
                // A null bubble, from a missing loader or a loader that returned none, means no
                // entry is recorded.
                if (bubble != null) {
                    addEntry(descriptor, bubble);
                }
            }
        }
    }

    @Override
    public void removeCamera(CameraDescriptor cameraDescriptor) {
        removeEntries(cameraDescriptor);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // The argument is used as the new visibility. setBubblesVisible runs first and the field
        // is updated afterwards.
        if (visible != nightMode) {
            setBubblesVisible(nightMode);
            visible = nightMode;
        }
    }

    @Override
    public void onDestroy() {
        // Each entry removes its bubble and companion from the BubbleManager before the lists are
        // dropped. With no manager the removals are skipped, but the lists are still cleared.
        for (CameraEntry entry : entries) {
            removeBubble(entry.bubble.getId());
            if (entry.virtualBubble != null) {
                removeBubble(entry.virtualBubble.getId());
            }
        }
        entries.clear();
        mainEntries.clear();
        // Resets loadersRegistered even without a map, so a later showRoutes registers the loaders
        // again.
        unregisterLoaders();
        pendingDescriptors.clear();
    }

    @Override
    public void setStyledMode(boolean style) {
        if (this.styledMode != style) {
            // The refresh runs before the field changes, which is why refreshBubblesStyled takes
            // the new value as a parameter instead of reading styledMode.
            refreshBubblesStyled(style);
            this.styledMode = style;
        }
    }

    /**
     * Maps eyeType to an asset file name for bubbles; most names end in _v2.png when
     * BubbleConfig.useNoting is set and .png otherwise. Example: eyeType 3 with speed 60 and
     * useNoting off gives camera_speed_60.png, and speed 62 gives camera_speed_none.png. Types 19
     * to 23 always use the _v2 name, and unlisted types fall back to camera_default.
     */
    private String buildFileName(CameraDescriptor descriptor) {
        String fileName;
        String format = BubbleConfig.useNoting ? "_v2.png" : ".png";
        int eyeType = descriptor.eyeType;
        if (eyeType != 1) {
            if (eyeType != 3 && eyeType != 4) {
                if (eyeType != 5) {
                    if (eyeType != 6) {
                        if (eyeType != 7) {
                            if (eyeType != 8) {
                                if (eyeType != 29) {
                                    if (eyeType != 30) {
                                        if (eyeType != 500) {
                                            if (eyeType != 501) {
                                                if (eyeType != 502) {
                                                    switch (eyeType) {
                                                        case 19:
                                                            fileName = "camera_honk_prohibition_v2.png";
                                                            break;
                                                        case 20:
                                                            fileName = "camera_yield_peds_v2.png";
                                                            break;
                                                        case 21:
                                                            fileName = "camera_lighting_v2.png";
                                                            break;
                                                        case 22:
                                                            fileName = "camera_seat_belt_v2.png";
                                                            break;
                                                        case 23:
                                                            fileName = "camera_phone_v2.png";
                                                            break;
                                                        case 24:
                                                            fileName = "camera_required_lane" + format;
                                                            break;
                                                        default:
                                                            fileName = "camera_default" + format;
                                                            break;
                                                    }
                                                } else {
                                                    // Types 500 to 502 spell out both names instead of
                                                    // appending format, but end with the same suffix
                                                    // rule.
                                                    fileName = BubbleConfig.useNoting ? "safety_space_time_no_light_crossing_v2.png" : "safety_space_time_no_light_crossing.png";
                                                }
                                            } else {
                                                fileName = BubbleConfig.useNoting ? "safety_space_time_people_v2.png" : "safety_space_time_people.png";
                                            }
                                        } else {
                                            fileName = BubbleConfig.useNoting ? "safety_space_time_accident_v2.png" : "safety_space_time_accident.png";
                                        }
                                    } else {
                                        fileName = "camera_marking" + format;
                                    }
                                } else {
                                    fileName = "camera_prohibition_sign" + format;
                                }
                            } else {
                                fileName = "camera_none_motor_way" + format;
                            }
                        } else {
                            fileName = "camera_emergency" + format;
                        }
                    } else {
                        fileName = "camera_single" + format;
                    }
                } else {
                    fileName = "camera_bus" + format;
                }
            } else {
                int speedLimit = descriptor.speed;
                // Only a positive multiple of 5 gets its own speed asset; zero, negative and other
                // values use the none variant.
                if (speedLimit > 0 && speedLimit % 5 == 0) {
                    fileName = "camera_speed_" + descriptor.speed + format;
                } else {
                    fileName = "camera_speed_none" + format;
                }
            }
        } else {
            fileName = "camera_red_light" + format;
        }

        return fileName;
    }

    /**
     * Same eyeType mapping as buildFileName but for icon assets with no version suffix. The
     * differences are that eyeType 1 maps to the default icon and 28 has its own icon. Example:
     * eyeType 4 with speed 40 gives camera_speed_icon_40.png.
     */
    private String buildIconName(CameraDescriptor descriptor) {
        String fileName;
        int eyeType = descriptor.eyeType;
        if (eyeType != 1) {
            if (eyeType != 3 && eyeType != 4) {
                if (eyeType != 5) {
                    if (eyeType != 6) {
                        if (eyeType != 7) {
                            if (eyeType != 8) {
                                if (eyeType != 29) {
                                    if (eyeType != 30) {
                                        if (eyeType != 500) {
                                            if (eyeType != 501) {
                                                if (eyeType != 502) {
                                                    switch (eyeType) {
                                                        case 19:
                                                            fileName = "camera_honk_prohibition_icon.png";
                                                            break;
                                                        case 20:
                                                            fileName = "camera_yield_peds_icon.png";
                                                            break;
                                                        case 21:
                                                            fileName = "camera_lighting_icon.png";
                                                            break;
                                                        case 22:
                                                            fileName = "camera_seat_belt_icon.png";
                                                            break;
                                                        case 23:
                                                            fileName = "camera_phone_icon.png";
                                                            break;
                                                        case 24:
                                                            fileName = "camera_required_lane_icon.png";
                                                            break;
                                                        case 28:
                                                            fileName = "camera_etc_icon.png";
                                                            break;
                                                        default:
                                                            fileName = "camera_icon_default.png";
                                                            break;
                                                    }
                                                } else {
                                                    fileName = "safety_space_time_no_light_crossing_icon.png";
                                                }
                                            } else {
                                                fileName = "safety_space_time_people_icon.png";
                                            }
                                        } else {
                                            fileName = "safety_space_time_accident_icon.png";
                                        }
                                    } else {
                                        fileName = "camera_marking_icon.png";
                                    }
                                } else {
                                    fileName = "camera_prohibition_sign_icon.png";
                                }
                            } else {
                                fileName = "camera_none_motor_way_icon.png";
                            }
                        } else {
                            fileName = "camera_emergency_icon.png";
                        }
                    } else {
                        fileName = "camera_single_icon.png";
                    }
                } else {
                    fileName = "camera_bus_icon.png";
                }
            } else {
                int speedLimit = descriptor.speed;
                if (speedLimit > 0 && speedLimit % 5 == 0) {
                    fileName = "camera_speed_icon_" + descriptor.speed + ".png";
                } else {
                    fileName = "camera_speed_icon_none.png";
                }
            }
        } else {
            fileName = "camera_icon_default.png";
        }

        return fileName;
    }

    /**
     * Removes every entry whose descriptor equals the given one, along with its main and companion
     * bubbles, then drops equal pending descriptors. Iterator.remove is used because the lists
     * change while being walked.
     */
    private void removeEntries(@NonNull CameraDescriptor cameraDescriptor) {
        Iterator<CameraEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            CameraEntry camera = iterator.next();
            if (camera.navigationCameraDescriptor.equals(cameraDescriptor)) {
                removeBubble(camera.bubble.getId());
                // mainEntries is only pruned when the given descriptor has bubbleType 0.
                if (cameraDescriptor.bubbleType == 0) {
                    mainEntries.remove(camera);
                }
                if (camera.virtualBubble != null) {
                    removeBubble(camera.virtualBubble.getId());
                }
                iterator.remove();
            }
        }
        Iterator<CameraDescriptor> pendingIterator = pendingDescriptors.iterator();
        while (pendingIterator.hasNext()) {
            CameraDescriptor pending = pendingIterator.next();
            if (pending.equals(cameraDescriptor)) {
                pendingIterator.remove();
            }
        }
    }

    /**
     * Sets descriptor.direction, which is read later for anchor and background. Non-main bubbles
     * (bubbleType 1) get 0, which centers them. A main bubble alternates against the last main
     * entry: if that one has 1 the new one gets 2, otherwise 1, so a run goes 1, 2, 1. With no
     * main entries yet, the first direction comes from CameraBubbleLayer.updateDirection using the
     * map.
     */
    private void assignDirection(int index, CameraDescriptor descriptor) {
        if (descriptor.bubbleType == 1) {
            descriptor.direction = 0;
            return;
        }
        if (mainEntries.size() > 0) {
            CameraEntry entry = mainEntries.get(mainEntries.size() - 1);
            // A null last entry or descriptor leaves the direction unchanged.
            if (entry != null && entry.navigationCameraDescriptor != null) {
                if (entry.navigationCameraDescriptor.direction == 1) {
                    descriptor.direction = 2;
                } else {
                    descriptor.direction = 1;
                }
            }
        } else {
            DidiMap map = getMap();
            if (map != null) {
                CameraBubbleLayer.updateDirection(map, descriptor);
            }
        }
    }

    /**
     * Returns null when there is no host; every caller in this class checks for that.
     */
    private DidiMap getMap() {
        if (mapView != null) {
            return mapView.getDidiMap();
        }
        return null;
    }

    /**
     * Does nothing without a BubbleManager, so callers can still clear their own lists afterwards.
     */
    public final void removeBubble(long bubbleId) {
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.removeBubble(bubbleId);
        }
    }

    public final void addBubble(Bubble bubble) {
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.addBubble(bubble);
        }
    }

    /**
     * Builds the bitmap-layer description for a non-main bubble, keyed by bubbleId and the
     * CameraBitmapLoader name. bubbleType 1 yields one layer, the main file. Any other type yields
     * the background then the main file, with the background chosen by direction; a direction
     * other than 1 or 2 leaves the list empty.
     */
    public final CameraBitmapOpt buildResourceLoader(long bubbleId,
                                                              Bubble.OverlayRect overlay,
                                                              int bubbleType,
                                                              int direction,
                                                              String mainFileName) {
        List<String> resources = new ArrayList<>();
        CameraBitmapOpt loader;
        if (bubbleType == 1) {
            loader = new CameraBitmapOpt(bubbleId, "CameraBitmapLoader", 1);
            resources.add(mainFileName);
        } else {
            loader = new CameraBitmapOpt(bubbleId, "CameraBitmapLoader", 2);
            if (direction == 1) {
                resources.add(rightBgPath);
                resources.add(mainFileName);
            } else if (direction == 2) {
                resources.add(cornerBgPath);
                resources.add(mainFileName);
            }
        }
        loader.setFileNams(resources);
        return loader;
    }

    public final void registerLoaders() {
        // Registration happens at most once until unregisterLoaders runs. The flag is set only
        // when there is a map, so a later call registers the loaders once the map is available.
        if (loadersRegistered) {
            return;
        }
        // The map must be a DidiMapExt to reach its BubbleManager; the cast throws otherwise.
        DidiMapExt map = (DidiMapExt) getMap();
        if (map != null) {
            // Each loader is registered under the name bubbles refer to; buildResourceLoader uses
            // the CameraBitmapLoader name.
            getBubbleManager().registerBitmapLoader("CameraBitmapLoader", cameraLoader);
            getBubbleManager().registerBitmapLoader("CameraDistanceBubbleBitmapLoader", distanceLoader);
            getBubbleManager().registerBitmapLoader("SpaceTimeSafetyBitmapLoader", spaceTimeLoader);
            loadersRegistered = true;
        }
    }

    public final void unregisterLoaders() {
        // Does nothing unless registered.
        if (!loadersRegistered) {
            return;
        }
        DidiMapExt map = (DidiMapExt) getMap();
        if (map != null) {
            getBubbleManager().unregisterBitmapLoader("CameraBitmapLoader");
            getBubbleManager().unregisterBitmapLoader("CameraDistanceBubbleBitmapLoader");
            getBubbleManager().unregisterBitmapLoader("SpaceTimeSafetyBitmapLoader");
        }
        loadersRegistered = false;
    }

    /**
     * Looks the manager up through the host on every call instead of caching it, so it follows
     * whatever map the host currently returns.
     */
    public final BubbleManager getBubbleManager() {
        DidiMapExt map = (DidiMapExt) getMap();
        if (map != null) {
            return map.getBubbleManager();
        }
        return null;
    }


    /**
     * Refreshes a main bubble in place from a newer descriptor equal to a stored one. Every
     * matching entry takes the new descriptor, which keeps the side the entry already had, and the
     * last match supplies the bubble. Non-main descriptors, and descriptors with no entry, return
     * null after any descriptor swap.
     */
    public final Bubble updateExistingBubble(CameraDescriptor descriptor) {
        Bubble targetBubble = null;
        for (CameraEntry entry : entries) {
            if (entry.navigationCameraDescriptor.equals(descriptor)) {
                targetBubble = entry.bubble;
                descriptor.direction = entry.navigationCameraDescriptor.direction;
                entry.navigationCameraDescriptor = descriptor;
            }
        }
        if (descriptor.bubbleType != 0 || targetBubble == null) {
            return null;
        }
        // bubbleType is 0 at this point, so this always resolves through buildFileName.
        descriptor.fileName = descriptor.bubbleType == 0 ? buildFileName(descriptor) : buildIconName(descriptor);
        if (descriptor.isGroup) {
            descriptor.subFileName = "navi/" + buildFileName(descriptor.subNcd);
        }
        // The label is the distance followed by a fixed unit suffix; a distance of 350 becomes 350
        // plus that suffix.
        descriptor.describe = String.valueOf(descriptor.distance) + "米";
        Bubble updatedBubble;
        // Safety-eye descriptors are drawn by the space-time loader and all others by the distance
        // loader; both receive the existing bubble and the current style and traffic modes.
        if (descriptor.isSafetyEye()) {
            updatedBubble = SpaceTimeSafetyBitmapLoader.createBubble(spaceTimeLoader, descriptor, 1, targetBubble, styledMode, trafficMode);
        } else {
            updatedBubble = CameraBubbleLayer.createBubbleByType(distanceLoader, descriptor, 1, targetBubble, styledMode, trafficMode);
        }
        BubbleManager manager = getBubbleManager();
        // Without a manager nothing is redrawn, but the rebuilt bubble is still returned.
        if (manager != null) {
            manager.updateBubble(updatedBubble);
            manager.handleBubbleCollision();
        }
        return updatedBubble;
    }

    /**
     * Creates and adds the bubble for a new descriptor, and also stores fileName, and subFileName
     * for a group, on the descriptor. Main bubbles go through the loaders and are added at once;
     * other bubbles are assembled below.
     */
    public final Bubble createBubbleFor(CameraDescriptor descriptor) {
        if (cameraLoader == null) {
            return null;
        }
        descriptor.fileName = descriptor.bubbleType == 0 ? buildFileName(descriptor) : buildIconName(descriptor);
        if (descriptor.isGroup) {
            descriptor.subFileName = "navi/" + buildFileName(descriptor.subNcd);
        }
        if (descriptor.bubbleType == 0) {
            descriptor.describe = String.valueOf(descriptor.distance) + "米";
            Bubble safetyBubble;
            if (descriptor.isSafetyEye()) {
                safetyBubble = SpaceTimeSafetyBitmapLoader.createBubbleFor(spaceTimeLoader, descriptor, 1, styledMode, trafficMode);
            } else {
                safetyBubble = CameraBubbleLayer.createBubble(distanceLoader, descriptor, 1, styledMode, trafficMode);
            }
            if (safetyBubble != null) {
                addBubble(safetyBubble);
            }
            return safetyBubble;
        }

        String fileName = descriptor.fileName;
        int direction = descriptor.direction;
        float anchorX = 0.5f;
        float anchorY = 0.5f;
        // Anchor from direction: 1 puts the bubble's bottom-right corner on the point, 2 its
        // bottom-left corner, anything else centers it.
        if (direction == 1) {
            anchorX = 1.0f;
            anchorY = 1.0f;
        } else if (direction == 2) {
            anchorX = 0.0f;
            anchorY = 1.0f;
        }
        // Size is the asset's pixel size divided by the screen scale, truncated toward zero; a
        // 120x80 bitmap at scale 2.0 becomes 60x40.
        int[] bitmapSize = cameraLoader.getBitmapWH("navi/" + fileName);
        int width = (int) (bitmapSize[0] / ScreenScale.getScale());
        int height = (int) (bitmapSize[1] / ScreenScale.getScale());

        LatLng position = new LatLng(descriptor.mapPoint.latitude, descriptor.mapPoint.longitude);
        MarkerOptions options = new MarkerOptions(position);
        Bubble bubble = new Bubble(options);
        bubble.setTag("camera_bubble");
        bubble.position(position);
        bubble.setzIndex(11);
        // bubbleType 1 becomes bubble type 2 and any other becomes 4; the collision type is then
        // derived from that bubble type.
        bubble.setType(descriptor.bubbleType == 1 ? 2 : 4);
        getBubbleManager();
        bubble.setCollisionType(BubbleManager.getCollisionType(bubble.getType()));
        // Adds 500 to getPriority; eyeType 1 gives 9 + 500 = 509.
        bubble.setPriority(getPriority(descriptor) + 500);

        Bubble.OverlayRect overlay = new Bubble.OverlayRect(bubble.getId());
        overlay.anchorX = anchorX;
        overlay.anchorY = anchorY;
        overlay.width = width;
        overlay.height = height;
        // The same navi/ path that was measured above is passed as the main layer, so size and
        // drawn image come from one asset.
        overlay.resourcePaths = buildResourceLoader(bubble.getId(),
                overlay,
                descriptor.bubbleType,
                direction,
                "navi/" + fileName);
        bubble.updateOverlayRect(overlay);
        addBubble(bubble);
        return bubble;
    }

    /**
     * Showing first reveals existing bubbles, then builds bubbles for parked descriptors in
     * arrival order and empties the pending list. Hiding only toggles visibility and creates
     * nothing.
     */
    public final void setBubblesVisible(boolean visible) {
        if (visible) {
            for (CameraEntry entry : entries) {
                entry.bubble.setVisible(true);
                if (entry.virtualBubble != null) {
                    entry.virtualBubble.setVisible(true);
                }
            }
            for (int i = 0; i < pendingDescriptors.size(); ++i) {
                CameraDescriptor pendingDescriptor = pendingDescriptors.get(i);
                if (pendingDescriptor == null) {
                    continue;
                }
                // Each pending main bubble joins mainEntries before the next is handled, so their
                // sides keep alternating.
                assignDirection(i, pendingDescriptor);
                Bubble bubble = createBubbleFor(pendingDescriptor);
                if (bubble != null) {
                    addEntry(pendingDescriptor, bubble);
                }
            }
            pendingDescriptors.clear();
        } else {
            for (CameraEntry entry : entries) {
                entry.bubble.setVisible(false);
                if (entry.virtualBubble != null) {
                    entry.virtualBubble.setVisible(false);
                }
            }
        }
    }

    /**
     * Rebuilds only main bubbles with the current styledMode and the given traffic mode, reusing
     * each entry's bubble, then resolves collisions once for the whole batch. Without a manager
     * nothing changes.
     */
    public final void refreshBubbles(boolean trafficMode) {
        BubbleManager manager = getBubbleManager();
        if (manager == null) {
            return;
        }
        for (CameraEntry entry : entries) {
            if (entry.navigationCameraDescriptor.bubbleType != 0) {
                continue;
            }
            Bubble updatedBubble = null;
            if (entry.navigationCameraDescriptor.isSafetyEye()) {
                updatedBubble = SpaceTimeSafetyBitmapLoader.createBubble(spaceTimeLoader,
                        entry.navigationCameraDescriptor,
                        1,
                        entry.bubble,
                        styledMode,
                        trafficMode);
            } else {
                updatedBubble = CameraBubbleLayer.createBubbleByType(distanceLoader,
                        entry.navigationCameraDescriptor,
                        1,
                        entry.bubble,
                        styledMode,
                        trafficMode);
            }
            manager.updateBubble(updatedBubble);
        }
        manager.handleBubbleCollision();
    }

    /**
     * Counterpart of refreshBubbles for the style. It uses the passed style because setStyledMode
     * updates the field only after this returns, and it reads the stored trafficMode.
     */
    public final void refreshBubblesStyled(boolean styled) {
        BubbleManager manager = getBubbleManager();
        if (manager == null) {
            return;
        }
        for (CameraEntry entry : entries) {
            if (entry.navigationCameraDescriptor.bubbleType != 0) {
                continue;
            }
            Bubble updatedBubble = null;
            if (entry.navigationCameraDescriptor.isSafetyEye()) {
                updatedBubble = SpaceTimeSafetyBitmapLoader.createBubble(spaceTimeLoader,
                        entry.navigationCameraDescriptor,
                        1,
                        entry.bubble,
                        styled,
                        trafficMode);
            } else {
                updatedBubble = CameraBubbleLayer.createBubbleByType(distanceLoader,
                        entry.navigationCameraDescriptor,
                        1,
                        entry.bubble,
                        styled,
                        trafficMode);
            }
            manager.updateBubble(updatedBubble);
        }
        manager.handleBubbleCollision();
    }

    /**
     * Converts eyeType to a score by subtracting a rank from 16, so a lower rank gives a higher
     * score. eyeType 9 has rank 1 and scores 15, eyeType 1 has rank 7 and scores 9, and any
     * unlisted type has rank 15 and scores 1. Types 500 to 502 share rank 5 with eyeType 3.
     */
    public final int getPriority(CameraDescriptor descriptor) {
        byte priority;
        switch (descriptor.eyeType) {
            case 1:
                priority = 7;
                break;
            case 3:
                priority = 5;
                break;
            case 4:
                priority = 6;
                break;
            case 5:
                priority = 8;
                break;
            case 6:
                priority = 10;
                break;
            case 7:
                priority = 12;
                break;
            case 8:
                priority = 9;
                break;
            case 9:
                priority = 1;
                break;
            case 10:
                priority = 3;
                break;
            case 11:
                priority = 2;
                break;
            case 12:
                priority = 4;
                break;
            case 13:
                priority = 13;
                break;
            case 14:
                priority = 14;
                break;
            case 18:
                priority = 11;
                break;
            case 500:
            case 501:
            case 502:
                priority = 5;
                break;
            default:
                priority = 15;
                break;
        }
        return 16 - priority;
    }

    /**
     * Records a drawn bubble. A main descriptor also joins mainEntries before its companion exists
     * and gets an invisible companion bubble at the same point.
     */
    public final void addEntry(@NonNull CameraDescriptor navigationCameraDescriptor, Bubble bubble) {
        CameraEntry entry = new CameraEntry();
        entry.navigationCameraDescriptor = navigationCameraDescriptor;
        entry.bubble = bubble;
        if (navigationCameraDescriptor.bubbleType == 0) {
            mainEntries.add(entry);
        }
        if (navigationCameraDescriptor.bubbleType == 0 && bubble != null) {
            // Invisible companion bubble that takes part in collision handling
            MarkerOptions options = new MarkerOptions(navigationCameraDescriptor.mapPoint);
            Bubble virtualBubble = new Bubble(options);
            // Tag of the invisible companion bubble.
            virtualBubble.setTag("camera_bubble_virtual");
            virtualBubble.position(navigationCameraDescriptor.mapPoint);
            // The companion uses zIndex 1, lower than the 11 given to non-main bubbles, with
            // collision type 2 and a fixed priority of 1000.
            virtualBubble.setzIndex(1);
            virtualBubble.setType(1);
            virtualBubble.setCollisionType(2);
            virtualBubble.setPriority(1000);
            virtualBubble.setShowInfo("虚拟层");
            // The overlay and its empty bitmap description are keyed by the main bubble's id, not
            // the companion's, and sized as a square of CameraBubbleLayer.virtualBubbleWidth.
            Bubble.OverlayRect overlay = new Bubble.OverlayRect(bubble.getId());
            overlay.anchorX = 0.5f;
            overlay.anchorY = 0.5f;
            overlay.height = overlay.width = CameraBubbleLayer.virtualBubbleWidth;
            overlay.resourcePaths = new NullBubbleBitmapOpt("null", bubble.getId());
            virtualBubble.updateOverlayRect(overlay);
            BubbleManager manager = getBubbleManager();
            // The companion is stored on the entry only once added, so without a manager
            // virtualBubble stays null.
            if (manager != null) {
                manager.addBubble(virtualBubble);
                entry.virtualBubble = virtualBubble;
            }
        }
        // The entry is kept even when no companion could be added.
        entries.add(entry);
    }
}
