package com.garmetro.finance.hebe.activity;

import androidx.fragment.app.Fragment;

import th0.ActualAmountFragment;

/** Opening monthly pay: the payer's name and ID for the amount to pay (extras "actual_amount", "biz_info"). */
public class HebeActualActivity extends HebeBaseActivity {

    @Override
    protected Fragment createFragment() {
        return ActualAmountFragment.newInstance(getIntent().getLongExtra("actual_amount", 0),
                getIntent().getStringExtra("biz_info"));
    }
}
