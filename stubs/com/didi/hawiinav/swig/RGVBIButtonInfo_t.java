/*
 * Stands in for the native route-guidance engine's mission button record (com.didi.hawiinav.swig, the
 * engine's SWIG binding): title and picture URL as zero-ended character codes, type and value, kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_t {
    private int[] buttonTitle;
    private int buttonType;
    private int buttonValue;
    private int[] buttonPicUrl;
    /** The array this button heads, when it is the first element of one. */
    RGVBIButtonInfo_tArray array;

    public int[] getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(int[] buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public int getButtonValue() {
        return buttonValue;
    }

    public void setButtonValue(int buttonValue) {
        this.buttonValue = buttonValue;
    }

    public int[] getButtonPicUrl() {
        return buttonPicUrl;
    }

    public void setButtonPicUrl(int[] buttonPicUrl) {
        this.buttonPicUrl = buttonPicUrl;
    }
}
