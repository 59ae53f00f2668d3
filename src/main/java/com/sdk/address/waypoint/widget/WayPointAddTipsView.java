/*
 * Inflates a tip bubble with a close image and pins it to the parent's top right, 12dp above the
 * top edge and 8dp in from the right. Touches go on to normal view handling only when their screen
 * x lies in a band between 25dp and 8dp from the screen's right edge. All other touches are
 * consumed and dropped.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.address.R;
import com.didi.sdk.util.DensityUtil;

public class WayPointAddTipsView extends RelativeLayout {

    public ImageView closeButton = null;

    /**
     * These are measured once, when the view is constructed, so a later change in screen width is
     * not picked up.
     */
    private int screenWidth = DensityUtil.getScreenWidth(getContext());
    private int minTouchOffset = DensityUtil.dip2px(getContext(),8);
    private int maxTouchOffset = DensityUtil.dip2px(getContext(),25);

    public WayPointAddTipsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.way_point_tips_layout_view, this);
        closeButton = (ImageView) findViewById(R.id.way_point_address_click_tips_close);
        int bubbleHeight = DensityUtil.dip2px(getContext(), 45);
        int bubbleTopMargin = DensityUtil.dip2px(getContext(), 12);
        int bubbleRightOffset = DensityUtil.dip2px(getContext(), 8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bubbleHeight);
        params.addRule(ALIGN_PARENT_RIGHT);
        // A negative margin lifts the bubble above its parent's top edge.
        params.topMargin = -bubbleTopMargin;
        params.rightMargin = bubbleRightOffset;
        setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a 1080px-wide screen at density 3, the offsets are 75px and 24px. Only
        // touches with raw x strictly between 1005 and 1056 are passed on.
        if (event.getRawX() > (screenWidth - maxTouchOffset) && event.getRawX() < (screenWidth - minTouchOffset)) {
            return super.onTouchEvent(event);
        }
        return true;
    }
}
