/*
 * A white FrameLayout that inflates a slide-button layout and exposes it through the bottom-bar
 * interface. Every getter and setter forwards to the SliderBottom found in that layout, so
 * initView must assign slider before any of them runs. When the slider reports a completed slide,
 * notifySlideFull passes the event on to whatever click listener was last registered.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.util.StringUtil;

public class BottomBarView extends FrameLayout implements IBottomBarView {
    public SliderBottom slider;
    /**
     * Set only through setSlideFullListener. It may stay null, in which case completed slides are
     * dropped.
     */
    public View.OnClickListener slideFullListener;

    public BottomBarView(Context context) {
        super(context);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates into parentView instead of this view and finds the slider there. It never calls
     * init, so this view itself gets no inflated children when a parent is given.
     */
    public BottomBarView(Context context, ViewGroup parentView, String fromName) {
        super(context);
        initView(context, parentView);
    }

    public void init(Context context) {
        initView(context, this);
    }

    private void initView(Context context, ViewGroup view) {
        // A null target falls back to this view, so the layout always has somewhere to be
        // inflated.
        if (view == null) {
            view = this;
        }
        setBackgroundColor(Color.WHITE);
        // Inflation must come before findViewById. Without it the lookup finds no slide_btn, and
        // initListeners would fail on a null slider.
        inflate(context, R.layout.hh_main_gopick_bottombar_layout, view);
        slider = (SliderBottom) view.findViewById(R.id.slide_btn);
        initListeners();
    }

    private void initListeners() {
        // Routing through notifySlideFull reads the listener field at slide time, so a listener
        // registered after construction is still used.
        slider.setViewListener(() -> notifySlideFull());
    }

    @Override
    public String getSlideText() {
        return slider.getSliderText();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setClickable(boolean canClick) {
        slider.setClickable(canClick);
    }

    /**
     * Does nothing while no listener is set. The listener receives null instead of a view, so it
     * must not rely on its argument.
     */
    public final void notifySlideFull() {
        if (slideFullListener != null) {
            slideFullListener.onClick(null);
        }
    }

    @Override
    public void setBackgroundRes(int res, int iconRes) {
        slider.setSlideBackgrounds(res, iconRes);
    }

    @Override
    public boolean isSlideFull() {
        return slider.slideDone;
    }

    @Override
    public void setCostText(CharSequence text) {
        // Null or empty text is ignored, leaving the previous fee text on the slider.
        if (text == null || StringUtil.isEmpty(text.toString())) {
            return;
        }
        slider.setFeeText(text.toString());
    }

    @Override
    public void setFeeTitle(String title) {
        slider.setFeeTitle(title);
    }

    @Override
    public void setSlideText(String text) {
        // Empty text is ignored, so the slider keeps its current label.
        if (StringUtil.isEmpty(text)) {
            return;
        }
        slider.setSliderText(text);
    }

    @Override
    public void setCostVisibility(boolean visibility) {
        slider.setFeeTextVisible(visibility);
    }

    @Override
    public void setSlideFullListener(View.OnClickListener listener) {
        this.slideFullListener = listener;
    }
}
