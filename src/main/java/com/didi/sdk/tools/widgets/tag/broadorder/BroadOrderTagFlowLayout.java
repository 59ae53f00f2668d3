package com.didi.sdk.tools.widgets.tag.broadorder;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

/** The tag rows of a broadcast-order card (its price and info tags). */
public class BroadOrderTagFlowLayout extends TagFlowLayout {

    public BroadOrderTagFlowLayout(Context context) {
        super(context);
    }

    public BroadOrderTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BroadOrderTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
