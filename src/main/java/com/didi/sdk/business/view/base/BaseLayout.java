package com.didi.sdk.business.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * A view made of one layout: on construction it inflates {@link #getLayoutId()} into itself, so its
 * views can be looked up at once, then calls {@link #onInflated()} and {@link #initViews()} for the
 * subclass to bind them. {@link #onDestroy()} is the subclass's place to let go of what it holds.
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        onInflated();
        initViews();
    }

    /** The layout this view shows; 0 for none. */
    @LayoutRes
    protected abstract int getLayoutId();

    /** Called once the layout is inflated. */
    protected void onInflated() {
    }

    /** Called after {@link #onInflated()} to bind the views. */
    protected void initViews() {
    }

    /** Called when the view is done with. */
    protected void onDestroy() {
    }
}
