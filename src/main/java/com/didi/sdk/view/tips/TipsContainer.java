package com.didi.sdk.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over a page that holds a guide tip's views (its line, ring and bubble), placed by their
 * margins; once the tip is dismissed they are taken away.
 */
public class TipsContainer extends FrameLayout {

    public TipsContainer(Context context) {
        this(context, null);
    }

    public TipsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onTipsDismissed() {
        removeAllViews();
    }

    /** tips.ContainerTipsPresenter's name for {@link #onTipsDismissed}. */
    public void removeTips() {
        onTipsDismissed();
    }
}
