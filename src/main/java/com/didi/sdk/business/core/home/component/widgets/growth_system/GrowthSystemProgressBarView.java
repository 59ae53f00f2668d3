package com.didi.sdk.business.core.home.component.widgets.growth_system;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** The home header's growth card (ui/GrowthSystemViewBinding): the growth card's stage progress bar (stageProgressView). */
public class GrowthSystemProgressBarView extends LinearLayout {

    public GrowthSystemProgressBarView(Context context) {
        this(context, null);
    }

    public GrowthSystemProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
