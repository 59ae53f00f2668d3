/*
 * Declares what a fee slider view must support: setting and reading its slider text, and setting a
 * fee title and text, plus their colors, sizes and visibility.
 */
package cn;

public interface FeeSliderView {
    void setSliderText(String text);

    void setSliderTextColor(int sliderTextColor);

    void setSliderTextSize(float sliderTextSize);

    String getSliderText();

    void setFeeTitle(String text);

    void setFeeText(String text);

    void setFeeTextVisible(boolean feeTextVisible);

    void setFeeTextColor(int feeTextColor);

    void setFeeTextSize(float feeTextSize);
}
