package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The navigation panels' frame layout (a plain FrameLayout; day/night skins apply through the
 * views' own resources).
 */
public class SkinFrameLayout extends FrameLayout {
    public SkinFrameLayout(Context context) {
        super(context);
    }

    public SkinFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Applies a skin provider (the layout itself keeps its resources). */
    public void setSkin(skin.SkinProvider provider) {
    }

    /** Applies a skin provider (the layout itself keeps its resources). */
    public void applySkin(skin.SkinProvider provider) {
    }

    /** Applies a theme (the layout itself keeps its resources). */
    public void applyTheme(skin.SkinProvider provider) {
    }
}
