package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The space a search list holds while its places load: a spinner in the middle.
 */
public class SearchLoadingSpaceView extends FrameLayout {

    public SearchLoadingSpaceView(Context context) {
        this(context, null);
    }

    public SearchLoadingSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar spinner = new ProgressBar(context);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
