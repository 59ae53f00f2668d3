/*
 * A Button whose constructors all call init, which has an empty body, so it behaves as a plain
 * Button and init is the single place for setup shared by all three.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class DidiButton extends Button {
    public DidiButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public DidiButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    public DidiButton(Context context) {
        super(context);
        init();
    }

    public final void init() {
    }
}
