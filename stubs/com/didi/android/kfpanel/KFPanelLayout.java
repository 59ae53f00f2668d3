/*
 * Stands in for the sliding panel library's layout (com.didi.android.kfpanel): a plain container that
 * the hot-map page's binding (gj/HotmapLayoutBinding, kfpanel) looks up; no caller in the tree calls a
 * member of it, so it does not slide.
 */
package com.didi.android.kfpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KFPanelLayout extends FrameLayout {

    public KFPanelLayout(Context context) {
        this(context, null);
    }

    public KFPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
