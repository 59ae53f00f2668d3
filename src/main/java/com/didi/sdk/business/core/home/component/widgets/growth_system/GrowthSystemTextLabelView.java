package com.didi.sdk.business.core.home.component.widgets.growth_system;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** The home header's growth card (ui/GrowthSystemViewBinding): the growth card's stage labels (stageLabelLayout). */
public class GrowthSystemTextLabelView extends LinearLayout {

    public GrowthSystemTextLabelView(Context context) {
        this(context, null);
    }

    public GrowthSystemTextLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
