/*
 * Extends NestedScrollView so its height grows with its content up to a cap and then scrolls. The
 * cap comes from the maxHeight XML attribute or from setMaxHeight, and onMeasure rewrites the
 * height spec before the normal scroll view measure runs.
 */
package com.didi.sdk.business.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.didi.sdk.business.view.R;

public class MaxHeightNestedScrollView extends NestedScrollView {

    /**
     * Height cap in pixels; 0 or less means no cap, and the one-argument constructor leaves it at
     * 0.
     */
    public int maxHeight;

    public MaxHeightNestedScrollView(Context context) {
        super(context);

    }

    /**
     * Reads maxHeight from the theme-styled attributes, with 0 when the attribute is absent;
     * recycle runs in finally so the TypedArray is released even if reading throws.
     */
    public MaxHeightNestedScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MaxHeightNestedScrollView, 0, 0);
        try {
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightNestedScrollView_maxHeight, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cap of zero or less skips the rewrite and keeps the parent's spec as it is.
        if (maxHeight > 0) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Only an unspecified or larger incoming size is replaced, so a smaller parent limit
            // still wins; e.g. 800px offered with maxHeight 500 becomes AT_MOST 500.
            if (heightMode == MeasureSpec.UNSPECIFIED || heightSize > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * requestLayout is needed because the cap only takes effect in the next onMeasure pass.
     */
    public void setMaxHeight(int maxHeight){
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
