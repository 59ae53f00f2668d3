/*
 * Shows a looping swipe-left guide made of a pulsing text image, a finger that slides left and
 * fades, a pulsing ripple and three arrows that light up in turn. show() makes the view visible,
 * builds all six animators into one AnimatorSet and posts an auto-hide after ANIM_ALL_TIME ms on
 * the shared handler. hide() clears that handler's queue, cancels the set and sets the view GONE.
 * Child views are looked up once at construction, and every animation method relies on them.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import util.DisplayUtils;

import skin.SkinPack;

/**
 * 手指弹框
 */
public class NavTouchToCloseGuideView extends SkinRelativeLayout {

    /**
     * 手指弹框动画时长
     */
    public static final int ANIM_ALL_TIME = 5000;

    public View statusBarLayout;
    public ImageView animText;
    public ImageView animFinger;
    public ImageView ripple;
    public View rippleArrowLayout;
    public ImageView rippleArrow1;
    public ImageView rippleArrow2;
    public ImageView rippleArrow3;
    public RelativeLayout animLayout;
    /**
     * Holds the set started by show(); its children all repeat infinitely, so it only stops
     * through cancelAnimator().
     */
    public AnimatorSet animatorSet;
    /**
     * Created on the thread that constructs the view, so the auto-hide runnable runs on that
     * thread's looper.
     */
    public Handler handler = new Handler();

    public NavTouchToCloseGuideView(Context context) {
        this(context, null);
    }

    public NavTouchToCloseGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors funnel here with -1 as defStyleAttr, so inflation happens once per
     * instance.
     */
    public NavTouchToCloseGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }

    private void inflateViews() {
        inflate(getContext(), R.layout.nav_touch_to_close_guide_view, this);

        statusBarLayout = findViewById(R.id.nav_touch_to_close_guide_view_statusbar_layout);
        animLayout = findViewById(R.id.nav_touch_to_close_guide_view_anim_layout);
        animText = findViewById(R.id.nav_touch_to_close_guide_view_anim_of_text);
        animFinger = findViewById(R.id.nav_touch_to_close_guide_view_anim_of_finger);
        ripple = findViewById(R.id.nav_touch_to_close_guide_view_anim_of_ripple);
        rippleArrowLayout = findViewById(R.id.nav_touch_to_close_guide_view_anim_of_ripple_arrow_layout);
        // The ripple and arrow group start hidden and only appear through the start listener in
        // show().
        ripple.setVisibility(View.GONE);
        rippleArrowLayout.setVisibility(View.GONE);

        rippleArrow1 = findViewById(R.id.nav_touch_to_close_guide_view_anim_of_ripple_arrow_1);
        rippleArrow2 = findViewById(R.id.nav_touch_to_close_guide_view_anim_of_ripple_arrow_2);
        rippleArrow3 = findViewById(R.id.nav_touch_to_close_guide_view_anim_of_ripple_arrow_3);
    }

    @Override
    public void applySkin(@NonNull SkinPack skinPack) {
        super.applySkin(skinPack);
    }

    public final void cancelAnimator() {
        if (animatorSet != null) {
            animatorSet.cancel();
            // Clearing the reference makes a repeated call a no-op.
            animatorSet = null;
        }
    }

    // Fades the arrow in for 450ms starting at alphaStartTime, then out again over 450ms
    public final Animator createArrowAnimator(View target, int alphaStartTime,
                                              int fadeInDuration, int allDuration) {
        // Fractions are times divided by allDuration. For arrow 1 (250, 2000) the keyframes sit at
        // 0, 0.125, 0.35, 0.575 and 1, so it is dark until 250ms, peaks at 700ms and is dark again
        // from 1150ms. The keyframes stay ascending within 0..1 only while alphaStartTime + 900 is
        // at most allDuration.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat((alphaStartTime * 1f) / allDuration, 0f),
                Keyframe.ofFloat((alphaStartTime + 450f) / allDuration, 1f),
                Keyframe.ofFloat((alphaStartTime + 450f + 450f) / allDuration, 0f),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, alpha);
        animator.setDuration(allDuration);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        // The cast requires the placeholder to sit inside a RelativeLayout; the height is applied
        // in pixels as given.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarLayout.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * 展示
     */
    public void show() {
        setVisibility(View.VISIBLE);
        // Cancelling first means a second show() does not leave an older infinite set driving the
        // same views.
        cancelAnimator();
        // 文字动画
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f);
        // With REVERSE and 1000ms per pass, the text grows to 1.08 and moves 8.5dp left over one
        // second, then returns over the next.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0, -DisplayUtils.dpToPxFloat(getContext(), 8.5f));
        ObjectAnimator animText = ObjectAnimator.ofPropertyValuesHolder(this.animText, scaleX, scaleY, translationX);
        animText.setDuration(1000);
        animText.setRepeatMode(ObjectAnimator.REVERSE);
        animText.setRepeatCount(ObjectAnimator.INFINITE);

        // 手指动画
        PropertyValuesHolder fingerTranslationX = PropertyValuesHolder.ofKeyframe("translationX",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.5f, -DisplayUtils.dpToPx(getContext(), 62)));
        // Over each 2000ms cycle the finger reaches 62dp left at 1000ms, and its alpha falls from
        // 1 at 1650ms to 0 at 2000ms before RESTART begins it again.
        PropertyValuesHolder fingerAlpha = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0.825f, 1f),
                Keyframe.ofFloat(1f, 0));
        ObjectAnimator animFinger = ObjectAnimator.ofPropertyValuesHolder(this.animFinger, fingerTranslationX, fingerAlpha);
        animFinger.setDuration(2000);
        animFinger.setRepeatMode(ObjectAnimator.RESTART);
        animFinger.setRepeatCount(ObjectAnimator.INFINITE);

        // 三个箭头渐变
        Animator arrowAnim1 = createArrowAnimator(rippleArrow1, 250, 850, 2000);
        Animator arrowAnim2 = createArrowAnimator(rippleArrow2, 600, 850, 2000);
        // Start times 250, 600 and 950 stagger the arrows by 350ms, so their peaks at 700, 1050
        // and 1400ms light them one after another in each 2s cycle.
        Animator arrowAnim3 = createArrowAnimator(rippleArrow3, 950, 850, 2000);

        // 水波纹+渐变
        PropertyValuesHolder rppleScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f);
        PropertyValuesHolder rppleAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator rippleAnim = ObjectAnimator.ofPropertyValuesHolder(ripple, rppleScaleX, rppleAlpha);
        rippleAnim.setDuration(1000);
        rippleAnim.setRepeatMode(ObjectAnimator.REVERSE);
        rippleAnim.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animText, animFinger, rippleAnim, arrowAnim1, arrowAnim2, arrowAnim3);
        // All six children begin together 50ms after start().
        animatorSet.setStartDelay(50);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ripple.setVisibility(View.VISIBLE);
                rippleArrowLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();

        // The timeout hides the guide even while it is still looping; hide() removes it if the
        // guide is closed earlier.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAutoHideTimeout();
            }
        }, ANIM_ALL_TIME);
    }

    public void hide() {
        // Removing every queued callback first keeps a pending timeout from calling hide() again
        // later.
        handler.removeCallbacksAndMessages(null);
        cancelAnimator();
        setVisibility(View.GONE);
    }

    /**
     * Reached only from the runnable posted in show(), and simply delegates to hide().
     */
    public final void onAutoHideTimeout() {
        hide();
    }
}
