/*
 * Keeps a lock-guarded list of camera steps, each a move from one map camera descriptor to the
 * next, and serves it to a CameraAnimator through the NavigationSource defined here. setPath
 * chains new descriptors onto the queued steps that still have a target, prunes them and gives
 * each step an end time in proportion to its share of the distance. animateTo plans one short move
 * or falls back to enqueue, which queues an immediate jump. The pending flag marks such a jump:
 * while it is set, the source skips to the newest step instead of playing steps in order.
 */
package v2;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

import j4.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoCameraQueue {

    /**
     * Distance is 0 for in-place turns and immediate jumps, and it sets how much of the time
     * budget the step gets in planSteps.
     */
    public class Step {
        public MapAutoCameraDescriptor from;
        public MapAutoCameraDescriptor to;
        public double distance;
    }

    public OnMapAutoCameraExecutor         executor;
    public List<Step>                      queue = new ArrayList<Step>();
    /**
     * An empty array used only as the monitor; setPath and animateTo replace queue by assignment,
     * so the list cannot serve as its own lock.
     */
    public byte[]                          lock  = new byte[0];
    /**
     * Set by enqueue; cleared by clear, by animateTo and by getNavigationDescriptor when it
     * returns a step.
     */
    public boolean                         pending;

    /**
     * Created in a field initializer, so it already exists when the constructor hands it to the
     * CameraAnimator.
     */
    public NavigationSource                source = new NavigationSource() {

        @Override
        public MapAutoCameraDescriptor getNavigationDescriptor() {
            synchronized (lock) {
                if (queue.size() == 0) {
                    return null;
                }
                // Jumps straight to the newest step and drops everything older. Clearing pending
                // here lets getNextDescriptor go back to consuming steps in order.
                Step step = queue.remove(queue.size() - 1);
                queue.clear();
                if (step != null && step.to != null && step.to.center != null) {
                    pending = false;
                    return step.to;
                }
                // When the newest step has no target, the queue is still emptied and null is
                // returned, with pending left set.
                return null;
            }
        }

        @Override
        public MapAutoCameraDescriptor getNextDescriptor() {
            synchronized (lock) {
                if (queue.size() == 0) {
                    return null;
                }
                // A queued jump overrides ordered playback: a queue of A, B and a jump to C
                // returns C and empties the queue.
                if (pending) {
                    return getNavigationDescriptor();
                }
                // Steps are consumed head first; a step without a target is dropped, and that call
                // returns null.
                Step step = queue.remove(0);
                if (step != null && step.to != null && step.to.center != null) {
                    return step.to;
                }
                return null;
            }
        }

        @Override
        public boolean isActive() {
            synchronized (lock) {
                return pending;
            }
        }

        @Override
        public boolean isCompleted() {
            synchronized (lock) {
                return queue.size() == 0;
            }
        }

    };

    public CameraAnimator  animator;

    public AutoCameraQueue(OnMapAutoCameraExecutor executor, CameraListener listener) {
        this.executor = executor;
        animator = new CameraAnimator(executor, source, listener);
    }

    public void setFrameRate(int framesPerSecond) {
        animator.setFrameRate(framesPerSecond);
    }

    public void notifyUpdate() {
        animator.wakeUp();
    }

    public void start() {
        animator.start();
    }

    public void resume() {
        animator.resumeAnimator();
    }

    public void advance() {
        animator.resetFrameInterval();
    }

    public void finish() {
        animator.shutdown();
    }

    public void cancel() {
        animator.pause();
    }

    /**
     * Clears the animator's targets first, then empties the queue and resets pending under the
     * lock.
     */
    public void clear() {
        animator.clearTargets();
        synchronized (lock) {
            queue.clear();
            pending = false;
        }
    }

    public void setPath(List<MapAutoCameraDescriptor> path, long timeMillis) {
        if (path == null || path.size() == 0) {
            return;
        }
        // A zero time budget leaves the queue unchanged, as planSteps would reject it anyway.
        if (timeMillis == 0) {
            return;
        }

        synchronized (lock) {
            List<Step>  original = new ArrayList<Step>();
            MapAutoCameraDescriptor last = null;

            // Queued steps that have a target are kept in order, and the new path continues from
            // the last of their targets, so a path that arrives during an animation extends it
            // rather than restarting it.
            for (int i = 0; i < queue.size(); i++) {
                Step tmp = queue.get(i);
                if (tmp != null && tmp.to != null && tmp.to.center != null) {
                    original.add(tmp);
                    last = tmp.to;
                }
            }

            // With nothing queued, the first new step starts from the executor's current camera;
            // if that is null too, planSteps gives the step zero distance.
            if (last == null) {
                last = executor != null ? executor.getContextParam() : null;
            }

            for (int i = 0; i < path.size(); i++) {
                MapAutoCameraDescriptor que = path.get(i);
                if (que == null || que.center == null) {
                    continue;
                }
                Step step = new Step();
                step.from = last;
                step.to = que;
                if (step.from != null && step.from.center != null) {
                    step.distance = GeoUtils.distanceBetween(step.from.center.latitude, step.from.center.longitude, step.to.center.latitude, step.to.center.longitude);
                }
                original.add(step);
                last = step.to;
            }

            // Both helpers work on the copy, so a rejected path leaves the current queue
            // untouched.
            if (!pruneSteps(original)) {
                return;
            }

            // planSteps also restamps the kept old steps, spreading the new time budget over the
            // whole chain starting from now.
            if (!planSteps(original, timeMillis)) {
                return;
            }

            queue.clear();
            queue = original;
        }

        notifyUpdate();
    }

    public void animateTo(MapAutoCameraDescriptor e, long timeMillis, int minRange) {
        if (e == null) {
            return;
        }
        if (e.center == null) {
            return;
        }
        // Only descriptors with a negative index are animated here; indexed ones are ignored.
        if (e.index >= 0) {
            return;
        }
        MapAutoCameraDescriptor f = executor != null ? executor.getContextParam() : null;
        // With no current camera, or with a target more than minRange away, the move is not
        // animated but queued as an immediate jump.
        if (f == null || f.center == null) {
            enqueue(e);
            return;
        }
        double d = GeoUtils.distanceBetween(f.center.latitude, f.center.longitude, e.center.latitude, e.center.longitude);
        if (d > minRange) {
            enqueue(e);
            return;
        }
        List<Step> path = new ArrayList<Step>();

        Step step = new Step();

        step.from = f;
        step.to = e;
        step.distance = GeoUtils.distanceBetween(step.from.center.latitude, step.from.center.longitude, step.to.center.latitude, step.to.center.longitude);

        path.add(step);

        if (!planSteps(path, timeMillis)) {
            return;
        }

        // The single planned step replaces the whole queue and cancels any pending jump.
        synchronized (lock) {
            queue.clear();
            queue = path;
            pending = false;
        }
        notifyUpdate();
    }

    public void enqueue(MapAutoCameraDescriptor que) {
        if (que == null) {
            return;
        }
        if (que.center == null) {
            return;
        }
        synchronized (lock) {
            // endTime already in the past, so the step is due at once
            que.endTime = HWSystem.currentTime() - 1;
            Step step = new Step();
            step.from = que;
            step.to = que;
            // Both ends are the same descriptor, so the step has no distance; pending makes the
            // source jump to it and drop the older steps.
            queue.add(step);
            pending = true;
        }
        notifyUpdate();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public boolean isPaused() {
        return animator.isPaused();
    }

    public boolean isFinished() {
        return !animator.isActive();
    }

    /**
     * Walks backward from the newest step, removing steps without a target; once a step with a
     * negative index is met, every earlier step is removed, so a newest step with a negative index
     * ends up alone. When the newest index is not negative, hasIndex is set on that step's own
     * check, and the forward pass then keeps only steps whose index does not drop below the last
     * one kept: indices 3, 5, 4, 7 become 3, 5, 7. Returns whether any step remains.
     */
    public final boolean pruneSteps(List<Step> steps) {
        if (steps == null || steps.size() < 1) {
            return false;
        }
        // A single step is returned as it is, even without a target.
        if (steps.size() == 1) {
            return true;
        }
        Step last = steps.get(steps.size() - 1);
        if (last == null || last.to == null || last.to.center == null) {
            return false;
        }
        int index = last.to.index;
        boolean hasIndex = false;
        boolean hasPending = false;
        for (int i = steps.size() - 1; i >= 0; i--) {
            if (hasPending) {
                steps.remove(i);
                continue;
            }
            Step step = steps.get(i);
            if (step == null || step.to == null || step.to.center == null) {
                steps.remove(i);
                continue;
            }
            if (index >= 0 && !hasIndex) {
                if (step.to.index >= index) {
                    hasIndex = true;
                }
                if (!hasIndex) {
                    index = step.to.index;
                }
            }
            if (step.to.index < 0) {
                hasPending = true;
            }
        }
        if (hasIndex) {
            List<Step>  backup = new ArrayList<Step>();
            Step t = null;
            for (int i = 0; i < steps.size(); i++) {
                Step step = steps.get(i);
                if (t == null || t.to.index <= step.to.index) {
                    backup.add(step);
                    t = step;
                }
            }
            steps.clear();
            for (int i = 0; i < backup.size(); i++) {
                steps.add(backup.get(i));
            }
        }
        return steps.size() > 0;
    }

    /**
     * Rewrites each target's heading and end time in place, then splits the time budget between
     * the steps by their share of the total distance. Returns false before changing anything when
     * the list is empty, the budget is zero or the last step has no target.
     */
    public final boolean planSteps(List<Step> steps, long timeMillis) {
        if (steps.size() == 0) {
            return false;
        }
        if (timeMillis == 0) {
            return false;
        }
        Step last = steps.get(steps.size() - 1);
        if (last == null || last.to == null || last.to.center == null) {
            return false;
        }
        float distance = 0;
        float rotate = 0;
        float upcoming = last.to.rotateAngle;
        // f starts as the current camera and then follows the previous step's target, filling in
        // any missing start.
        MapAutoCameraDescriptor f = executor != null ? executor.getContextParam() : null;
        boolean rotated = false;
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            if (step == null) {
                continue;
            }
            if (step.from == null || step.from.center == null) {
                step.from = f;
                if (step.from == null || step.from.center == null) {
                    step.distance = 0;
                    continue;
                }
            }
            if (step.to == null || step.to.center == null) {
                step.distance = 0;
                continue;
            }
            // With identical centers the step adds no distance and keeps its requested heading.
            if (step.to.center.equals(step.from.center)) {
                step.distance = 0;
            } else {
                step.distance = GeoUtils.distanceBetween(step.from.center.latitude, step.from.center.longitude, step.to.center.latitude, step.to.center.longitude);
                // Hops under 10 in the unit of distanceBetween keep the previous step's heading,
                // or the camera's heading for a first hop that starts at the camera; only longer
                // hops take the bearing.
                if (step.distance < 10) {
                    if (rotated) {
                        step.to.rotateAngle = rotate;
                    } else if (step.from.equals(f)) {
                        step.to.rotateAngle = step.from.rotateAngle;
                    } else {
                        step.to.rotateAngle = bearing(step.from.center, step.to.center);
                    }
                } else {
                    step.to.rotateAngle = bearing(step.from.center, step.to.center);
                }
                distance += step.distance;
            }
            rotate = step.to.rotateAngle;
            rotated = true;
            f = step.to;
        }
        // restore the requested final heading with an extra in-place turn
        if (upcoming != last.to.rotateAngle) {
            Step turn = new Step();
            turn.from = last.to;
            // A clone carries the requested heading, so last.to keeps its travel heading.
            turn.to = last.to.clone();
            turn.to.rotateAngle = upcoming;
            turn.distance = 0;
            steps.add(turn);
        }

        long extraMillis = 0;

        Step x = steps.get(steps.size() - 1);

        // Only a final zero-distance turn gets time of its own, at 4 ms per degree of the
        // normalized difference and capped at the budget: a 45 degree turn reserves 180 ms.
        if (x != null && x.distance == 0 && x.from != null && x.to != null && x.from.rotateAngle != x.to.rotateAngle) {
            float diff = x.to.rotateAngle - x.from.rotateAngle;
            diff = GeoUtils.normalizeDegrees180(diff);
            diff = Math.abs(diff);
            extraMillis = Math.min((long)(diff * 4.0), Math.max(timeMillis, 0));
        }

        timeMillis -= extraMillis;

        long current = HWSystem.currentTime();

        // End times add up from now. With 1000 ms, distances 30 and 70 and a 45 degree final turn,
        // 820 ms remain, so the steps end at +246 and +820, and the turn ends at +820 plus the 180
        // added below, which is +1000. If the total distance is 0, every step ends now.
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            if (distance == 0) {
                step.to.endTime = current;
            } else {
                step.to.endTime = current + (long)(timeMillis * step.distance / distance);
            }
            current = step.to.endTime;
        }

        if (extraMillis > 0) {
            x.to.endTime += extraMillis;
        }

        return true;
    }

    /**
     * Flat-plane heading in degrees from the differences in latitude and longitude: due north
     * gives 0, east 90, south 180 and west -90. A null point gives 0.
     */
    public float bearing(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0;
        }
        float degree = (float)(90 - Math.atan2((to.latitude - from.latitude), (to.longitude - from.longitude)) / Math.PI * 180);
        return degree;
    }

}
