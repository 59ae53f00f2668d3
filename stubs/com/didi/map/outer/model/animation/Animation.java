package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

/**
 * Stand-in for the map SDK's marker animation (com.didi.map.outer.model.animation.Animation): a
 * duration and the end state it leaves the marker in. The stand-in renders no frames: a started
 * animation puts the marker in its end state at once.
 */
public abstract class Animation {

    /** Told when an animation starts and ends. */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Puts the marker in the animation's end state. */
    public abstract void applyEnd(Marker marker);
}
