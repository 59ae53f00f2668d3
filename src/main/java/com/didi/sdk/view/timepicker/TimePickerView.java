package com.didi.sdk.view.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of a time picker's wheels (day, hour, minute), side by side; the popup tells what it shows
 * through its content description.
 */
public class TimePickerView extends LinearLayout {

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
