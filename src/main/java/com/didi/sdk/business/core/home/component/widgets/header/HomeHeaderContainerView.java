/*
 * A LinearLayout for the home header panel whose only behaviour is to stack its children
 * vertically.
 */
package com.didi.sdk.business.core.home.component.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** The home header's panel (ui/ControlNHeaderBinding, hh_home_header_panel). */
public class HomeHeaderContainerView extends LinearLayout {

    public HomeHeaderContainerView(Context context) {
        this(context, null);
    }

    public HomeHeaderContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so this overrides any orientation given in the XML attributes.
        setOrientation(VERTICAL);
    }
}
