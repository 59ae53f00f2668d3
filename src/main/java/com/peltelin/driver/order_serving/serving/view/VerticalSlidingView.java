/*
 * Swaps the displayed text with a vertical transition between two text views. Each setText call
 * moves the current view up and fades it out, while the other view gets the new text and rises
 * into place as it fades in. The parity of flipCount records which view currently shows the text.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

public class VerticalSlidingView extends LinearLayout {
    //动画的历时
    public static final long ANIM_DURATION = 500;
    //动画的偏移量
    public static final float SLIDE_OFFSET_IN = 100;
    /**
     * Negative, so the outgoing text moves up by 100 pixels.
     */
    public static final float SLIDE_OFFSET_OUT = -100;
    public TextView textViewOne;
    public TextView textViewTwo;
    /**
     * Even means textViewOne is current and odd means textViewTwo, so the first call shows the
     * text in textViewTwo.
     */
    public int flipCount = 0;

    public VerticalSlidingView(Context context) {
        super(context);
        initViews();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.hh_main_vertical_sliding_layout, this);
        textViewOne = (TextView) findViewById(R.id.text_view_one);
        textViewTwo = (TextView) findViewById(R.id.text_view_two);
    }

    public final void slideIn(View view) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", SLIDE_OFFSET_IN, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationY).with(alpha);
        animSet.setDuration(ANIM_DURATION);
        // Made visible before the animation starts so it can be seen from the first frame.
        view.setVisibility(View.VISIBLE);
        animSet.start();
    }

    /**
     * Visibility is left as it is, so the view ends transparent and shifted up until it slides in
     * again.
     */
    public final void slideOut(final View view) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0f, SLIDE_OFFSET_OUT);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translationY).with(alpha);
        animSet.setDuration(ANIM_DURATION);
        animSet.start();
    }

    public void setText(String text) {
        // For example, the third call has flipCount 2, so textViewOne goes out and textViewTwo
        // gets the text.
        if (flipCount % 2 == 0) {
            flipCount++;
            slideOut(textViewOne);
            textViewTwo.setText(text);
            slideIn(textViewTwo);
        } else {
            flipCount++;
            slideOut(textViewTwo);
            textViewOne.setText(text);
            slideIn(textViewOne);
        }
    }
}
