/*
 * Wraps a SlidingButton in a background layout with a side image, sets its texts from XML
 * attributes, and turns a completed slide into a single onSlideDone call. setViewListener routes
 * every touch on the background layout into the button and scales the image with slide progress.
 * On confirmation it disables the control, notifies the caller, and re-enables and resets the
 * button after one second. slideDone blocks a second confirmation during that window.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltelin.driver.R;

import slidehost.SlideHost;
import slidelistener.SlideListener;

public class SliderBottom extends FrameLayout implements ISliderBottom, SlideHost.BackgroundSetter {

    /**
     * Fallback text size in pixels, since getDimension returns pixels and the button applies sizes
     * with COMPLEX_UNIT_PX.
     */
    public static final float DEFAULT_SIZE = 21f;

    public String sliderText;
    public int sliderTextColor;
    public float sliderTextSize;

    public String feeText;
    public int feeTextColor;
    public float feeTextSize;

    public SlidingButton slidingButton;
    public ImageView rightImage;
    public FrameLayout slideLayout;
    /**
     * Set when a slide is confirmed and cleared by reenableAfterDelay; while it is set, further
     * confirmations are ignored.
     */
    public boolean slideDone;

    /**
     * This constructor inflates the child views with default attribute values.
     */
    public SliderBottom(Context context) {
        super(context);
        initViews(null);
    }

    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public SliderBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    public SliderBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(attrs);
    }

    /**
     * Scales the image equally on both axes, so a ratio of 0.5 draws it at half size.
     */
    private void setRightWidth(float k) {
        rightImage.setScaleX(k);
        rightImage.setScaleY(k);
    }

    @Override
    public String getSliderText() {
        return slidingButton.getSliderText();
    }

    @Override
    public void setSlideBackgrounds(int foregroundResId, int bgResId) {
        viewutil.CornerHelper.setCornerBackground(slidingButton, foregroundResId, true, 3);
        viewutil.CornerHelper.setCornerBackground(slideLayout, bgResId, true, 3);
    }

    @Override
    public boolean isSlideEnabled() {
        return slidingButton.isEnabled();
    }

    /**
     * Runs on the Looper of the calling thread after 1000 ms. setClickable(true) also resets the
     * button's translation, which brings it back from where the slide-out animation left it.
     */
    public final void reenableAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setClickable(true);
                slideDone = false;
            }
        }, 1000);
    }

    /**
     * The child views must be inflated and looked up before the attributes are applied, because
     * every setter below forwards to slidingButton. Missing attributes give null texts, white
     * colours and the default size. The TypedArray is recycled once its values are copied into the
     * fields.
     */
    public final void initViews(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.hh_main_slider_bottom_view, this);
        slidingButton = findViewById(R.id.sl_button);
        rightImage = findViewById(R.id.right_image);
        slideLayout = findViewById(R.id.sl_layout);
        TypedArray typedArr = getContext().obtainStyledAttributes(attrs, R.styleable.SliderBottom);

        sliderText = typedArr.getString(R.styleable.SliderBottom_slideText);
        sliderTextColor = typedArr.getColor(R.styleable.SliderBottom_slideTextColor, Color.WHITE);
        sliderTextSize = typedArr.getDimension(R.styleable.SliderBottom_slideTextSize, DEFAULT_SIZE);

        feeText = typedArr.getString(R.styleable.SliderBottom_feeText);
        feeTextColor = typedArr.getColor(R.styleable.SliderBottom_feeTextColor, Color.WHITE);
        feeTextSize = typedArr.getDimension(R.styleable.SliderBottom_feeTextSize, DEFAULT_SIZE);

        typedArr.recycle();

        setSliderText(sliderText);
        setSliderTextSize(sliderTextSize);
        setSliderTextColor(sliderTextColor);
        setFeeText(feeText);
        setFeeTextSize(feeTextSize);
        setFeeTextColor(feeTextColor);

        slidingButton.setGravity(Gravity.CENTER);
        setForegroundGravity(Gravity.CENTER);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Enabling first resets the slide so the button returns to its start; disabling leaves it
        // where it is.
        if (clickable) {
            slidingButton.resetSlide();
        }
        slidingButton.setEnabled(clickable);
        slideLayout.setEnabled(clickable);
    }

    @Override
    public void setFeeText(String text) {
        slidingButton.setFeeText(text);
    }

    @Override
    public void setFeeTextColor(int color) {
        slidingButton.setFeeTextColor(color);
    }

    @Override
    public void setFeeTextSize(float size) {
        slidingButton.setFeeTextSize(size);
    }

    @Override
    public void setFeeTextVisible(boolean visible) {
        slidingButton.setFeeTextVisible(visible);
    }

    @Override
    public void setFeeTitle(String text) {
        slidingButton.setFeeTitle(text);
    }

    @Override
    public void setSliderText(String text) {
        slidingButton.setSliderText(text);
    }

    @Override
    public void setSliderTextColor(int color) {
        slidingButton.setSliderTextColor(color);
    }

    @Override
    public void setSliderTextSize(float size) {
        slidingButton.setSliderTextSize(size);
    }

    @Override
    public void setViewListener(final SlideListener listener) {
        // Returning true consumes every event on the layout, so the gesture is handled only by the
        // button's handleTouch.
        slideLayout.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                slidingButton.handleTouch(event);
                return true;
            }
        });
        slidingButton.setListener(new SlidingButton.OnSlidListener() {
            public void onSlideConfirmed() {
                // Skipped when no listener was given or a confirmation is already being handled.
                if ((listener == null) || (slideDone)) return;
                slideDone = true;
                // Disabling before notifying keeps touches inert until the one-second re-enable.
                SliderBottom.this.setClickable(false);
                reenableAfterDelay();
                listener.onSlideDone();

                rightImage.clearAnimation();
            }

            public void onSlideEnd() {
            }

            public void onSlideProgress(float ratio) {
                // Clamps at 1 so the image never grows past full size; for example, a ratio of 1.5
                // scales it to 1.
                ratio = ratio > 1 ? 1 : ratio;
                setRightWidth(ratio);
            }

            public void onSlideReached() {
                setRightWidth(1);
                rightImage.clearAnimation();
            }
        });
    }
    @Override
    public void setVisibility(int visibility){
        super.setVisibility(visibility);
    }
}
