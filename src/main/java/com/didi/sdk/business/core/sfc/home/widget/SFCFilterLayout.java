package com.didi.sdk.business.core.sfc.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** The car-pool lists' filter row (filterLayout of the choose-order page and the matching list). */
public class SFCFilterLayout extends LinearLayout {

    public SFCFilterLayout(Context context) {
        this(context, null);
    }

    public SFCFilterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
