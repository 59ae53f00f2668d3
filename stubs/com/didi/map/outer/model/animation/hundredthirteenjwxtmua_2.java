package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

/**
 * Stand-in for the map SDK's marker animation (com.didi.map.outer.model.animation.Animation, under
 * the name its callers import): a duration and the end state it leaves the marker in. The
 * stand-in renders no frames: a started animation puts the marker in its end state at once.
 */
public abstract class hundredthirteenjwxtmua_2 {

    /** Told when an animation starts and ends (the SDK's AnimationListener). */
    public interface hundredthirteenwmoimkg_2 {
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
