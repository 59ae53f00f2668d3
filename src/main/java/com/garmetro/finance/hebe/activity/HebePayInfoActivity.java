package com.garmetro.finance.hebe.activity;

import androidx.fragment.app.Fragment;

import fragment.HebePayInfoFragment;

/** Paying monthly after the payer is verified (extra "hebe_pay_type": 32 face, 33 password). */
public class HebePayInfoActivity extends HebeBaseActivity {

    @Override
    protected Fragment createFragment() {
        return HebePayInfoFragment.newInstance();
    }
}
