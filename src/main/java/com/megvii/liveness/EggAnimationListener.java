/*
 * Animator update listener that copies each animated float into the egg view's growRatio and
 * invalidates the view so it redraws.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.view.EggView;

public class EggAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final EggView eggView;

    public EggAnimationListener(EggView eggView) {
        this.eggView = eggView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        eggView.growRatio = (float) animation.getAnimatedValue();
        eggView.invalidate();
    }
}
