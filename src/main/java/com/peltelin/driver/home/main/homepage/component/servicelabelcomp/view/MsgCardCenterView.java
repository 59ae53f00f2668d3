/*
 * A home-page card that inflates its message-center layout and, when tapped anywhere, opens the
 * message box screen.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

public class MsgCardCenterView extends BaseLayout {

    public MsgCardCenterView(Context context) {
        super(context);
    }

    public MsgCardCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgCardCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_layout_card_msg_center;
    }

    @Override
    protected void initViews() {
        // The base setup runs first, and the click listener is then set on this whole card rather
        // than on a child view.
        super.initViews();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's context is expected to be an activity, since starting an activity
                // from another context without a new-task flag fails.
                getContext().startActivity(new Intent(getContext(), MsgBoxActivity.class));
            }
        });
    }
}
