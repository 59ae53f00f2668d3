/*
 * Button that applies the typeface returned by AppUtils2 from every constructor; when none is
 * returned, the inherited typeface stays.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.peltelin.driver.util.AppUtils2;

public class RideButton extends Button {

    public RideButton(Context context) {
        super(context);
        applyCustomTypeface();
    }

    public RideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface();
    }

    public RideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface();
    }

    /**
     * Runs at construction only, so a typeface that becomes available later is not picked up by
     * existing buttons.
     */
    public final void applyCustomTypeface() {
        Typeface tf = AppUtils2.getTypeface();
        if (tf != null) {
            super.setTypeface(tf);
        }
    }
}
