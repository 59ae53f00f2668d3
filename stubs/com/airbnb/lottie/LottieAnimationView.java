/*
 * Stands in for Lottie's LottieAnimationView (com.airbnb.lottie, the animation renderer): an image
 * view that takes an animation by URL and "plays" it without rendering: the animator listeners
 * hear it start and, on the next frame, end.
 */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LottieAnimationView extends AppCompatImageView {

    private final List<Animator.AnimatorListener> listeners = new CopyOnWriteArrayList<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /** The animation's address; nothing is loaded from it. */
    private String animationUrl;
    private boolean animating;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int repeatCount;

    /** How often the animation repeats ({@link LottieDrawable#INFINITE} for ever); kept, as nothing is rendered. */
    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setAnimationFromUrl(String url) {
        animationUrl = url;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }

    public void playAnimation() {
        animating = true;
        for (Animator.AnimatorListener l : listeners) {
            l.onAnimationStart(animator);
        }
        post(() -> {
            if (!animating) {
                return;
            }
            animating = false;
            for (Animator.AnimatorListener l : listeners) {
                l.onAnimationEnd(animator);
            }
        });
    }

    public void cancelAnimation() {
        if (animating) {
            animating = false;
            for (Animator.AnimatorListener l : listeners) {
                l.onAnimationCancel(animator);
            }
        }
    }
}
