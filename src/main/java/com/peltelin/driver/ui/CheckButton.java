package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text button whose checked state is stored as disabled.
 */
public class CheckButton extends RideTextView {
    public CheckButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 17 is Gravity.CENTER.
        setGravity(17);
        setClickable(true);
    }

    public boolean isDisabled() {
        return !isEnabled();
    }

    /**
     * Checked means disabled, so a checked button stops taking clicks.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }
}
