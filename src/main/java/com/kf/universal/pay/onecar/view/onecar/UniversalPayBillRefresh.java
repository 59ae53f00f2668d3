/*
 * Shows the refresh prompt of the fee breakdown by inflating the universal_pay_bill_refresh layout
 * into itself. It holds no logic of its own, so its creator attaches any click handling.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.kf.universal.pay.onecar.R;

/**
 * 费用明细刷新视图
 */
public class UniversalPayBillRefresh extends LinearLayout {

    public UniversalPayBillRefresh(Context context) {
        this(context, null);
    }

    public UniversalPayBillRefresh(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillRefresh(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public final void inflateLayout() {
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_refresh, this);
    }
}
