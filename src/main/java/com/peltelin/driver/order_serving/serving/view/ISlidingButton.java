package com.peltelin.driver.order_serving.serving.view;

/**
 * The slide-to-confirm control of the serving page's bottom bar: the slider's text and the fee
 * shown above it.
 */
public interface ISlidingButton {

    String getSliderText();

    void setSliderText(String text);

    void setSliderTextColor(int color);

    void setSliderTextSize(float size);

    void setFeeTitle(String title);

    void setFeeText(String text);

    void setFeeTextColor(int color);

    void setFeeTextSize(float size);

    void setFeeTextVisible(boolean visible);
}
