package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.binding.SubPassengerBinding;

/**
 * The line in the passenger card's top area about the next passenger: the order queued after this
 * trip (a serial order). Hidden while there is none.
 */
public class SubPassengerInfoView extends FrameLayout {

    public final SubPassengerBinding binding;

    public SubPassengerInfoView(Context context) {
        this(context, null);
    }

    public SubPassengerInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = SubPassengerBinding.inflate(LayoutInflater.from(context), this, true);
        setVisibility(GONE);
    }

    public void bind(@Nullable String text) {
        binding.mTvSubPsg.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
