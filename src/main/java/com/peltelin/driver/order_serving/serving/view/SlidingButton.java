/*
 * Implements a drag-to-confirm button. The caller forwards touch events to handleTouch, which
 * moves the view horizontally and reports progress to an OnSlidListener. A release beyond forty
 * percent of the parent's width animates the view off to the right and confirms; a shorter release
 * resets or springs back and ends the slide. Touch handling begins only after onTouchEvent has
 * seen a down event on the button itself, and resetSlide ends it again.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

public class SlidingButton extends LinearLayout implements ISlidingButton {

    /**
     * Fraction of the parent's width that the drag must exceed, for example 120px on a 300px
     * parent.
     */
    public static final float SLIDE_THRESHOLD = 0.4f;

    /**
     * When true, short releases animate back to the start instead of jumping there.
     */
    public boolean backSlidEnabled;
    public TextView sliderTextView;
    public TextView feeTitleView;
    public TextView feeTextView;



    /**
     * Gate set by a down event on this view and cleared by resetSlide or a spring-back;
     * handleTouch ignores events while it is false.
     */
    public boolean touched = false;
    /**
     * X position of the down event that handleTouch saw; drag offsets are measured from it.
     */
    public float downX = 0f;
    public OnSlidListener listener;

    public SlidingButton(Context context) {
        super(context);
        initViews();
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.hh_main_sliding_button_view, this);
        sliderTextView = (TextView) findViewById(R.id.slider_text_view);
        feeTitleView = (TextView) findViewById(R.id.fee_text_title);
        feeTextView = (TextView) findViewById(R.id.fee_text_view);
        // Fee text starts hidden until setFeeTextVisible(true) is called.
        setFeeTextVisible(false);
    }

    @Override
    public String getSliderText() {
        return sliderTextView.getText().toString();
    }

    public final void animateSlideOut(MotionEvent event) {
        // Animates from the current drag offset to the parent's width plus the view's own width,
        // which places the view past the parent's right edge. Confirmation fires only when the
        // animation ends.
        Animator valueAnimator = ObjectAnimator.ofFloat(this, "translationX", new float[]{event.getX() - this.downX, ((View) this.getParent()).getWidth() + this.getWidth()});
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onSlideConfirmed();
                }
            }
        });
        valueAnimator.start();
    }

    public final void animateSlideBack(MotionEvent event) {
        Animator valueAnimator = ObjectAnimator.ofFloat(this, "translationX", new float[]{event.getX() - this.downX, 0});
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * Also clears touched, so the next gesture must start with a fresh down event on the button.
     */
    public void resetSlide() {
        setTranslationX(0f);
        touched = false;
        downX = 0f;
    }

    /**
     * Only rightward drags move the button. Progress is relative to the parent's width times
     * the threshold, e.g. 60px on a 300px parent gives 60/120 = 0.5. The listener must be set or
     * this throws.
     */
    public void moveSlide(MotionEvent event) {
        int x = (int) (event.getX() - downX);
        if (x > 0) {
            setTranslationX((float) x);
            float reach = ((View) this.getParent()).getWidth() * SLIDE_THRESHOLD;
            float temp = (float) x / reach;
            listener.onSlideProgress(temp);

            if (x > reach) {
                listener.onSlideReached();
            }
        }
    }


    public void handleTouch(MotionEvent event) {
        if (!this.touched) return;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // The release check uses the parent's width, the same threshold that moveSlide
            // uses for onSlideReached.
            if ((int) (event.getX() - downX) > (((View) this.getParent()).getWidth() * SLIDE_THRESHOLD)) {
                // On a 300px parent, releasing 150px from downX exceeds 120 and slides out, while
                // releasing at 100px does not.
                animateSlideOut(event);
            } else {
                if (backSlidEnabled) {
                    animateSlideBack(event);
                    // After a spring-back only touched is cleared; the animation returns the
                    // translation to zero.
                    touched = false;
                } else {
                    resetSlide();
                }
                // onSlideEnd is not called on the slide-out path, where onSlideConfirmed follows
                // the animation instead.
                listener.onSlideEnd();
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            resetSlide();
            listener.onSlideEnd();
        } else {
            moveSlide(event);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture here, so the down event is offered to the parent
        // views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
        return false;
    }

    @Override
    public void setFeeText(String text) {
        feeTextView.setText(text);
    }

    @Override
    public void setFeeTextColor(int color) {
        feeTextView.setTextColor(color);
    }

    @Override
    public void setFeeTextSize(float size) {
        feeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setFeeTextVisible(boolean visible) {
        feeTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setFeeTitle(String title) {
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(title)){
            feeTitleView.setVisibility(VISIBLE);
            feeTitleView.setText(title);
        } else {
            feeTitleView.setVisibility(GONE);
        }
    }

    public void setListener(OnSlidListener listener) {
        // Spring-back is off by default.
        setListenerWithBackSlid(listener, false);
    }

    public void setListenerWithBackSlid(OnSlidListener l, boolean spring) {
        this.listener = l;
        backSlidEnabled = spring;
    }

    @Override
    public void setSliderText(String text) {
        sliderTextView.setText(text);
    }

    @Override
    public void setSliderTextColor(int color) {
        sliderTextView.setTextColor(color);
    }

    @Override
    public void setSliderTextSize(float size) {
        sliderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public interface OnSlidListener {

        void onSlideConfirmed();

        void onSlideEnd();

        void onSlideProgress(float ratio);

        void onSlideReached();
    }
}
