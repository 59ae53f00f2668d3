/*
 * On each animation frame, copies the animator's value into the egg view's eggAlpha and asks the
 * view to redraw.
 */
package com.megvii.liveness;

import android.animation.ValueAnimator;

import com.evvemex.csg.lv5.sdk.view.EggView;

/**
 * 蛋形框的呼吸动画：把动画的透明度写入边框并重绘。
 */
public class EggBreathListener implements ValueAnimator.AnimatorUpdateListener {

    public final EggView eggView;

    public EggBreathListener(EggView eggView) {
        this.eggView = eggView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int animator (ofInt); a float animator throws ClassCastException here.
        eggView.eggAlpha = (int) animation.getAnimatedValue();
        eggView.invalidate();
    }
}
