/*
 * ScrollView whose height can be capped; maxHeight starts at -1, and any value of zero or below
 * leaves measuring unchanged.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        maxHeight = -1;
    }

    public MaxHeightScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        maxHeight = -1;
    }

    public MaxHeightScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        maxHeight = -1;
    }

    @Override // android.widget.ScrollView, android.widget.FrameLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a parent offer larger than the cap is replaced: with a cap of 300 and an offer of
        // 800, the spec becomes at most 300.
        if (this.maxHeight > 0 && View.MeasureSpec.getSize(heightMeasureSpec) > this.maxHeight) {
            // AT_MOST lets the view still be shorter than the cap.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int height) {
        // requestLayout makes the new cap take effect on the next measure pass.
        this.maxHeight = height;
        requestLayout();
    }
}
