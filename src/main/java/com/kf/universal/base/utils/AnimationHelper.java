/*
 * Plays 300 ms view animations: a vertical slide measured in the view's own height, and a fade to
 * transparent for the mask. Only the exit animations keep their end state, so a view slid or faded
 * out stays hidden until it is removed or animated again.
 */
package com.kf.universal.base.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** The half-screen pages' slide in and out from the bottom, and their mask's fade. */
public class AnimationHelper {

    private static final long DURATION = 300L;

    private AnimationHelper() {
    }

    public static void playEnterAnimation(View view) {
        Animation animation = slide(1f, 0f);
        view.startAnimation(animation);
    }

    /** Slides the view out; the listener hears its end. */
    public static void playExitAnimation(View view, Animation.AnimationListener listener) {
        Animation animation = slide(0f, 1f);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static void playMaskExitAnimation(View mask) {
        if (mask == null) {
            return;
        }
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        mask.startAnimation(animation);
    }

    private static Animation slide(float fromY, float toY) {
        // Y is a fraction of the view's own height, so 1 is one full height below its place and 0
        // is its place; X never moves.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
