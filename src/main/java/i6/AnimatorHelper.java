package i6;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Starts one fixed-length integer animation and hands each frame's value to a callback; every
 * listener checks the callback for null, so null just runs the animator silently.
 */
public class AnimatorHelper {

    public static final int ANIMATION_DURATION_MS = 300;

    /**
     * 通用数值动画
     * @param startValue 动画起始值 to be animated from.
     * @param endValue 动画停止值  to be animated to.
     * @param callback 动画进度回调方法
     */
    public static ValueAnimator startIntAnimator(int startValue, int endValue, final CallbackStub callback){
        final ValueAnimator colorAnimator = ValueAnimator.ofInt(startValue, endValue);
        colorAnimator.setDuration(ANIMATION_DURATION_MS);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(callback != null){
                    // ofInt animators always yield Integer values, so this cast holds.
                    callback.onStatusChanged((Integer) (animation.getAnimatedValue()));
                }
            }
        });
        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(callback != null){
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(callback != null){
                    callback.onStop();
                }
            }

            // Cancel does not call onStop here; the framework itself follows a cancel with
            // onAnimationEnd, so callers still see onStop once.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        colorAnimator.start();
        return colorAnimator;
    }

}
