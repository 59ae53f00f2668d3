package com.didi.nav.sdk;

import android.view.View;

/**
 * Views the order screens hand to the map scenes.
 */
public interface NavViewContract {

    /** The order page around the map: the start and end bubbles of a play order and its card's margin. */
    interface MainView {
        View getPlayOrderStartView();

        View getPlayOrderEndView();

        /** Height of the order card over the map, in pixels (0 when unknown). */
        int getPlayOrderBottomMargin();
    }
}
