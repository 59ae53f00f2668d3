/*
 * Inflates a fixed bottom layout into itself and consumes every touch event that reaches its own
 * onTouchEvent.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.sdk.address.R;

public class DestinationConfirmBottomButtonLayout extends RelativeLayout {

    public static final String TAG = "DestinationoBttomButtonLayout";

    public DestinationConfirmBottomButtonLayout(Context context) {
        super(context);
        initView();
    }

    public DestinationConfirmBottomButtonLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * @description 初始化控件
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_destination_bottom_layout, this);
    }

    /**
     * Returning true claims the event, so touches that no child handles stop here and are not
     * passed up to the parent's onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // return true表示消费该事件
        return true;
    }
}
