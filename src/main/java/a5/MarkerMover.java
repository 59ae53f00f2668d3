/*
 * Moves a map marker through a queue of waypoints, with the work done on a background looper
 * thread. addWaypoints, setVisible2 and destroy each post a message to the handler that start
 * creates. MoveHandler then changes the shared pending list and the busy flag on that thread. Each
 * whatArrived message takes one waypoint and starts an animation, and the animation's end listener
 * posts the next whatArrived, so the moves run one after another. Until start has run, handler is
 * null and the posting methods do nothing.
 */
package a5;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.TranslateAnimation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.animation.RotateAnimation;
import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MarkerMover implements MarkerController {
    /**
     * Runs on the looper created by start, so every branch runs on one thread in the order the
     * messages were posted.
     */
    public class MoveHandler extends Handler {
        public static final int whatAdd = 0b00000001;
        public static final int whatArrived = 0b00000010;
        public static final int whatMove = 0b00000011;
        public static final int whatQuit = 0b00000110;

        public MoveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Object obj = message.obj;
            switch (message.what) {
                case whatAdd:
                    List<MarkerState> pedding = (List<MarkerState>) obj;
                    if (pedding == null || pedding.isEmpty())
                        return;

                    // A new chain starts only when the queue was empty and nothing is animating.
                    // Otherwise the running animation's end listener already posts the next
                    // whatArrived.
                    boolean startMove = pendingWaypoints.isEmpty() && !busy;
                    pendingWaypoints.addAll(pedding);

                    if (startMove && handler != null) {
                        handler.obtainMessage(whatArrived).sendToTarget();
                    }

                    break;

                case whatArrived:
                    // An empty queue ends the chain. busy is set to false so that the next whatAdd
                    // starts a new chain.
                    if (pendingWaypoints.isEmpty()) {
                        busy = false;
                        return;
                    }

                    MarkerState mk0 = pendingWaypoints.remove(0);
                    c5.GeoPosition sec = mk0.getProjection();
                    LatLng next = new LatLng(sec.getLatitude(), sec.getLongitude());
                    LatLng last = marker.getPosition();

                    // A waypoint at the marker's current spot, or a marker with no position, is
                    // skipped. whatArrived is posted again at once to take the next waypoint
                    // without animating.
                    if (last == null || last.equals(next)) { // position didn't change
                        if (handler != null)
                            handler.obtainMessage(whatArrived).sendToTarget();
                        return;
                    }

                    markerState = mk0;
                    busy = true;
                    marker.setVisible(true);

                    float mapbearing = marker.getRotation();
                    // dirbearing is the travel bearing from last to next, passed through AngleUtil
                    // together with the current rotation. rotation is the turn between the two.
                    float dirbearing = AngleUtil.normalizeAngle(mapbearing, AngleUtil.computeBearing(last, next));
                    float rotation = AngleUtil.normalizeAngleDelta(mapbearing, dirbearing);
                    // A waypoint without a bearing animates from 0 to 0, so the marker does not
                    // turn.
                    float from = mk0.hasBearing() ? mapbearing : 0;
                    float to = mk0.hasBearing() ? dirbearing : 0;
                    int duration = mk0.getDuration();

                    // The int cast truncates, so 9.8 becomes 9 and counts as small. Small turns
                    // rotate and move together over the whole duration. Larger turns use
                    // moveWithHeading, which rotates first and then moves.
                    if (Math.abs((int) rotation) < 10)
                        moveWithRotation(next, from, to, duration);
                    else
                        moveWithHeading(next, from, to, duration);
                    break;

                case whatMove:
                    MarkerState mks = (MarkerState) obj;
                    boolean show = (message.arg1 == 1);
                    // Jumps straight to the waypoint: queued waypoints are dropped and the marker
                    // is placed without a translate animation.
                    pendingWaypoints.clear();
                    markerState = mks;
                    Animation isa = null;

                    c5.GeoPosition sec2 = mks.getProjection();
                    LatLng next2 = new LatLng(sec2.getLatitude(), sec2.getLongitude());
                    marker.setPosition(next2);

                    if (mks.hasBearing()) {
                        marker.setRotation(sec2.getBearing());
                    }

                    // When show is set, the marker fades in from alpha 0 to 1 over 500 ms.
                    // Otherwise it is hidden.
                    if (show) {
                        int fadeDuration = show ? 500 : 0;
                        isa = new AlphaAnimation(0, 1);
                        isa.setDuration(fadeDuration);
                        marker.setAnimation(isa);
                        marker.startAnimation();
                    } else {
                        marker.setVisible(false);
                    }

                    break;

                case whatQuit:

                    // Clears the queue and removes any messages still waiting behind this one
                    // before the looper is stopped.
                    pendingWaypoints.clear();

                    removeMessages(whatAdd);
                    removeMessages(whatArrived);
                    removeMessages(whatMove);
                    removeMessages(whatQuit);

                    handlerThread.quit();
                    handlerThread = null;

                    // handler is cleared under the same lock that the posting methods and
                    // animation listeners check, so they stop sending once it is null.
                    synchronized (handlerLock) {
                        handler = null;
                    }

                    // Removing the listener stops an animation that is still running from calling
                    // back after shutdown.
                    marker.setAnimationListener(null);
                    break;
            }
        }
    }

    public DeviceWrapper device;
    public Marker marker;
    public DidiMap map;

    public HandlerThread handlerThread;
    public Handler handler;

    /**
     * A queue that is always consumed from index 0. The constructor replaces this ArrayList with a
     * synchronized LinkedList.
     */
    public List<MarkerState> pendingWaypoints = new ArrayList<MarkerState>();
    public MarkerState markerState;
    /**
     * Set to true when a whatArrived starts an animation, and back to false when a whatArrived
     * finds the queue empty.
     */
    public boolean busy;

    /**
     * markerLock guards marker updates in the animation end callbacks. handlerLock guards reads
     * and writes of handler.
     */
    public final Object markerLock = new Object();
    public final Object handlerLock = new Object();

    public MarkerMover(DidiMap map, Marker marker) {
        // A synchronized LinkedList makes remove(0) cheap and guards single calls made from more
        // than one thread.
        pendingWaypoints = Collections.synchronizedList(new LinkedList<MarkerState>());
        this.map = map;
        this.marker = marker;
    }

    @Override
    public Marker get() {
        return marker;
    }

    @Override
    public void destroy() {
        // Shutdown happens later, on the handler thread. Messages queued before whatQuit are still
        // handled first.
        synchronized (handlerLock) {
            if (handler != null)
                handler.obtainMessage(MoveHandler.whatQuit).sendToTarget();
        }
    }

    @Override
    public void addWaypoints(List<MarkerState> waypoints) {
        synchronized (handlerLock) {
            if (handler != null) {
                // The list is passed by reference and is copied into pendingWaypoints only when
                // the handler thread processes it.
                handler.obtainMessage(MoveHandler.whatAdd, waypoints).sendToTarget();
            }
        }
    }

    @Override
    public void setVisible2(MarkerState waypoint, boolean show) {
        synchronized (handlerLock) {
            if (handler != null) {
                // arg1 carries the show flag as 1 or 0.
                handler.obtainMessage(MoveHandler.whatMove, show ? 1 : 0, 0, waypoint).sendToTarget();
            }
        }
    }

    public final void animateTo(final LatLng to, final int duration) {
        if (marker == null) {
            return;
        }
        Animation ania = new TranslateAnimation(to);
        ania.setDuration(duration);

        Animation anib = new AlphaAnimation(1, 1);
        anib.setDuration(duration);

        AnimationSet as = new AnimationSet(true);
        as.addAnimation(ania);
        as.addAnimation(anib);
        as.setDuration(duration);
        marker.setAnimation(as);

        // At the end, the marker is set exactly on the target and whatArrived is posted, which
        // moves the queue chain on.
        marker.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                synchronized (markerLock) {
                    if (marker != null) {
                        marker.setPosition(to);
                    }
                }
                synchronized (handlerLock) {
                    if (handler != null) {
                        handler.obtainMessage(MoveHandler.whatArrived).sendToTarget();
                    }
                }
            }
        });

        marker.startAnimation();
    }

    public final void moveWithRotation(final LatLng to, final float from, final float dir, final int duration) {
        if (to == null || marker == null) {
            return;
        }

        Animation ania1 = new RotateAnimation(from, dir, 0, 0, -1);
        ania1.setDuration(duration);

        Animation ania2 = new TranslateAnimation(to);
        ania2.setDuration(duration);

        Animation anib = new AlphaAnimation(1, 1);
        anib.setDuration(duration);

        AnimationSet as = new AnimationSet(true);
        as.addAnimation(ania1);
        as.addAnimation(ania2);
        as.addAnimation(anib);
        as.setDuration(duration);
        marker.setAnimation(as);

        marker.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                synchronized (markerLock) {
                    if (marker != null) {
                        // The final rotation and position are set explicitly, so the marker rests
                        // on the target values once the animation ends.
                        marker.setRotation(dir);
                        marker.setPosition(to);
                    }
                }
                synchronized (handlerLock) {
                    if (handler != null) {
                        handler.obtainMessage(MoveHandler.whatArrived).sendToTarget();
                    }
                }
            }
        });

        marker.startAnimation();
    }

    public final void moveWithHeading(final LatLng to, final float from, final float dir, final int duration) {
        if (to == null || marker == null) {
            return;
        }

        // With no heading at either end, the rotation step is skipped and only the translate runs.
        if (from == 0 && dir == 0) {
            marker.setRotation(dir);
            animateTo(to, duration);
            return;
        }

        float degree = AngleUtil.normalizeAngleDelta(from, dir);
        // The rotation step takes 4 ms per whole degree of turn. For example, a 90.5 degree turn
        // gives 90 * 4 = 360 ms.
        int drtime = Math.abs((int) degree) * 4;

        Animation anim = new RotateAnimation(from, dir, 0, 0, -1);
        anim.setDuration(drtime);

        Animation anib = new AlphaAnimation(1, 1);
        anib.setDuration(drtime);

        AnimationSet as = new AnimationSet(true);
        as.addAnimation(anim);
        as.addAnimation(anib);
        as.setDuration(drtime);
        marker.setAnimation(as);

        marker.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                synchronized (markerLock) {
                    if (marker != null) {
                        marker.setRotation(dir);
                        // The translate gets the time that is left. For example, a duration of
                        // 1000 with drtime 360 moves over 640 ms. The chain continues through
                        // animateTo's listener, since this listener posts nothing.
                        animateTo(to, duration - drtime);
                    }
                }
            }
        });

        marker.startAnimation();
    }

    @Override
    public void start(DeviceWrapper device, MarkerState waypoint) {
        this.device = device;
        this.markerState = waypoint;

        // Calling start again quits the earlier looper before a new thread and handler replace it.
        if (handlerThread != null)
            handlerThread.quit();

        // The thread is named after the device id. getLooper waits until the started thread has
        // prepared its looper.
        handlerThread = new HandlerThread("Thread_" + device.id);
        handlerThread.start();

        Looper looper = handlerThread.getLooper();
        handler = new MoveHandler(looper);
    }
}
