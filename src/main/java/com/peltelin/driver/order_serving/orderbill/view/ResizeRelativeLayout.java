package com.peltelin.driver.order_serving.orderbill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The bill page's root: tells a listener when its height changes, as it does when the keyboard
 * opens over the fee inputs.
 */
public class ResizeRelativeLayout extends RelativeLayout {

    /** Told the new and the old height. */
    public interface OnResizeListener {
        void onResize(int height, int oldHeight);
    }

    public OnResizeListener onResizeListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.onResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResizeListener != null && h != oldh) {
            onResizeListener.onResize(h, oldh);
        }
    }
}
