/*
 * Mutable bag of style values whose getters and setters only read and write public fields, so
 * callers may also write the fields directly. Colors and sizes are ints that start at 0, the
 * loading style starts at 2, the picker mode at Normal, the title bar sub-style is created eagerly
 * and the toast style stays null until set.
 */
package com.kf.universal.pay.onecar.view.loadingview.loadingdialog;

import com.didi.sdk.view.TimePickerMode;

public class ProductThemeStyle {
    public int backgroundColor = 0;
    public int textColor = 0;
    public int dividerColor = 0;
    public int buttonColor = 0;
    public int borderColor = 0;
    public int dividerWidth = 0;
    public TitleBarStyle titleBar = new TitleBarStyle();
    /**
     * Null until setToastStyle runs, and getToastStyle then returns null, so readers must check
     * before use.
     */
    public ToastStyle toastStyle;
    public int loadingStyle = 2;
    public int margin = 0;
    public TimePickerMode pickerMode = TimePickerMode.Normal;

    public void setPickerMode(TimePickerMode pickerMode) {
        this.pickerMode = pickerMode;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setToastStyle(ToastStyle toastStyle) {
        this.toastStyle = toastStyle;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }


    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Accepts null, in which case getTitleBar returns null instead of the eager default instance.
     */
    public void setTitleBar(TitleBarStyle titleBar) {
        this.titleBar = titleBar;
    }

    public int getMargin() {
        return margin;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getBorderColor() {
        return borderColor;
    }


    public int getLoadingStyle() {
        return loadingStyle;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public TimePickerMode getPickerMode() {
        return pickerMode;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public TitleBarStyle getTitleBar() {
        return titleBar;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setLoadingStyle(int loadingStyle) {
        this.loadingStyle = loadingStyle;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    public ToastStyle getToastStyle() {
        return toastStyle;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Static nested, so it can be created without an enclosing style; its one field is 0 until
     * written.
     */
    public static class ToastStyle {
        public int toastBackground;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing ProductThemeStyle and
     * outside code must create one as style.new TitleBarStyle(). width has no initializer but, as
     * an int field, also starts at 0.
     */
    public class TitleBarStyle{
        public int width;
        public int height = 0;
        public int padding = 0;

        public int getPadding() {
            return padding;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }

        public int getHeight() {
            return height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
