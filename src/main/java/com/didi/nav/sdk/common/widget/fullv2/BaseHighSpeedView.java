/*
 * Abstract RelativeLayout base for a highway facility view; every constructor chains to the
 * three-argument one, and subclasses define how the remaining distance in meters, a facility with
 * an immediate flag, and the showing state update the view.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.didi.navi.core.model.NavHighwayFacility;

public abstract class BaseHighSpeedView extends RelativeLayout{

    public BaseHighSpeedView(Context context) {
        this(context,null);
    }

    public BaseHighSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseHighSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setRemainingDistance(int meters);

    public abstract void setFacility(NavHighwayFacility service, boolean immediate);

    public abstract void adjustLayout(boolean showing);
}
