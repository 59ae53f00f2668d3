/*
 * A plain View subclass with no behaviour of its own; both constructors pass their arguments
 * straight to View's matching constructors.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ActionScheduleView extends View {
    public ActionScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionScheduleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
