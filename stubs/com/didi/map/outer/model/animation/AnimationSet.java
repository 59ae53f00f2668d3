package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's animation set (com.didi.map.outer.model.animation.AnimationSet): its
 * animations run together; it ends in all their end states.
 */
public class AnimationSet extends Animation {
    public final List<Animation> animations = new ArrayList<>();

    public AnimationSet(boolean shareInterpolator) {
    }

    /** Adds an animation. */
    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    @Override
    public void applyEnd(Marker marker) {
        for (Animation animation : animations) {
            animation.applyEnd(marker);
        }
    }
}
