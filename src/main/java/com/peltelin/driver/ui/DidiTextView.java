package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView subclass whose constructors chain down to the three-argument one.
 */
public class DidiTextView extends TextView {
    public static final String ELLIPSIS = "...";

    /**
     * Chains with null attributes and the text view style attribute, the same as the framework defaults.
     */
    public DidiTextView(Context context) {
        this(context, null);
    }

    public DidiTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public DidiTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
