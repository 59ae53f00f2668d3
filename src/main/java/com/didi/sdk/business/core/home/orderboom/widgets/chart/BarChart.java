package com.didi.sdk.business.core.home.orderboom.widgets.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** The order boom chart's bars (ui/OrderBoomChartBinding, barchart). */
public class BarChart extends LinearLayout {

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
