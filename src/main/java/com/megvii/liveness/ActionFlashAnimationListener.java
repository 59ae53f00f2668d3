/*
 * When an exit animation ends, this listener swaps in the new action prompt. It starts the
 * activity's shared enter animation on the prompt text view, sets the text and styles it through
 * applyActionText, then starts the same animation on the action view. Start and repeat events are
 * ignored.
 */
package com.megvii.liveness;

import android.view.animation.Animation;

import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;

/**
 * 动画结束监听器
 */
public class ActionFlashAnimationListener implements Animation.AnimationListener {
    
    public final ActionFlashLivenessActivity activity;
    public final String text;
    
    public ActionFlashAnimationListener(ActionFlashLivenessActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // Not used
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.actionTextView.startAnimation(activity.enterAnimation);
        activity.actionTextView.setText(text);
        activity.applyActionText(activity.actionTextView, text);
        activity.actionView.startAnimation(activity.enterAnimation);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        // Not used
    }
}
