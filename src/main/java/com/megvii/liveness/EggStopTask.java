/*
 * A Runnable that stops the given EggView's eggAnimator when run, so the stop can be posted for
 * later.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.view.EggView;

public class EggStopTask implements Runnable {
    public final EggView view;

    public EggStopTask(EggView eggView) {
        this.view = eggView;
    }

    @Override
    public void run() {
        this.view.eggAnimator.stop();
    }
}
