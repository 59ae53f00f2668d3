/*
 * Adds enable control and a slide listener to the sliding-button contract.
 */
package com.peltelin.driver.order_serving.serving.view;

import slidelistener.SlideListener;

public interface ISliderBottom extends ISlidingButton {
    void setClickable(boolean clickable);

    void setViewListener(SlideListener listener);
}
