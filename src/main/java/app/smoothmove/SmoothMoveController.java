/*
 * Moves a map marker along queued route points one leg at a time, driven by messages on the main
 * looper. appendRoute turns incoming points into segments chained from the last known endpoint and
 * posts a replan. planSegments prunes and merges the queued segments, shares totalDuration across
 * them in proportion to distance, and starts playback if idle. processNextSegment takes the head
 * segment and animates it, and each animation's end posts ANIMATE_END, which pulls the next
 * segment until the queue is empty. The segments list is the monitor for the queue and
 * resetPending, while lock guards reads and writes of the marker's position and rotation.
 */
package app.smoothmove;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.TranslateAnimation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.RotateAnimation;
import com.didi.map.outer.model.Marker;

import j4.GeoUtils;
import v2.AngleUtils;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveController {

    /**
     * One leg of the path: fromAngle is the heading on arrival (the previous leg's bearing, or the
     * marker's rotation for the first leg), and toAngle is this leg's own bearing, except in the
     * closing segment, whose two points coincide and whose toAngle carries the route's final
     * heading.
     */
    public class PathSegment {
        public LatLng fromPoint;
        public LatLng toPoint;
        /**
         * Time handed to AnimationSet.setDuration; planSegments zeroes and then reassigns it on
         * every replan.
         */
        public int duration;
        public float fromAngle;
        public float toAngle;
        public boolean isRotateEnable;
        /**
         * Value from GeoUtils.calculateDistance; the pruning thresholds of 10 and max/divisor are
         * compared against it.
         */
        public float distance;

        public PathSegment() {
        }
    }

    /**
     * Bound to the main looper, so replanning and every animation step run on that thread in
     * message order, whichever thread calls appendRoute.
     */
    public class MoveHandler extends Handler {

        public static final int ANIMATE_START = 1;
        public static final int ANIMATE_END = 2;
        public static final int ANIMATE_REPLAN = 3;

        public MoveHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ANIMATE_REPLAN:
                    planSegments();
                    break;
                case ANIMATE_START:
                    processNextSegment();
                    break;
                // Clearing running first lets processNextSegment's guard pass; with an empty queue
                // nothing is scheduled and the controller idles until the next START.
                case ANIMATE_END:
                    running = false;
                    synchronized (segments) {
                        if (segments.size() > 0) {
                            processNextSegment();
                        }
                    }
                    break;
            }
        }

    }

    public Marker marker;
    /**
     * Both the pending queue and the monitor guarding it and resetPending; the pruning helpers
     * expect the caller to hold it.
     */
    public List<PathSegment> segments = new ArrayList<>();

    // configs for animation
    public int totalDuration = 10000;

    // synchronize objects
    public byte[] lock = new byte[0];

    // animation state
    public boolean running = false;
    /**
     * Last segment taken off the queue; appendRoute chains new points from its end when the queue
     * is empty.
     */
    public PathSegment currentSegment = null;

    // handler
    public MoveHandler handler = new MoveHandler();
    // when set, the next segment places the marker at its end instead of animating
    public boolean resetPending = false;

    public SmoothMoveController(Marker marker) {
        super();
        this.marker = marker;
    }

    public void setTotalDuration(int duration) {
        this.totalDuration = duration;
    }

    /**
     * Coalesces requests: three appendRoute calls made before the main thread runs still produce a
     * single REPLAN.
     */
    public final void sendMessageOnce(int what) {
        if (!handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    public final void planSegments() {
        synchronized (segments) {
            if (segments.size() > 1) {
                // Every duration is zeroed here and pruning never sets one, so assignedDuration
                // below ends at 0 and the whole totalDuration is shared out by distance.
                for (int i = 0; i < segments.size(); i++) {
                    segments.get(i).isRotateEnable = false;
                    segments.get(i).duration = 0;
                }
                // first minimize the segments
                removeJitterPoints();
                // Each stricter pass runs only while more than ten segments remain, and
                // mergeOldest finally caps the queue at ten, so a long backlog is compressed into
                // at most ten legs.
                if (segments.size() > 5) {
                    removeShortSegments(5);
                    if (segments.size() > 10) {
                        removeShortSegments(3);
                        if (segments.size() > 10) {
                            removeShortSegments(2);
                            if (segments.size() > 10) {
                                mergeOldest();
                            }
                        }
                    }
                }

                float totalDist = 0;  //distance of all segments
                int assignedDuration = 0;
                for (int i = 0; i < segments.size(); i++) {
                    PathSegment seg = segments.get(i);
                    float angleDiff = AngleUtils.getAngleDelta(seg.fromAngle, seg.toAngle);
                    if (segments.size() <= 3) {
                        // up to 3 segments: rotate on any turn above 10 degrees
                        seg.isRotateEnable = Math.abs((int) angleDiff) > 10;
                    } else if (segments.size() <= 5) {
                        // up to 5 segments: only the first and last segment may rotate
                        seg.isRotateEnable = Math.abs((int) angleDiff) > 10
                                && (i == 0 || i == segments.size() - 1);
                    } else {
                        // more than 5 segments: only the last segment may rotate
                        seg.isRotateEnable = Math.abs((int) angleDiff) > 10
                                && i == segments.size() - 1;
                    }
                    seg.isRotateEnable = false;
                    assignedDuration += seg.duration;
                    totalDist += seg.distance;
                }
                // Each replan spreads totalDuration over whatever is still queued, so the
                // remaining backlog is timed to finish in about totalDuration however many points
                // arrived.
                int remainDuration = totalDuration - assignedDuration;
                for (int i = 0; i < segments.size(); i++) {
                    PathSegment seg = segments.get(i);
                    if (totalDist != 0) {
                        // With totalDuration 10000 and distances 30, 10 and 0, durations become
                        // 7500, 2500 and 0; the int cast truncates, so the sum can fall slightly
                        // short, and if every distance is 0 all durations stay 0.
                        seg.duration = (int) (seg.duration + remainDuration * seg.distance / totalDist);
                    }
                }
            } else if (segments.size() == 1) {
                PathSegment seg = segments.get(0);
                seg.isRotateEnable = false;
                seg.duration = totalDuration;
            }
        }
        // A running animation needs no kick: its ANIMATE_END pulls from the replanned queue.
        if (!running) {
            sendMessageOnce(MoveHandler.ANIMATE_START);
        }
    }

    /**
     * Drops everything queued and makes the next processed segment snap the marker instead of
     * animating.
     */
    public void resetState() {
        synchronized (segments) {
            segments.clear();
            resetPending = true;
        }
    }

    public void appendRoute(List<RoutePoint> points) {
        if (points == null || points.size() == 0 || marker == null) {
            return;
        }
        synchronized (segments) {
            // New legs start at the end of the last queued segment, else at the end of the segment
            // in progress, else at the marker's current position read under lock.
            LatLng fromPoint;
            float fromAngle;
            // append point to point segments
            if (segments.size() > 0) {
                PathSegment lastSeg = segments.get(segments.size() - 1);
                fromPoint = lastSeg.toPoint;
                fromAngle = lastSeg.toAngle;
            } else if (currentSegment != null) {
                fromPoint = currentSegment.toPoint;
                fromAngle = currentSegment.toAngle;
            } else {
                synchronized (lock) {
                    fromPoint = marker.getPosition();
                    fromAngle = marker.getRotation();
                }
            }
            float toAngle = fromAngle;
            for (int i = 0; i < points.size(); i++) {
                RoutePoint rtPoint = points.get(i);
                // Null entries are skipped; if every entry is null, only the closing segment is
                // added, with equal endpoints and the unchanged start heading.
                if (rtPoint == null || rtPoint.point == null) {
                    continue;
                }
                PathSegment seg = new PathSegment();
                seg.fromPoint = fromPoint;
                seg.fromAngle = fromAngle;
                seg.toPoint = rtPoint.point;
                // The heading of a leg is the bearing from its start to its end, not the angle
                // reported with the point.
                seg.toAngle = AngleUtils.computeBearing(fromPoint, seg.toPoint);
                seg.distance = (float) GeoUtils.calculateDistance(fromPoint.latitude,
                        fromPoint.longitude, seg.toPoint.latitude, seg.toPoint.longitude);
                // The reported angle is kept only from the last valid point, and it becomes the
                // closing segment's heading.
                toAngle = rtPoint.angle;
                segments.add(seg);
                fromPoint = seg.toPoint;
                fromAngle = seg.toAngle;
            }
            // append the end point
            PathSegment seg = new PathSegment();
            seg.fromPoint = fromPoint;
            seg.fromAngle = fromAngle;
            seg.toPoint = fromPoint;
            seg.toAngle = toAngle;
            segments.add(seg);
        }
        // Replanning runs on the main thread after the segments monitor is released.
        sendMessageOnce(MoveHandler.ANIMATE_REPLAN);
    }

    public final void processNextSegment() {
        if (running) {
            return;
        }
        // only one segment animates at a time
        running = true;
        PathSegment segToRun = null;
        synchronized (segments) {
            // Loops past null entries until a real segment is found or the queue runs out.
            do {
                if (segments.size() == 0) {
                    // no segment to move
                    sendMessageOnce(MoveHandler.ANIMATE_END);
                    return;
                }
                segToRun = segments.remove(0);
                currentSegment = segToRun;
            } while (segToRun == null);
            // The flag is cleared after one snapped segment, so the rest of the queue animates
            // normally.
            if (resetPending) {
                // after a reset, place the marker at the segment end without animating
                synchronized (lock) {
                    if (marker != null) {
                        marker.setRotation(segToRun.toAngle);
                        marker.setPosition(segToRun.toPoint);
                    }
                }
                sendMessageOnce(MoveHandler.ANIMATE_END);
                resetPending = false;
                return;
            }
        }
        animateSegment(segToRun.toPoint, segToRun.toAngle, segToRun.duration);
    }

    /**
     * The heading snaps at once and only the position is animated over duration; a null point,
     * missing marker or duration of 0 or less posts ANIMATE_END immediately, so a zero-distance
     * closing segment given 0 in a multi-segment plan is passed over here.
     */
    public final void animateSegment(final LatLng point, final float angle, final int duration) {
        if (point == null || marker == null || duration <= 0) {
            sendMessageOnce(MoveHandler.ANIMATE_END);
            return;
        }
        AnimationSet animSet = new AnimationSet(true);

        synchronized (lock) {
            marker.setRotation(angle);
        }

        TranslateAnimation translateAnim = new TranslateAnimation(point);
        animSet.addAnimation(translateAnim);

        AlphaAnimation scale = new AlphaAnimation(1, 1);
        animSet.addAnimation(scale);

        animSet.setDuration(duration);

        marker.setAnimation(animSet);
        Animation.AnimationListener animListener = new Animation.AnimationListener() {
            public boolean ended = false;

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // Guards against a repeated end callback, so ANIMATE_END is posted once per
                // segment.
                if (ended) {
                    return;
                }
                ended = true;
                // Detaches the listener and sets the exact target pose, so the marker rests on the
                // target point and heading.
                synchronized (lock) {
                    if (marker != null) {
                        marker.setAnimationListener(null);
                        marker.setRotation(angle);
                        marker.setPosition(point);
                    }
                }
                sendMessageOnce(MoveHandler.ANIMATE_END);
            }
        };
        marker.setAnimationListener(animListener);
        marker.startAnimation();
    }

    /**
     * Turns the marker first and then translates for the time left; when both the current and
     * target rotation are 0 it skips straight to the translation.
     */
    public final void rotateThenMove(final LatLng point, final float angle, final int duration) {
        if (point == null || marker == null || duration <= 0) {
            sendMessageOnce(MoveHandler.ANIMATE_END);
            return;
        }
        float fromAngle;
        synchronized (lock) {
            fromAngle = marker.getRotation();
        }
        if (fromAngle == 0 && angle == 0) {
            marker.setRotation(angle);
            animatePoint(point, duration);
        } else {
            // Rotation takes 4 per degree of turn: a 90 degree turn gets 360, leaving duration
            // minus 360 for the move.
            int rDuration = Math.abs((int) AngleUtils.getAngleDelta(fromAngle, angle)) * 4;
            RotateAnimation rotateAnim = new RotateAnimation(fromAngle, angle, 0, 0, -1);
            AlphaAnimation scale = new AlphaAnimation(1, 1);
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(rotateAnim);
            animSet.addAnimation(scale);
            animSet.setDuration(rDuration);
            marker.setAnimation(animSet);

            Animation.AnimationListener rotateAnimListener = new Animation.AnimationListener() {
                public boolean ended = false;

                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    if (ended) {
                        return;
                    }
                    ended = true;
                    synchronized (lock) {
                        if (marker != null) {
                            marker.setAnimationListener(null);
                            marker.setRotation(angle);
                        }
                    }
                    // If the turn used up all of the duration, animatePoint gets 0 or less and
                    // posts ANIMATE_END without moving the marker.
                    animatePoint(point, duration - rDuration);
                }
            };

            marker.setAnimationListener(rotateAnimListener);
            marker.startAnimation();
        }
    }

    /**
     * Translation only; the rotation is left as it is, and only the position is set when the
     * animation ends.
     */
    public final void animatePoint(final LatLng point, final int duration) {
        if (point == null || marker == null || duration <= 0) {
            sendMessageOnce(MoveHandler.ANIMATE_END);
            return;
        }
        TranslateAnimation translateAnim = new TranslateAnimation(point);
        AlphaAnimation scale = new AlphaAnimation(1, 1);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(translateAnim);
        animSet.addAnimation(scale);
        animSet.setDuration(duration);
        marker.setAnimation(animSet);

        Animation.AnimationListener translateAnimListener = new Animation.AnimationListener() {
            public boolean ended = false;

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                if (ended) {
                    return;
                }
                ended = true;
                synchronized (lock) {
                    marker.setAnimationListener(null);
                    marker.setPosition(point);
                }
                sendMessageOnce(MoveHandler.ANIMATE_END);
            }

        };

        marker.setAnimationListener(translateAnimListener);
        marker.startAnimation();
    }

    /**
     * Folds in any leg shorter than 10 that begins with a turn above 10 degrees, walking backwards
     * so removals never shift the unvisited indices; starting at size-2 keeps the closing segment
     * and guarantees a neighbour exists.
     */
    public final void removeJitterPoints() {
        for (int i = segments.size() - 2; i >= 0; i--) {
            PathSegment seg = segments.get(i);
            if (seg.distance < 10 && Math.abs((int) AngleUtils.getAngleDelta(seg.fromAngle, seg.toAngle)) > 10) {
                // A first leg is absorbed by stretching the next leg back to its start; any other
                // leg is absorbed by extending the previous leg to its end, with a new bearing and
                // distance.
                if (i == 0) {
                    PathSegment nextSeg = segments.get(1);
                    nextSeg.fromPoint = seg.fromPoint;
                    nextSeg.fromAngle = seg.fromAngle;
                    nextSeg.distance = (float) GeoUtils.calculateDistance(
                            seg.fromPoint.latitude, seg.fromPoint.longitude, nextSeg.toPoint.latitude,
                            nextSeg.toPoint.longitude);
                } else {
                    PathSegment preSeg = segments.get(i - 1);
                    preSeg.toPoint = seg.toPoint;
                    preSeg.toAngle = AngleUtils.computeBearing(preSeg.fromPoint, preSeg.toPoint);
                    preSeg.distance = (float) GeoUtils.calculateDistance(preSeg.fromPoint.latitude,
                            preSeg.fromPoint.longitude, preSeg.toPoint.latitude, preSeg.toPoint.longitude);
                }
                segments.remove(i);
            }
        }
    }

    /**
     * Keeps the newest ten segments and stretches the oldest kept one back to the queue's start;
     * with 14 segments, index 4 takes segment 0's start and indices 3 to 0 are removed. Needs more
     * than ten segments.
     */
    public final void mergeOldest() {
        PathSegment laterSeg = segments.get(segments.size() - 10);
        laterSeg.fromPoint = segments.get(0).fromPoint;
        laterSeg.fromAngle = segments.get(0).fromAngle;
        laterSeg.distance = (float) GeoUtils.calculateDistance(laterSeg.fromPoint.latitude,
                laterSeg.fromPoint.longitude, laterSeg.toPoint.latitude, laterSeg.toPoint.longitude);
        for (int i = segments.size() - 11; i >= 0; i--) {
            segments.remove(i);
        }
    }

    /**
     * Threshold is computed once: with a longest leg of 120 and divisor 5, legs under 24 are
     * merged into a neighbour. The longest leg is never below its own fraction, so it always
     * survives. The zero-length closing segment falls under any positive threshold and is folded
     * into the leg before it.
     */
    public final void removeShortSegments(int divisor) {
        float max = maxDistance();
        for (int i = segments.size() - 1; i >= 0; i--) {
            PathSegment seg = segments.get(i);
            if (seg.distance < (max / divisor)) {
                if (i == 0) {
                    PathSegment nextSeg = segments.get(1);
                    nextSeg.fromPoint = seg.fromPoint;
                    nextSeg.fromAngle = seg.fromAngle;
                    nextSeg.distance = (float) GeoUtils.calculateDistance(
                            seg.fromPoint.latitude, seg.fromPoint.longitude, nextSeg.toPoint.latitude,
                            nextSeg.toPoint.longitude);
                } else {
                    PathSegment preSeg = segments.get(i - 1);
                    preSeg.toPoint = seg.toPoint;
                    preSeg.toAngle = AngleUtils.computeBearing(preSeg.fromPoint, preSeg.toPoint);
                    preSeg.distance = (float) GeoUtils.calculateDistance(preSeg.fromPoint.latitude,
                            preSeg.fromPoint.longitude, preSeg.toPoint.latitude, preSeg.toPoint.longitude);
                }
                segments.remove(i);
            }
        }
    }

    /**
     * Assumes a non-empty queue, since it reads the first element before looping.
     */
    public final float maxDistance() {
        float max = segments.get(0).distance;
        for (int i = 0; i < segments.size(); i++) {
            if (max < segments.get(i).distance) {
                max = segments.get(i).distance;
            }
        }
        return max;
    }

}
