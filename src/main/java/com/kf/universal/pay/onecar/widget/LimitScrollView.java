/*
 * Scroll view whose height is capped by a limit computed once at construction and applied on each
 * measure pass.
 */
package com.kf.universal.pay.onecar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.kf.universal.pay.sdk.util.UIUtils;

public class LimitScrollView extends ScrollView {

    public int maxHeight;

    public LimitScrollView(Context context) {
        super(context);
        updateMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateMaxHeight();
    }

    // 最大高度为屏幕高度的 3/4 减去 120dp
    public final void updateMaxHeight() {
        // Multiplying before dividing truncates only once; e.g. a 2000px screen with 120dp at
        // 360px gives 2000*3/4 - 360 = 1140. A later screen change takes effect only if this is
        // called again.
        maxHeight = (UIUtils.getScreenHeight(getContext()) * 3 / 4 - UIUtils
                .dip2pxInt(getContext(), 120.0F));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced by AT_MOST maxHeight, so content
        // wraps up to the cap and scrolls beyond it.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
