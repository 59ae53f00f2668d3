package com.garmetro.finance.hebe.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garmetro.finance.hebe.R;

/** A monthly pay page: a bottom sheet that holds the step's fragment. */
public abstract class HebeBaseActivity extends FragmentActivity {

    /** The step this page shows. */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hebe_activity_base);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.hebe_fragment_container, createFragment())
                    .commitNow();
        }
    }
}
