/*
 * On each animation frame, copies the animator's value into the egg view's guideRatio and asks the
 * view to redraw.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.view.EggView;

/**
 * 蛋形框的引导动画：把动画的比例写入边框的加粗并重绘。
 */
public class EggGuideListener implements ValueAnimator.AnimatorUpdateListener {

    public final EggView eggView;

    public EggGuideListener(EggView eggView) {
        this.eggView = eggView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator (ofFloat); an int animator throws ClassCastException
        // here.
        eggView.guideRatio = (float) animation.getAnimatedValue();
        eggView.invalidate();
    }
}
