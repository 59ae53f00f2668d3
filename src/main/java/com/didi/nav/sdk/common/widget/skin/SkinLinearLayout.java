package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

    /** Applies a skin's resource table (the layout itself keeps its resources). */
    public void setSkin(t8.BaseSkin skin) {
    }

    /** The drawable of a skin resource id. */
    public Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /** The colour of a skin resource id. */
    public int getColor(int id) {
        return getResources().getColor(id);
    }

    /** Applies a skin's resource table as the theme (the layout itself keeps its resources). */
    public void setTheme(t8.BaseSkin theme) {
    }
}
