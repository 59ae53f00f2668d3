/*
 * Declares the bottom bar's contract on top of IView and ISliderView: reading and setting the
 * slide label, setting the fee text, title and visibility, clickability, and the listener for a
 * completed slide.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.view.View;

import com.didi.sdk.business.view.base.IView;

import slider.SliderContract;

public interface IBottomBarView extends IView, SliderContract.ISliderView {

    String getSlideText();

    void setCostText(CharSequence fee);

    void setFeeTitle(String title);

    void setSlideText(String sliderText);

    void setClickable(boolean canClick);

    void setCostVisibility(boolean visibility);

    void setSlideFullListener(View.OnClickListener listener);
}
