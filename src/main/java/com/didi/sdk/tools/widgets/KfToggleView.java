package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The app's on/off switch (settings and mode rows). */
public class KfToggleView extends SwitchCompat {

    public KfToggleView(Context context) {
        super(context);
    }

    public KfToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KfToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
