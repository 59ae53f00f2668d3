package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The navigation panels' relative layout (a plain RelativeLayout; day/night skins apply through
 * the views' own resources).
 */
public class SkinRelativeLayout extends RelativeLayout {
    public SkinRelativeLayout(Context context) {
        super(context);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Applies a day/night navigation skin (the layout itself keeps its resources). */
    public void applySkin(navskin.NavSkin skin) {
    }

    /** Applies a navigation skin table (the layout itself keeps its resources). */
    public void applySkin(t8.BaseSkin skin) {
    }

    /** Takes a navigation skin table as its theme (the layout itself keeps its resources). */
    public void setTheme(t8.BaseSkin skin) {
    }

    /** Applies a skin pack (the layout itself keeps its resources). */
    public void applySkin(skin.SkinPack skinPack) {
    }

    /** Applies a skin provider (the layout itself keeps its resources). */
    public void applySkin(skin.SkinProvider provider) {
    }

    /** Takes a new skin provider (the layout itself keeps its resources). */
    public void updateSkin(skin.SkinProvider provider) {
    }

    /** Takes the guidance widgets' new state (the layout itself keeps none). */
    public void onStateChanged(t8.NavWidgetState state) {
    }
}
