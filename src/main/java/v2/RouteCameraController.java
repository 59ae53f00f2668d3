/*
 * Animates a camera bound to a Marker along a route. Each updateCamera call turns the progress
 * since the last index into a chain of descriptors, one per passed route vertex facing the next
 * vertex, and then one at the given center. Long chains are replaced by a jump. lastIndex and
 * lastCenter carry progress between calls, and setRoute resets them.
 */
package v2;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import j4.GeoUtils;
import route.Route;

import java.util.ArrayList;
import java.util.List;

public class RouteCameraController {

    public AutoCameraQueue queue;

    public boolean initialized = false;

    public int lastIndex = -1;

    public LatLng lastCenter = null;

    public Route route;

    /**
     * Scales both the batch duration (3000 ms at 3) and the jump threshold (150 at 3).
     */
    public int speed = 3;

    /**
     * The marker is wrapped in a MapViewAdapter so the queue can move it like a map view.
     */
    public RouteCameraController(Marker map, final CameraMoveListener listener) {

        queue = new AutoCameraQueue(new MapViewAdapter(map), new CameraQueueListener() {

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
        });

    }

    public synchronized void updateCamera(int index, LatLng center, float direction, boolean jump) {
        // Rejects negative or out-of-range indexes and a missing center. It also rejects indexes
        // behind lastIndex, so progress only moves forward.
        if (index < 0 || center == null || lastIndex > index || route == null || route.points == null || route.points.size() == 0 || index > route.points.size() - 1) {
            return;
        }

        if (jump) {
            jumpTo(index, center, direction);
            return;
        }

        if (!initialized) {
            jumpTo(index, center, direction);
            initialized = true;
            return;
        }

        if (lastIndex < 0) {
            lastIndex = 0;
            lastCenter = new LatLng(route.points.get(0));
        }

        if (lastCenter == null) {
            lastCenter = new LatLng(route.points.get(lastIndex));
        }

        // The same no-progress check as in MapCameraController: a center that is no farther from
        // the segment's start point than the last center is ignored.
        if (lastCenter != null && lastIndex == index && index <= route.points.size() - 1) {
            LatLng target = new LatLng(route.points.get(index));
            float totalDistance = (float) GeoUtils
                    .distance(center.latitude, center.longitude, target.latitude, target.longitude);
            float myDistance = (float) GeoUtils.distance(lastCenter.latitude, lastCenter.longitude, target.latitude, target.longitude);
            if (myDistance + 0.1 > totalDistance) {
                return;
            }
        }

        // The path starts at lastCenter, runs to vertex lastIndex+1, and then visits each vertex
        // up to index, each one facing the next. For example, with lastIndex 2 and index 4,
        // descriptors go at v3 facing v4 and at v4 facing v5, and preCenter ends at v5. When
        // lastIndex equals index, the loop is skipped.
        List<MapAutoCameraDescriptor> myCameras = new ArrayList<>();
        LatLng preCenter = lastCenter;
        float totalMoveDistance = 0.f;
        if (lastIndex + 1 <= index) {
            LatLng first = new LatLng(route.points.get(lastIndex + 1));
            totalMoveDistance += GeoUtils.distance(preCenter.latitude, preCenter.longitude, first.latitude, first.longitude);
            preCenter = first;

            for (int i = lastIndex + 1; i <= index; ++i) {
                // The route's final vertex has no next point, so it gets no descriptor.
                if (i + 1 > route.points.size() - 1) {
                    break;
                }

                LatLng next = new LatLng(route.points.get(i + 1));
                MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
                descriptor.index = i;
                descriptor.center = preCenter;
                descriptor.rotateAngle = AngleUtils.computeBearing(preCenter, next);
                myCameras.add(descriptor);

                totalMoveDistance += (float) GeoUtils
                        .distance(preCenter.latitude, preCenter.longitude, next.latitude, next.longitude);

                preCenter = next;
            }
        }

        if (preCenter != null) {
            float distance = (float) GeoUtils
                    .distance(preCenter.latitude, preCenter.longitude, center.latitude, center.longitude);
            // If the summed path plus the final leg to the center exceeds 50 × speed, the chain is
            // discarded and the camera jumps.
            if (totalMoveDistance + distance > AngleUtils.MAX_ANIMATION_DISTANCE * speed) {
                myCameras.clear();
                jumpTo(index, center, direction);
                return;
            }

            MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
            descriptor.index = index;
            descriptor.center = center;
            descriptor.rotateAngle = direction;
            myCameras.add(descriptor);
        }

        // The whole chain, ending at the given center and direction, plays over 1000 × speed ms.
        queue.enqueueAll(myCameras, AngleUtils.MILLISECONDS * speed);

        lastIndex = index;
        lastCenter = center;

    }

    public void stop() {
        queue.stop();
    }

    public synchronized void setRoute(Route route) {
        if (route == null || route.points == null || route.points.size() == 0) {
            return;
        }

        this.route = route;
        lastIndex = -1;
        lastCenter = null;
        initialized = false;
    }

    public synchronized void cancel() {
        queue.cancel();
    }

    /**
     * Cancels pending moves and then lets the queue finish.
     */
    public synchronized void reset() {
        queue.cancel();
        queue.finish();
    }

    public synchronized void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Records progress first, then enqueues a single descriptor without a scale at the current
     * time.
     */
    public void jumpTo(int index, LatLng center, float direction) {
        lastIndex = index;
        lastCenter = center;

        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.center = lastCenter;
        descriptor.index = lastIndex;
        descriptor.rotateAngle = direction;
        descriptor.endTime = HWSystem.currentTime();

        queue.enqueue(descriptor);
    }

    public void setFrameInterval(int frameInterval) {
        queue.setFrameInterval(frameInterval);
    }
}
