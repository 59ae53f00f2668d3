/*
 * A full-screen overlay that inflates a fixed layout and consumes every touch.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sdk.address.R;

public class WayPointBottomPoiAddFinishView extends FrameLayout {
    
    
    public WayPointBottomPoiAddFinishView(Context context) {
        super(context);
        initView();
    }
    
    public WayPointBottomPoiAddFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public WayPointBottomPoiAddFinishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    /**
     * Returning true consumes each touch event, so taps and scrolls never reach the views
     * underneath while this view is shown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    
    
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_poi_add_finish_view, this);
        
    }
}
