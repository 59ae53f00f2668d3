/*
 * Listening indicator for the control panel's offline state, with a status text that cycles
 * animated dots and an order text that callers set. Its setVisibility override ties the dots
 * animation to visibility: it starts when the button is shown and is cancelled when it is hidden.
 * It also keeps a listeningEnabled flag that hiding clears and enableListening sets again.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;

public class NListeningButton extends BaseLayout {

    private TextView statusText;

    private TextView listeningOrderText;

    private ValueAnimator dotsAnimator;

    // 标记听单是否启用
    private boolean listeningEnabled = true;

    public NListeningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_main_control_panel_n_listening_button;
    }

    @Override
    protected void onInflated() {
        listeningOrderText = (TextView) findViewById(R.id.txt_listening_order);
        statusText = (TextView) findViewById(R.id.tv_status2);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            startDotsAnimation();
            // Reapplies the current flag, so showing the button leaves it unchanged.
            if (!listeningEnabled) {
                disableListening();
            } else {
                enableListening();
            }
        } else {
            stopDotsAnimation();
            disableListening();
        }
    }

    /**
     * The animator is built once on first use; later calls just restart the same instance.
     */
    public void startDotsAnimation() {
        if (dotsAnimator == null) {
            // Keyframes 0 to 4 are spread over 1500 ms, so each step lasts 375 ms, and the int
            // value is truncated. For example, at 600 ms the fraction 0.4 lies between keyframe 1
            // (0.25) and keyframe 2 (0.5), giving 1.6, so step 1 shows one dot.
            dotsAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4);
            dotsAnimator.setDuration(1500);
            dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotsAnimator.setRepeatMode(ValueAnimator.RESTART);
            dotsAnimator.setInterpolator(new LinearInterpolator());
            dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    String dots;
                    int step = (Integer)animation.getAnimatedValue();
                    if (step == 1) {
                        dots = ".";
                    } else if (step == 2) {
                        dots = "..";
                    } else if (step == 3) {
                        dots = "...";
                    } else {
                        dots = "";
                    }
                    statusText.setText(dots);
                }
            });
            dotsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Clears the text on every start, so a restart begins from no dots.
                    statusText.setText("");
                }
            });
        }

        dotsAnimator.start();
    }

    public void stopDotsAnimation() {
        if (dotsAnimator != null) {
            // Only cancels; the animator stays built for startDotsAnimation to reuse.
            dotsAnimator.cancel();
        }
    }

    public void enableListening() {
        listeningEnabled = true;
    }

    public void disableListening() {
        listeningEnabled = false;
    }


    public void setStatus(String txtStatus, int opacityProgress) {
        // Intentionally empty.
    }

    public void setListeningTxt(String txt) {
        listeningOrderText.setText(txt);
    }
}
