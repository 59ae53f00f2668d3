/*
 * Holds bitmap options for a reason bubble: a drawable resource, text, text colour, style and code
 * on top of BaseBubbleBitmapOpt, each behind a plain getter and setter. getResourcePaths derives
 * its value from the base toString.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import androidx.annotation.DrawableRes;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class ReasonBubbleBitmapOpt extends BaseBubbleBitmapOpt {
    public @DrawableRes
    int ralsaToRes;
    public String reasonText;
    public int reasonTextColor;
    public int reasonStyle;
    public int reasonCode;

    /**
     * Takes its arguments in the order (id, directory) but passes them to the base constructor as
     * (directory, id).
     */
    public ReasonBubbleBitmapOpt(long id,String directory) {
        super(directory,id);
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public int getRalsaToRes() {
        return ralsaToRes;
    }

    public void setRalsaToRes(int ralsaToRes) {
        this.ralsaToRes = ralsaToRes;
    }

    public int getReasonTextColor() {
        return reasonTextColor;
    }

    public void setReasonTextColor(int reasonTextColor) {
        this.reasonTextColor = reasonTextColor;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public int getReasonStyle() {
        return reasonStyle;
    }

    public void setReasonStyle(int reasonStyle) {
        this.reasonStyle = reasonStyle;
    }

    /**
     * Returns the base toString with "reason|" appended; fields declared here change the result
     * only if that toString includes them.
     */
    @Override
    public String getResourcePaths() {
        return super.toString()+"reason|";
    }

}
