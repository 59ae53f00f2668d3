/*
 * Centered, clickable text button whose checked state is stored as its enabled flag: checking
 * disables it, unchecking enables it again, and isDisabled reports that state.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class CheckButton extends RideTextView {
    public CheckButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public boolean isDisabled() {
        return !isEnabled();
    }

    public void setChecked(boolean checked) {
        if (checked) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }
}
