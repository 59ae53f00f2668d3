/*
 * Runs a background thread that moves a camera descriptor from current toward target, pulling
 * descriptors from a NavigationSource and handing each interpolated frame or reached target to an
 * OnMapAutoCameraExecutor. Each loop pass sets the waiting flag before it issues work. The next
 * pass then blocks on waitLock, for at most a second, until an executor listener clears the flag,
 * and every pass that reaches the end sleeps frameInterval. Target, current and paused are read
 * and changed under pauseLock, which pause, resumeAnimator, wakeUp and clearTargets also take.
 * When there is nothing to draw, the loop parks on that lock in awaitResume.
 */
package v2;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.hawaii.utils.HWSystem;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;
import j4.GeoUtils;

public class CameraAnimator extends Thread {

    public OnMapAutoCameraExecutor executor;
    public static final int defaultInterval = 16;
    public static final int maxFps = 60;
    /**
     * Milliseconds slept at the end of each loop pass; setFrameRate derives it, and the default of
     * 16 ms is about 60 frames a second.
     */
    public int frameInterval = defaultInterval;
    public boolean running;
    public boolean paused;
    /**
     * Monitor guarding target, current and paused while the loop works; awaitResume parks on it
     * until pause, resumeAnimator or wakeUp notifies.
     */
    public Object pauseLock = new byte[0];
    public NavigationSource source;
    public MapAutoCameraDescriptor target;
    public MapAutoCameraDescriptor current;
    public Interpolator interpolator = new LinearInterpolator();
    public CameraListener listener;
    public Object waitLock = new byte[0];
    /**
     * Set by the loop before it issues work and cleared by a listener, so the following pass waits
     * on waitLock only while the previous action has not reported its end.
     */
    public boolean waiting = false;

    public CameraAnimator(OnMapAutoCameraExecutor executor, NavigationSource source, CameraListener listener) {
        this.executor = executor;
        this.source = source;
        this.listener = listener;
        // The thread starts from the constructor, so the fields assigned above must be set before
        // this call for the first pass to see them.
        this.begin();
    }

    /**
     * Listener for intermediate frames: it releases the loop's throttle and reports the frame, but
     * leaves target in place so interpolation continues.
     */
    public final com.didi.map.outer.model.animation.Animation.AnimationListener createAnimationEndListener(MapAutoCameraDescriptor target) {
        return new com.didi.map.outer.model.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                // Releasing the loop before calling the listener lets the next frame be computed
                // without the one-second wait.
                synchronized (waitLock) {
                    waiting = false;
                    waitLock.notify();
                }
                if (listener != null) {
                    listener.onAnimationCompleted(target);
                }
            }
        };
    }

    /**
     * Listener for reaching a target: it releases the throttle, clears target and reports the
     * finished step.
     */
    public final com.didi.map.outer.model.animation.Animation.AnimationListener createCompletionListener(MapAutoCameraDescriptor target) {
        return new com.didi.map.outer.model.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                synchronized (waitLock) {
                    waiting = false;
                    waitLock.notify();
                }
                // Dropping the reached target makes a later pass pull a fresh one; this is done
                // under pauseLock because the loop reads target while holding it.
                synchronized (pauseLock) {
                    CameraAnimator.this.target = null;
                }
                if (listener != null) {
                    listener.onStepCompleted(target);
                }
            }
        };
    }

    public final void awaitResume() {
        synchronized (pauseLock) {
            try {
                // wait releases pauseLock while parked, so other threads can take it; pause,
                // resumeAnimator or wakeUp ends the wait.
                pauseLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // Clears the throttle so the pass after waking does not also block on waitLock.
        synchronized (waitLock) {
            waiting = false;
            waitLock.notify();
        }
    }

    public boolean isActive() {
        return running && !paused;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Sets the frame rate of the animator
     *
     * @param frameRate should be between 1 and 60.
     */
    public void setFrameRate(int frameRate) {
        if (frameRate > 0 && frameRate <= maxFps) {
            // Integer division: 60 gives 16 ms and 30 gives 33 ms; a rate outside 1 to 60 leaves
            // the interval unchanged.
            frameInterval = 1000 / frameRate;
        }
    }

    public void resetFrameInterval() {
        frameInterval = defaultInterval;
    }

    @Override
    public void run() {
        while (running) {
            synchronized (waitLock) {
                // A flag still set from the previous pass means its action has not reported an
                // end; after a notify or the timeout the flag is cleared and the pass starts over.
                if (waiting) {
                    try {
                        waitLock.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                    waiting = false;
                    continue;
                }
                waiting = true;
            }
            synchronized (pauseLock) {
                // Live navigation path: the source's navigation descriptor is applied straight
                // away with no interpolation, and continue skips the frame sleep.
                if (source != null && source.isActive() && !paused) {
                    if (!source.isCompleted()) {
                        MapAutoCameraDescriptor temp = source.getNavigationDescriptor();
                        if (temp != null && temp.center != null) {
                            target = temp;
                        }
                    }
                    if (target != null && target.center != null) {
                        // Stamped with the present time so that, kept as current, it marks where a
                        // later interpolation segment starts.
                        target.endTime = HWSystem.currentTime();
                        current = target;
                        executor.executeAction(target, createCompletionListener(target));
                        continue;
                    }
                }
                long now = HWSystem.currentTime();
                drainPending(now);
                // With no known start point, the executor's present state is used as one.
                if (current == null && target != null) {
                    current = executor.getContextParam();
                }
                // If current ends later than target, target is dropped and this pass falls through
                // to awaitResume.
                if (current != null && current.endTime > now && target != null && current.endTime > target.endTime) {
                    // currently in the future, so wait until that
                    target = null;
                }
                if (target != null && current != null && !target.equals(current) && !paused) {
                    if (current.endTime <= now && current.endTime <= target.endTime) {
                        // The default above 1 snaps to the target whenever the target's time has
                        // passed or both end times are equal. Example: current ends at 1000,
                        // target at 1200, now is 1050, so progress is (1050 - 1000) / 200 = 0.25.
                        float progress = 1.1f;
                        if (target.endTime > now && target.endTime != current.endTime) {
                            progress = (float) (now - current.endTime) / (target.endTime - current.endTime);
                        }
                        if (progress >= 1.0f) {
                            // The reached target becomes current, stamped with now so the next
                            // segment starts from this moment.
                            target.endTime = now;
                            current = target;
                            executor.executeAction(target, createCompletionListener(target));
                        } else {
                            MapAutoCameraDescriptor desc = interpolateFrame(progress);
                            if (desc != null) {
                                desc.targetIndex = target.index;
                                executor.executeAction(desc, createAnimationEndListener(desc));
                            } else {
                                // No frame could be built because a center is missing, so the loop
                                // blocks until woken.
                                awaitResume();
                            }
                        }
                    } else {
                        // Current has not ended yet or ends after target, so there is nothing to
                        // draw; clearing the flag lets the next pass skip the waitLock wait and
                        // only sleep.
                        synchronized (waitLock) {
                            waiting = false;
                        }
                    }
                } else {
                    awaitResume();
                }
            }
            try {
                Thread.sleep(frameInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public final void drainPending(long now) {
        // Keeps pulling until target ends after now, so descriptors whose time has already passed
        // are skipped within one pass.
        while (pullFromSource(now)) {
            if (target != null && target.endTime > now) {
                break;
            }
        }
    }

    /**
     * Takes the next descriptor from the source when the current target is done or invalid.
     * Returns whether the source had a descriptor to offer.
     */
    public final boolean pullFromSource(long now) {
        // Only replaces a target that is missing, has a negative index or has already ended.
        if (target == null || target.index < 0 || target.endTime < now) {
            if (source != null && !source.isCompleted()) {
                MapAutoCameraDescriptor temp = source.getNextDescriptor();
                if (temp != null && !temp.equals(target)) {
                    // With no target, or a descriptor with a negative index, the descriptor is
                    // adopted directly; the executor state becomes current unless a non-negative
                    // descriptor arrives while current already exists.
                    if (temp.index < 0 || target == null) {
                        target = temp;
                        if (temp.index >= 0 && current != null) {
                            return true;
                        }
                        current = executor.getContextParam();
                        return true;
                    }
                    // An expired descriptor is skipped but still reported as offered, so
                    // drainPending asks for the next one.
                    if (temp.endTime < now) {
                        return true;
                    }
                    if (target.index < 0) {
                        target = temp;
                        current = executor.getContextParam();
                        return true;
                    }
                    // In the branches below, the old target is promoted to current (in the first
                    // only when current is null or target has ended) with its end time raised to
                    // at least one frame ago, and the new descriptor becomes target. Example: now
                    // 5000, frameInterval 16 and old end 4900 give 4984, so the next segment
                    // starts about one frame back.
                    if (temp.index == target.index) {
                        if (current == null || (target != null && target.endTime < now)) {
                            target.endTime = Math.max(target.endTime, now - frameInterval);
                            current = target;
                        }
                        target = temp;
                        return true;
                    } else if (target.index == temp.index + 1) {
                        target.endTime = Math.max(target.endTime, now - frameInterval);
                        current = target;
                        target = temp;
                        return true;
                    } else {
                        target.endTime = Math.max(target.endTime, now - frameInterval);
                        current = target;
                        target = temp;
                        return true;
                    }
                }
                // Reached when the descriptor is null or equals target; reports only whether one
                // was offered.
                return temp != null;
            }
        }
        return false;
    }

    public final MapAutoCameraDescriptor interpolateFrame(float fraction) {
        if (current == null || target == null || current.center == null || target.center == null) {
            return null;
        }
        MapAutoCameraDescriptor ret = new MapAutoCameraDescriptor();
        // When both indices are non-negative, the frame keeps current's index until the position
        // actually reaches the target.
        if (current != null && current.index >= 0 && target.index >= 0) {
            if (current.center.latitude == target.center.latitude && current.center.longitude == target.center.longitude) {
                // position unchanged, so take the target's index
                ret.index = target.index;
            } else {
                ret.index = current.index;
            }
        }

        // Rotation runs on its own clock at 4 ms per degree of normalized turn, capped by the
        // segment length: a 30-degree turn over a 500 ms segment finishes in 120 ms.
        long duration = Math.min((long) (Math.abs(GeoUtils.normalizeDegrees180(target.rotateAngle - current.rotateAngle)) * 4.0), target.endTime - current.endTime);
        // Measured from current's end time with the present clock, not from the fraction argument.
        float rotateFraction = ((float) (HWSystem.currentTime() - current.endTime)) / duration;
        if (rotateFraction >= 1) {
            ret.rotateAngle = target.rotateAngle;
        } else {
            float rotateInterpolation = interpolator.getInterpolation(rotateFraction);
            // Adds the normalized difference, so the turn follows that delta rather than the raw
            // difference between the two angles.
            ret.rotateAngle = current.rotateAngle
                    + GeoUtils.normalizeDegrees180(target.rotateAngle - current.rotateAngle) * rotateInterpolation;
        }

        // Scale is interpolated only when both ends have a non-zero scale; otherwise ret.scale
        // keeps its constructed value.
        if (target.scale != 0 && current.scale != 0) {
            // The zoom change takes at most 720 ms, or the segment length if that is shorter.
            duration = Math.min(720, target.endTime - current.endTime);
            float scaleFraction = ((float) (HWSystem.currentTime() - current.endTime)) / duration;
            if (scaleFraction >= 1) {
                ret.scale = target.scale;
            } else {
                float scaleInterpolation = interpolator.getInterpolation(scaleFraction);
                // Blends in log2 space, a geometric interpolation: going from 1 to 4 at halfway
                // gives 2^(0 * 0.5 + 2 * 0.5) = 2.
                ret.scale = (float) Math.pow(2, Math.log10(current.scale) / Math.log10(2) * (1 - scaleInterpolation)
                        + Math.log10(target.scale) / Math.log10(2) * scaleInterpolation);
            }
        }
        // Only the position uses the caller's fraction, passed through the same interpolator.
        ret.center = new LatLngInterpolator().interpolate(interpolator.getInterpolation(fraction), current.center, target.center);
        return ret;
    }

    /**
     * Pauses the Camera Animator
     */
    public void pause() {
        synchronized (pauseLock) {
            paused = true;
            // Wakes a loop parked in awaitResume; with paused set it skips both the source path
            // and interpolation, and parks again.
            pauseLock.notifyAll();
        }
    }

    /**
     * Stops the Camera Animator
     */
    public void shutdown() {
        this.running = false;
        // The interrupt breaks a sleep or wait, and the loop exits when it next checks running.
        interrupt();
    }

    /**
     * Resumes the Camera Animator
     */
    public void resumeAnimator() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    /**
     * Returns whether the Camera Animator is running
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Wakes up the Camera Animator that may be waiting
     */
    public void wakeUp() {
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    /**
     * Starts the Camera Animator
     */
    public void begin() {
        // running must be true before start, or run would exit at once.
        this.running = true;
        this.start();
    }

    /**
     * Clears the targets set in the Camera Animator
     */
    public void clearTargets() {
        // Taking pauseLock keeps this from landing in the middle of a frame; it does not notify,
        // so a loop parked in awaitResume keeps waiting until wakeUp or resumeAnimator.
        synchronized (pauseLock) {
            target = null;
            current = null;
            paused = false;
        }
    }
}
