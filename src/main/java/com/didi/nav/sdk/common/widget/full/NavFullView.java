package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;

import t8.BaseSkin;

/**
 * The full-screen guidance view of the classic style (the V2 flags off): the V2 view's cards
 * without the touch-to-close guide and without the lite (new UI X) layout.
 */
public class NavFullView extends NavFullViewV2 {

    public NavFullView(Context context, AttributeSet attrs, int defStyleAttr, BaseSkin skin, float whRatio, boolean useStatusBar) {
        super(context, attrs, defStyleAttr, skin, whRatio, useStatusBar, false, false);
    }
}
