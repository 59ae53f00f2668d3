package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The navigation panels' linear layout (a plain LinearLayout; day/night skins apply through the
 * views' own resources).
 */
public class SkinLinearLayout extends LinearLayout {
    public SkinLinearLayout(Context context) {
        super(context);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
