/*
 * A grid layout manager whose measured height never exceeds the _185_dp dimension, so a long tag
 * list stops growing taller than that cap.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;

import com.peltelin.driver.R;

public class EvaluateGridLayoutManager extends GridLayoutManager {

    public final int maxHeight;

    public EvaluateGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        Resources resources = context.getResources();
        maxHeight = resources.getDimensionPixelSize(R.dimen._185_dp);
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        // Example: a requested height of 600px with maxHeight 480px measures 480px; any height
        // below the cap passes through unchanged.
        heightSize = Math.min(heightSize, maxHeight);
        super.setMeasuredDimension(widthSize, heightSize);
    }

}
