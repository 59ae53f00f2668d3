package com.didi.nav.sdk.common.widget.full;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;

/**
 * Keeps the map's logo and scale clear of the guidance buttons: the buttons report the space
 * they take at the bottom of the map, with the reason of the change.
 */
public class LogoAndScalePresenter {
    public final Context context;
    public final DidiMap map;
    public int bottomMargin;
    public String reason;

    public LogoAndScalePresenter(Context context, DidiMap map) {
        this.context = context;
        this.map = map;
    }

    public void update(int bottomMargin, String reason) {
        this.bottomMargin = bottomMargin;
        this.reason = reason;
    }
}
