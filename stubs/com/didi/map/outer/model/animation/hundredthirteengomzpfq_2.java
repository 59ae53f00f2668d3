package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's animation set (AnimationSet, under the name its callers import): its
 * animations run together; it ends in all their end states.
 */
public class hundredthirteengomzpfq_2 extends hundredthirteenjwxtmua_2 {
    public final List<hundredthirteenjwxtmua_2> animations = new ArrayList<>();

    public hundredthirteengomzpfq_2(boolean shareInterpolator) {
    }

    /** Adds an animation (the SDK's addAnimation). */
    public void hundredthirteenwmoimkg(hundredthirteenjwxtmua_2 animation) {
        animations.add(animation);
    }

    @Override
    public void applyEnd(Marker marker) {
        for (hundredthirteenjwxtmua_2 animation : animations) {
            animation.applyEnd(marker);
        }
    }
}
