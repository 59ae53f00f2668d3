/*
 * Drives a map camera from navigation fixes. updateLocation filters each TraverPoint against the
 * route and the last index and center it accepted. It then either jumps with moveTo, snaps to the
 * raw location, or enqueues an animated move to the point attached on the route. Before animating
 * it sets the queue's frame interval from the zoom level. lastIndex and lastCenter are the shared
 * progress state, and setRoute clears them. The queue's progress and finish callbacks are
 * forwarded to the CameraMoveListener.
 */
package v2;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import j4.GeoUtils;
import route.Route;
import navigation.NavigationInfo;
import ca.TraverPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图动画控制
 */
public class MapCameraController {

    /**
     * Plays the enqueued camera descriptors; every move, pause, stop and idle query goes through
     * it.
     */
    public AutoCameraQueue queue;

    public boolean initialized = false;

    /**
     * Index of the last route point the camera was moved past; -1 means there is no progress yet.
     * Fixes with a smaller prePointIndex are dropped.
     */
    public int lastIndex = -1;

    /**
     * Camera center that goes with lastIndex, used to tell whether a new fix has moved forward
     * along the same segment.
     */
    public LatLng lastCenter = null;

    public Route route;

    /**
     * Multiplies the animation duration for snapToLocation and moveToAttached.
     */
    public int speed = 1;

    public boolean enabled = true;

    public DidiMap map;

    public ScaleCalculator scaleCalculator;

    public MapCameraController(DidiMap map, ScaleCalculator calculator,
                               final CameraMoveListener listener) {
        this.map = map;
        scaleCalculator = calculator;

        // Finish events report -1 as the target index; progress events pass the descriptor's
        // targetIndex through. With a null listener both are ignored.
        CameraQueueListener finishBlock = new CameraQueueListener() {

            @Override
            public void onFinished(MapAutoCameraDescriptor camera) {
                if (listener != null) {
                    listener.onCameraMoved(camera.index, -1, camera.center, true);
                }
            }

            @Override
            public void onProgress(MapAutoCameraDescriptor camera) {
                if (listener != null) {
                    listener.onCameraMoved(camera.index, camera.targetIndex, camera.center, false);
                }
            }
        };

        queue = new AutoCameraQueue(this.map.y(), finishBlock);
    }

    public void resume() {
        queue.resume();
    }

    public void release() {
        queue.release();
    }

    /**
     * Animates to the unmatched GPS location with index -1 and scale 0. It leaves lastIndex and
     * lastCenter untouched, so route progress is kept.
     */
    public final void snapToLocation(TraverPoint point) {
        List<MapAutoCameraDescriptor> autoCameras = new ArrayList<>();

        MapAutoCameraDescriptor lastIndex = new MapAutoCameraDescriptor();
        lastIndex.index = -1;
        lastIndex.center = point.location;
        lastIndex.rotateAngle = point.direction;
        lastIndex.scale = 0;
        lastIndex.endTime = HWSystem.currentTime();

        autoCameras.add(lastIndex);

        queue.enqueueAll(autoCameras, AngleUtils.MILLISECONDS * speed);
    }

    public void advance() {
        queue.advance();
    }

    /**
     * Uses the route-attached point and its segment index when the fix is matched, and otherwise
     * the raw location with index -1. The move is enqueued singly, without the batch duration used
     * by enqueueAll.
     */
    public final void moveTo(TraverPoint point, NavigationInfo info) {
        if (null == map) {
            return;
        }

        int preIndex = (point.isValidAttach ? point.prePointIndex : -1);
        LatLng center = (point.isValidAttach ? point.attached : point.location);
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.center = center;
        descriptor.index = preIndex;
        descriptor.rotateAngle = point.direction;
        descriptor.scale = scaleCalculator == null ? 0 : scaleCalculator.calculateScale(point, info);
        descriptor.endTime = HWSystem.currentTime();
        queue.enqueue(descriptor);

        // Progress is only recorded for matched fixes, so an unmatched jump does not reset
        // lastIndex.
        if (preIndex >= 0) {
            lastIndex = preIndex;
            lastCenter = center;
        }
    }

    synchronized public void disable() {
        enabled = false;
        queue.stop();
    }

    public boolean isAnimating() {
        return queue.isAnimating();
    }

    /**
     * Picks a frame interval from the larger of the calculated scale and the current camera zoom;
     * closer zooms get larger intervals. For example, zoom 16.5 falls under 17.2, so the interval
     * is 6. This does nothing while the controller is disabled.
     */
    public final void adjustZoom(TraverPoint point, NavigationInfo info) {

        if (map == null || !enabled) {
            return;
        }

        float scale = scaleCalculator == null ? 0 : scaleCalculator.calculateScale(point, info);
        double zoom = Math.max(scale, map.getCameraPosition().zoom);

        int interval;

        if (zoom < 15.2) {
            interval = 1;
        } else if (zoom < 16.2) {
            interval = 2;
        } else if (zoom < 17.2) {
            interval = 6;
        } else if (zoom < 18.2) {
            interval = 12;
        } else if (zoom < 19.2) {
            interval = 24;
        } else {
            interval = 30;
        }

        queue.setFrameInterval(interval);
    }

    synchronized public void updateLocation(TraverPoint point, NavigationInfo info, boolean jump) {
        // Drops fixes that go backwards past lastIndex or point beyond the route's last index, and
        // drops everything when no route is set.
        if (point == null || lastIndex > point.prePointIndex ||
                route == null || route.points == null || route.points.size() == 0 ||
                point.prePointIndex > route.points.size() - 1) {
            return;
        }

        // Both an explicit jump and the first accepted fix after setRoute go through moveTo
        // instead of animating.
        if (jump) {
            moveTo(point, info);
            return;
        }

        if (!initialized) {
            moveTo(point, info);
            initialized = true;
            return;
        }

        if (!point.isValidAttach || point.prePointIndex < 0) {
            snapToLocation(point);
            return;
        }

        // With no progress yet, the camera is treated as starting at the first route point.
        if (lastIndex < 0) {
            lastIndex = 0;
            lastCenter = new LatLng(route.points.get(0));
        }

        if (lastCenter == null) {
            lastCenter = new LatLng(route.points.get(lastIndex));
        }

        // On the same segment, the segment's start point is the reference. If the last center is
        // already at least as far from it as the new attached point (within 0.1), the fix has not
        // moved forward and is skipped. For example, distances of 5.0 from the last center and
        // 5.05 from the fix give 5.1 > 5.05, so the fix is ignored.
        if (lastCenter != null && lastIndex == point.prePointIndex && point.prePointIndex <= route.points.size() - 1) {
            LatLng target = new LatLng(route.points.get(point.prePointIndex));
            float totalDistance = (float) GeoUtils
                    .distance(point.attached.latitude, point.attached.longitude, target.latitude, target.longitude);
            float myDistance = (float) GeoUtils.distance(lastCenter.latitude, lastCenter.longitude, target.latitude, target.longitude);
            if (myDistance + 0.1 > totalDistance) {
                return;
            }
        }

        // The zoom-based frame interval is set before the move is enqueued.
        adjustZoom(point, info);

        moveToAttached(point, info);

    }

    /**
     * Enqueues one descriptor at the attached point as a batch lasting 1000 × speed ms and records
     * it as the new progress.
     */
    public final void moveToAttached(TraverPoint point, NavigationInfo info) {
        List<MapAutoCameraDescriptor> autoCameras = new ArrayList<>();
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.index = point.prePointIndex;
        descriptor.center = point.attached;
        descriptor.rotateAngle = point.direction;
        descriptor.scale = scaleCalculator == null ? 0 : scaleCalculator.calculateScale(point, info);
        descriptor.endTime = HWSystem.currentTime();

        autoCameras.add(descriptor);

        queue.enqueueAll(autoCameras, AngleUtils.MILLISECONDS * speed);
        lastIndex = point.prePointIndex;
        lastCenter = point.attached;

    }

    synchronized public void enable() {
        enabled = true;
    }

    public void pause() {
        queue.pause();
    }

    /**
     * Ignores an empty route. Otherwise it clears progress, so the next updateLocation jumps
     * instead of animating.
     */
    synchronized public void setRoute(Route route) {
        if (route == null || route.points == null || route.points.size() == 0) {
            return;
        }

        this.route = route;
        lastIndex = -1;
        lastCenter = null;
        initialized = false;

    }

    /**
     * True once the queue reports idle.
     */
    public boolean isFinished() {
        return queue.isIdle();
    }

    /**
     * Supplies the zoom scale for a fix; without one, descriptors get scale 0.
     */
    public interface ScaleCalculator {
        float calculateScale(TraverPoint point, NavigationInfo info);
    }

}
