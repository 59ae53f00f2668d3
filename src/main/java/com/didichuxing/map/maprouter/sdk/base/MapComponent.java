package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

/**
 * A component shown over the navigation map (the bottom card container): the view that stands for it
 * and the break that clears it.
 */
public interface MapComponent {

    View getMapComponentView();

    void onBreak();
}
